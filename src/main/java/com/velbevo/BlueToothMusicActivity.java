/*
 * Declares an activity that adds nothing to the platform's Activity class.
 */
package com.velbevo;

import android.app.Activity;

public class BlueToothMusicActivity extends Activity {
}

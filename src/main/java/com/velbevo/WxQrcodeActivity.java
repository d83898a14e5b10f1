/*
 * Declares an activity that adds nothing to Android's plain Activity.
 */
package com.velbevo;

import android.app.Activity;

public class WxQrcodeActivity extends Activity {
}

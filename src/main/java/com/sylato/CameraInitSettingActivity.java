/*
 * An Activity with no members; it relies entirely on the base class behaviour.
 */
package com.sylato;

import android.app.Activity;

public class CameraInitSettingActivity extends Activity {
}

/*
 * An Activity with an empty body, so it inherits all its behaviour unchanged.
 */
package com.sylato;

import android.app.Activity;

public class CameraWifiSettingActivity extends Activity {
}

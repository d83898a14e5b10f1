/*
 * An Activity declared with no members, so it adds no behaviour of its own.
 */
package com.sylato;

import android.app.Activity;

public class CameraUpgradeActivity extends Activity {
}

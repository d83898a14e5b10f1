/*
 * An activity with no behaviour of its own beyond what Activity provides.
 */
package com.sylato;

import android.app.Activity;

public class DoorBellHelperActivity extends Activity {
}

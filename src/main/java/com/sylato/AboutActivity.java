/*
 * An Activity that declares no members and adds no behaviour.
 */
package com.sylato;

import android.app.Activity;

public class AboutActivity extends Activity {
}

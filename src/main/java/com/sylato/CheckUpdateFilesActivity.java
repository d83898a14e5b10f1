/*
 * An Activity declared with no fields, methods or overrides at all.
 */
package com.sylato;

import android.app.Activity;

public class CheckUpdateFilesActivity extends Activity {
}

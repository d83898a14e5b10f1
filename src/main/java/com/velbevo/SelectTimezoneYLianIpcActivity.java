/*
 * An Activity subclass with no members of its own, so it behaves as a plain Activity.
 */
package com.velbevo;

import android.app.Activity;

/**
 * Declares no members, so every callback is Activity's own.
 */
public class SelectTimezoneYLianIpcActivity extends Activity {
}

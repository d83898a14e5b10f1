/*
 * Gates debug, verbose, info and error logging behind the one static switch; d(msg) logs under the
 * fixed tag, and both tipOutPut methods log at info level through i.
 */
package com.sylato.util;

import android.util.Log;

/**
 * Log wrapper: every call goes to android.util.Log while isLog is true.
 */
public class LogHelper {
	public static boolean isLog = true;
	private static final String TAG = "LogHelper";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		// String.valueOf turns a null message into the text "null".
		if (isLog) Log.d(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		if (isLog) Log.v(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (isLog) Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (isLog) Log.e(tag, String.valueOf(msg));
	}

	public static void tipOutPut(String tag, String msg) {
		i(tag, msg);
	}

	public static void tipOutPut_FrameChange(String tag, String msg) {
		i(tag, msg);
	}
}

/*
 * Shows toasts from text or a string resource, short, long or with a given duration; each variant
 * ends in Toast.makeText(...).show() on the context passed in.
 */
package com.sylato.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	public static void show(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void showShort(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showShort(Context context, int resId) {
		show(context, resId, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	public static void showLong(Context context, int resId) {
		show(context, resId, Toast.LENGTH_LONG);
	}

	/**
	 * Keeps styled text; a plain String argument picks the String overload, as the more specific
	 * match.
	 */
	public static void show(Context context, CharSequence msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	public static void showShort(Context context, CharSequence msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}
}

package com.sylato.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** "yyyy-MM-dd HH:mm:ss" in the phone's time zone. */
	public static String formatNormalTimeStyle(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(ms));
	}
}

package com.sylato.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts in the phone's time zone.
 */
public class DateUtils {

	private static String format(String pattern, long ms) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
	}

	/** The day, "yyyy-MM-dd"; also used as a storage key for that day. */
	public static String getLocalTime(long ms) {
		return format("yyyy-MM-dd", ms);
	}

	/** Day and time, "yyyy-MM-dd HH:mm:ss". */
	public static String getLocalTime_All(long ms) {
		return format("yyyy-MM-dd HH:mm:ss", ms);
	}

	/** UTC seconds as the local "hh:mm". */
	public static String utc_SecToTimeNoSec(int sec) {
		return format("hh:mm", sec * 1000L);
	}
}

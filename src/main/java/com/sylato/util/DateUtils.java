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

	/** The time as text in the given pattern. */
	public static String getStringTime(long ms, String pattern) {
		return format(pattern, ms);
	}

	/** Day and time, "yyyy-MM-dd HH:mm:ss". */
	public static String getStringTime(long ms) {
		return format("yyyy-MM-dd HH:mm:ss", ms);
	}

	/** The time the text in the given pattern names, in ms; 0 when it does not parse. */
	public static long getLongTime(String pattern, String text) {
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	/** UTC seconds as the local "HH:mm:ss". */
	public static String utc_SecToTime(int sec) {
		return format("HH:mm:ss", sec * 1000L);
	}

	/** Seconds of a day as "HH:mm:ss". */
	public static String secToTime(int sec) {
		return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
	}

	/** A duration as "mm:ss", or "HH:mm:ss" when withHour is set. */
	public static String secToTimeMinuteAndSecond(int sec, boolean withHour) {
		if (withHour) return secToTime(sec);
		return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60);
	}
}

package com.sylato.util;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * A substring that never throws: a null text gives "", the bounds are clamped to the text and
	 * an end before the start gives "".
	 */
	public static String substring(String str, int start, int end) {
		if (str == null) return "";
		start = Math.max(0, start);
		end = Math.min(str.length(), end);
		return start < end ? str.substring(start, end) : "";
	}

	/** A C string: the bytes up to the first NUL, as UTF-8. */
	public static String getStringFromByte(byte[] data) {
		if (data == null) return "";
		int len = 0;
		while (len < data.length && data[len] != 0) len++;
		return new String(data, 0, len, StandardCharsets.UTF_8);
	}

	/**
	 * Scanned QR text to a bare UID: the part after the last '=' or ':' (a link or "UID:..."),
	 * without spaces or other signs, in capitals. A UID stays as it is; null stays null.
	 */
	public static String dealUIDData(String data) {
		if (data == null) return null;
		String uid = data.trim();
		int cut = Math.max(uid.lastIndexOf('='), uid.lastIndexOf(':'));
		if (cut >= 0) uid = uid.substring(cut + 1);
		return uid.replaceAll("[^A-Za-z0-9-]", "").toUpperCase(Locale.ROOT);
	}

	/** Drops the trailing spaces. */
	public static String trimString(String str) {
		if (str == null) return null;
		int end = str.length();
		while (end > 0 && str.charAt(end - 1) == ' ') end--;
		return str.substring(0, end);
	}
}

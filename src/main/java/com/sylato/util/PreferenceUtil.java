/*
 * Wraps one app-private SharedPreferences file in a lazily made singleton: getInstance makes the
 * object on first call, init binds it to the file, and all getters and putters then go through
 * that one file.
 */
package com.sylato.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file. init(Context) must run first (UbiaApplication
 * does it in onCreate).
 */
public class PreferenceUtil {
	private static final String NAME = "bluesee_preferences";
	private static PreferenceUtil instance;
	private SharedPreferences mPreferences;

	public static synchronized PreferenceUtil getInstance() {
		// Synchronized on the class, so two threads asking at once still share one instance.
		if (instance == null) {
			instance = new PreferenceUtil();
		}
		return instance;
	}

	public void init(Context context) {
		// The application context keeps the singleton from holding on to an Activity.
		mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// apply writes to disk in the background and returns at once, while this object reads the
		// new value right away.
		mPreferences.edit().putBoolean(key, value).apply();
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		mPreferences.edit().putInt(key, value).apply();
	}

	/** Never null: a missing key gives "". */
	public String getString(String key) {
		return getString(key, "");
	}

	public String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		mPreferences.edit().putString(key, value).apply();
	}
}

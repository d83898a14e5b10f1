/*
 * Opens or creates the app's SQLite file. onCreate builds both tables only when the file does not
 * exist yet.
 */
package com.sylato.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite file: the saved devices and the devices found by earlier searches.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_FILE = "bluesee.db";
	/**
	 * Android calls onUpgrade only when this number is raised, and onUpgrade changes no table, so
	 * a change to the statements below reaches only new installs.
	 */
	private static final int DB_VERSION = 1;
	public static final String TABLE_DEVICE = "device";
	public static final String TABLE_SEARCH_HISTORY = "search_history";

	public DataBaseHelper(Context context) {
		super(context, DB_FILE, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Rows inserted without harassment get 1, and rows without either capability column get 0.
		db.execSQL("CREATE TABLE " + TABLE_DEVICE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "dev_nickname TEXT, dev_uid TEXT, dev_name TEXT, dev_pwd TEXT, view_acc TEXT, view_pwd TEXT, "
				+ "event_notification INTEGER, camera_channel INTEGER, is_public INTEGER, "
				+ "max_channel_ns INTEGER, ap_mode INTEGER, dev_type INTEGER, device_type INTEGER, "
				+ "installmode INTEGER, vrmode INTEGER, harassment INTEGER DEFAULT 1, "
				+ "capability INTEGER DEFAULT 0, capability106 INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE " + TABLE_SEARCH_HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "dev_uid TEXT, event_notification INTEGER, camera_channel INTEGER, is_public INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

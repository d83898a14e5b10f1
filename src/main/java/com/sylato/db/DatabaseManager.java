/*
 * Wraps the SQLite tables behind DataBaseHelper that hold saved devices and search history.
 * Writers put column values into a ContentValues and insert or update through a writable database.
 * Readers query the whole table ordered by _id and turn each row into a DeviceInfo through the
 * text and number helpers. Each call asks the helper for a database again rather than keeping one.
 * Cursors are closed in finally blocks, so they are released even when a column lookup throws.
 */
package com.sylato.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylato.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the saved devices and the search history.
 */
public class DatabaseManager {
	private final DataBaseHelper mHelper;

	public DatabaseManager(Context context) {
		// The application context is passed so the helper is not tied to the caller's activity.
		mHelper = new DataBaseHelper(context.getApplicationContext());
	}

	/**
	 * Saves a device and returns its row id. deviceType is 0 for an NVR and 1 for a camera.
	 */
	public long addDevice(String devNickname, String devUid, String devName, String devPwd, String viewAcc,
			String viewPwd, int eventNotification, int channel, int isPublic, int maxChannelNs, int apMode,
			int devType, int deviceType, int installmode, int vrmode) {
		ContentValues values = new ContentValues();
		values.put("dev_nickname", devNickname);
		values.put("dev_uid", devUid);
		values.put("dev_name", devName);
		values.put("dev_pwd", devPwd);
		values.put("view_acc", viewAcc);
		values.put("view_pwd", viewPwd);
		values.put("event_notification", eventNotification);
		values.put("camera_channel", channel);
		values.put("is_public", isPublic);
		values.put("max_channel_ns", maxChannelNs);
		values.put("ap_mode", apMode);
		values.put("dev_type", devType);
		values.put("device_type", deviceType);
		values.put("installmode", installmode);
		values.put("vrmode", vrmode);
		// SQLiteDatabase.insert returns the new row id, or -1 when the row is rejected; it does
		// not throw for that.
		return mHelper.getWritableDatabase().insert(DataBaseHelper.TABLE_DEVICE, null, values);
	}

	/**
	 * Rewrites the account fields of the row whose _id is dbId and leaves the type, mode and
	 * capability columns as they were. isPublic is stored as 1 or 0, the form getDeviceList tests
	 * with == 1. Nothing changes when no row has that id.
	 */
	public void updateDeviceInfoByDBID(long dbId, String devUid, String devNickname, String devName, String devPwd,
			String viewAcc, String viewPwd, int eventNotification, int channel, boolean isPublic) {
		ContentValues values = new ContentValues();
		values.put("dev_uid", devUid);
		values.put("dev_nickname", devNickname);
		values.put("dev_name", devName);
		values.put("dev_pwd", devPwd);
		values.put("view_acc", viewAcc);
		values.put("view_pwd", viewPwd);
		values.put("event_notification", eventNotification);
		values.put("camera_channel", channel);
		values.put("is_public", isPublic ? 1 : 0);
		mHelper.getWritableDatabase().update(DataBaseHelper.TABLE_DEVICE, values, "_id = ?",
				new String[] { String.valueOf(dbId) });
	}

	public void updatePutmode(String devUid, int putmode) {
		updateByUid(devUid, "installmode", putmode);
	}

	public void updateVrmode(String devUid, int vrmode) {
		updateByUid(devUid, "vrmode", vrmode);
	}

	public void updateIsHarassment(String devUid, int harassment) {
		updateByUid(devUid, "harassment", harassment);
	}

	/**
	 * The two columns are written by two separate update statements, not one.
	 */
	public void updateCameraCapabilityInfo(String devUid, int capability, int capability106) {
		updateByUid(devUid, "capability", capability);
		updateByUid(devUid, "capability106", capability106);
	}

	/**
	 * Sets one integer column on every row whose dev_uid equals devUid, so a UID saved twice has
	 * both rows changed. When no row matches, none changes. The UID is bound as an argument, not
	 * built into the SQL text.
	 */
	private void updateByUid(String devUid, String column, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		mHelper.getWritableDatabase().update(DataBaseHelper.TABLE_DEVICE, values, "dev_uid = ?",
				new String[] { devUid });
	}

	/** The saved devices in the order they were added. */
	public List<DeviceInfo> getDeviceList() {
		List<DeviceInfo> list = new ArrayList<DeviceInfo>();
		SQLiteDatabase db = mHelper.getReadableDatabase();
		// A null column list reads every column, and ordering by _id gives the order the rows were
		// inserted.
		Cursor cursor = db.query(DataBaseHelper.TABLE_DEVICE, null, null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				// getColumnIndexOrThrow throws if a named column is missing, which ends the whole
				// read and returns no list.
				DeviceInfo device = new DeviceInfo(cursor.getLong(cursor.getColumnIndexOrThrow("_id")), "",
						text(cursor, "dev_nickname"), text(cursor, "dev_uid"), "", text(cursor, "view_acc"),
						text(cursor, "view_pwd"), number(cursor, "camera_channel"), false,
						number(cursor, "is_public") == 1, false, number(cursor, "harassment") == 1, true, "", "");
				device.EventNotification = number(cursor, "event_notification");
				device.setDwSupportMaxChannelNs(number(cursor, "max_channel_ns"));
				device.setFgSupportApMode(number(cursor, "ap_mode"));
				// device_type 0 marks an NVR, as in addDevice; any other value counts as a camera.
				device.isNvrHost = number(cursor, "device_type") == 0;
				device.setInstallmode(number(cursor, "installmode"));
				device.vrmode = number(cursor, "vrmode");
				device.SetCapability(number(cursor, "capability"), device.getNewAtrr());
				// The cast keeps only the low 8 bits of the stored integer; for example, 300
				// becomes 44.
				device.SetCapability106((byte) number(cursor, "capability106"));
				list.add(device);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public long addSearchHistory(String devUid, int eventNotification, int channel, int isPublic) {
		ContentValues values = new ContentValues();
		values.put("dev_uid", devUid);
		values.put("event_notification", eventNotification);
		values.put("camera_channel", channel);
		values.put("is_public", isPublic);
		return mHelper.getWritableDatabase().insert(DataBaseHelper.TABLE_SEARCH_HISTORY, null, values);
	}

	/** The UIDs found by earlier searches, oldest first. */
	public List<DeviceInfo> getSearchHistory() {
		List<DeviceInfo> list = new ArrayList<DeviceInfo>();
		Cursor cursor = mHelper.getReadableDatabase().query(DataBaseHelper.TABLE_SEARCH_HISTORY, null, null, null,
				null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				// Only the UID comes from the row, and the other constructor arguments are the
				// same for every entry. The event, channel and public values stored by
				// addSearchHistory are never read back here.
				list.add(new DeviceInfo(text(cursor, "dev_uid"), "", "admin", "admin", 254));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Both helpers look up the column by name on every call.
	 */
	private static String text(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	private static int number(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}
}

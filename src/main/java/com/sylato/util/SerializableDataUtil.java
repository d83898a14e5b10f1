package com.sylato.util;

import com.sylato.UbiaApplication;
import com.sylato.bean.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.TreeMap;

/**
 * Keeps a doorbell's last seen event log in the app's files, one file a device and key.
 */
public class SerializableDataUtil {

	private static File file(DeviceInfo device, String key) {
		return new File(UbiaApplication.getInstance().getFilesDir(), "doorbell_log_" + device.UID + "_" + key);
	}

	/** The log written under this key, or null when there is none (or no device). */
	public static Object readDoorBellLogObject(DeviceInfo device, String key) {
		if (device == null) return null;
		File file = file(device, key);
		if (!file.exists()) return null;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException | ClassNotFoundException e) {
			LogHelper.e("SerializableDataUtil", "read " + file + ": " + e);
			return null;
		}
	}

	public static void writeDoorBellLogObject(TreeMap<?, ?> logs, DeviceInfo device, String key) {
		if (device == null) return;
		File file = file(device, key);
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(logs);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LogHelper.e("SerializableDataUtil", "write " + file + ": " + e);
		}
	}
}

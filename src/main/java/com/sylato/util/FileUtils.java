package com.sylato.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sylato.bean.DeviceInfo;

import java.io.File;

public class FileUtils {

	/** The device's last saved snapshot, or null when there is none. */
	public static Bitmap getlastsnap(DeviceInfo device) {
		File file = new File(device.getLastDeviceSnapPath());
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}
}

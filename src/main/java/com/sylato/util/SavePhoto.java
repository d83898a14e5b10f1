package com.sylato.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;

import com.sylato.UbiaApplication;
import com.sylato.bean.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves a snapshot as a JPEG in the device's photo folder (UbiaApplication.PHOTO_SAVE_URL + UID)
 * and posts message 98 to the handler when it is saved.
 */
public class SavePhoto {
	public static final int SAVED = 98;
	private final Bitmap mBitmap;
	private final DeviceInfo mDevice;
	private final Context mContext;
	private final Handler mHandler;

	public SavePhoto(Bitmap bitmap, DeviceInfo device, Context context, Handler handler) {
		mBitmap = bitmap;
		mDevice = device;
		mContext = context;
		mHandler = handler;
	}

	/** The saved file, or null when there was nothing to save or writing failed. */
	public File savePhotoToSystem() {
		if (mBitmap == null || mBitmap.isRecycled() || mDevice == null) return null;
		File dir = new File(UbiaApplication.PHOTO_SAVE_URL + mDevice.UID);
		dir.mkdirs();
		String name = new SimpleDateFormat("yyyy-MM-dd  HH-mm-ss", Locale.US).format(new Date()) + ".JPG";
		File file = new File(dir, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return null;
		}
		MediaScannerConnection.scanFile(mContext, new String[] { file.getAbsolutePath() }, new String[] { "image/jpeg" }, null);
		if (mHandler != null) mHandler.sendEmptyMessage(SAVED);
		return file;
	}
}

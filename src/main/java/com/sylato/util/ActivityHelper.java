/*
 * Wraps one activity for common UI work: resource strings, short toasts through ToastUtils, and an
 * OK/cancel dialog whose answer goes to a ShowDialogCallback. It also checks Wi-Fi and external
 * storage. isConnectedToMyAp compares the current Wi-Fi name with the UIDs in the static
 * MainCameraFragment.DeviceList, so its answer depends on that list having been loaded.
 */
package com.sylato.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;

import com.sylato.bean.DeviceInfo;
import com.sylato.fragment.MainCameraFragment;

/**
 * Dialogs, toasts and Wi-Fi checks for one activity.
 */
public class ActivityHelper {
	private final Activity mActivity;

	public ActivityHelper(Activity activity) {
		this.mActivity = activity;
	}

	public String getString(int resId) {
		return mActivity.getString(resId);
	}

	public void showMessage(int resId) {
		ToastUtils.showShort(mActivity, resId);
	}

	/** OK answers callback(true), cancel answers callback(false). */
	public void showDialog(String title, String message, final ShowDialogCallback callback) {
		// A null callback is accepted; both buttons then just close the dialog.
		new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) callback.callback(true);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) callback.callback(false);
					}
				}).show();
	}

	/**
	 * True when the phone is on the Wi-Fi access point of one of its cameras: a camera's access
	 * point is named after its UID.
	 */
	public boolean isConnectedToMyAp() {
		WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A missing Wi-Fi service, connection info or SSID counts as not connected.
		WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
		if (info == null || info.getSSID() == null) return false;
		// getSSID quotes a network name, so "ABC123" with quotes becomes ABC123 before the
		// case-insensitive comparison with each UID.
		String ssid = info.getSSID().replace("\"", "");
		for (DeviceInfo device : MainCameraFragment.DeviceList) {
			if (ssid.equalsIgnoreCase(device.UID)) return true;
		}
		return false;
	}

	public Intent getWifiSettingIntent() {
		return new Intent(Settings.ACTION_WIFI_SETTINGS);
	}

	public boolean isSDCardValid() {
		// Only MEDIA_MOUNTED counts; storage mounted read-only returns false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}

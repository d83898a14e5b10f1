/*
 * Static, stateless helpers for connectivity. They report whether an active network is connected
 * and whether airplane mode is on, pick a signal-strength drawable for a Wi-Fi RSSI, and read the
 * current Wi-Fi SSID. They also test whether a device UID answers a connection attempt through
 * IOTCAPIs session calls. getString turns a zero-terminated byte buffer into a Java string.
 */
package com.sylato.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.bluesee.bluesee.R;
import com.sylato.IOTC.IOTCAPIs;

public final class NetworkUtil {
	private static final String TAG = "NetworkUtil";

	/**
	 * Check whether has network
	 */
	public static boolean checkNetwork(Context context) {
		boolean flag = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network at all this is null, which counts as not connected.
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null) {
			flag = info.isConnected();
		}
		return flag;
	}

	/**
	 * Check whether is airplane mode
	 */
	public static boolean isAirModeOn(Context context) {
		// Defaults to 0, meaning off, when the setting is absent.
		int isAirPlaneMode = Settings.System.getInt(
				context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0);
		return (isAirPlaneMode == 1);
	}
	
	public static int getWifiLevelRes(int rssi) {
		// Buckets the RSSI into levels 0 to 3. A strong signal gives 3 and selects signal03, while
		// level 0 selects signal04, the same as the default.
		int level = WifiManager.calculateSignalLevel(rssi, 4);
		int res = R.drawable.guide_connect_step03_wifi_signal04;
		switch (level){
		case 0: {
			res = R.drawable.guide_connect_step03_wifi_signal04;
			break;
		}
		case 1: {
			res = R.drawable.guide_connect_step03_wifi_signal01;
			break;
		}
		case 2: {
			res = R.drawable.guide_connect_step03_wifi_signal02;
			break;
		}
		case 3: {
			res = R.drawable.guide_connect_step03_wifi_signal03;
			break;
		}
		}
		return res;
	}

	/**
	 * convert the bytes up to the first '\0' into a string
	 */
	public static String getString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; ++i) {
			if (b[i] == 0x00) {
				break;
			}
			// Each byte is cast straight to a char, so only ASCII comes through intact; a byte
			// such as 0x80 sign-extends to U+FF80. A buffer with no zero byte is converted in
			// full.
			sb.append((char)b[i]);
		}
		return sb.toString();
	}

	public static boolean scanLocalAreaNetwork(String mDeviceUID) {
		boolean bScanSuccess = false;
		int session = IOTCAPIs.UBIC_Get_SessionID();

		// Every non-negative result counts as reachable, and so does -49; all other negative
		// results count as unreachable.
		int nRet = IOTCAPIs.UBIC_Connect_ByUID_Parallel(mDeviceUID, session);
		if (nRet < 0 && nRet != -49) {
			LogHelper.d("设备网络查询  不在网");
			bScanSuccess = false;
			// The session is closed on both branches, so each scan releases the session it took.
			IOTCAPIs.UBIC_Session_Close(session);
		} else {
			IOTCAPIs.UBIC_Session_Close(session);
			LogHelper.d("设备网络查询  在网");
			bScanSuccess = true;
		}
		return bScanSuccess;
	}

	public static String getCurrentSSID(Context activity){
		android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager) activity .getSystemService(Context.WIFI_SERVICE);
		ConnectivityManager con= (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		con.getActiveNetworkInfo();
		// Turns Wi-Fi on if it is off before reading the connection info.
		if(!wifiManager.isWifiEnabled()){
			wifiManager.setWifiEnabled(true);
		}
		// Android returns a valid UTF-8 SSID wrapped in double quotes, so callers comparing names
		// must allow for them.
		return wifiManager.getConnectionInfo().getSSID();
	}
}

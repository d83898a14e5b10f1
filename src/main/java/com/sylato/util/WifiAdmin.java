package com.sylato.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * The phone's Wi-Fi connection as WifiManager reports it.
 */
public class WifiAdmin {
	private final WifiManager mWifiManager;

	public WifiAdmin(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/** The phone's IPv4 address on the Wi-Fi, as WifiInfo gives it (0 when not connected). */
	public int getIpAddress() {
		return mWifiManager.getConnectionInfo().getIpAddress();
	}

	/** The connected network's name as WifiInfo gives it, in quotes (e.g. "\"Home\""). */
	public String getSSID() {
		return mWifiManager.getConnectionInfo().getSSID();
	}
}

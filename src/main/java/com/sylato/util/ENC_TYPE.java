package com.sylato.util;

import android.net.wifi.ScanResult;

/**
 * Wi-Fi security modes as the cameras take them.
 */
public class ENC_TYPE {
	public static final int NONE = 0, WEP = 1, WPA = 2, WPA2 = 3;

	/** The mode a scanned network announces in its capabilities. */
	public static int getSecurity(ScanResult result) {
		String capabilities = result.capabilities == null ? "" : result.capabilities;
		if (capabilities.contains("WPA2") || capabilities.contains("RSN")) return WPA2;
		if (capabilities.contains("WPA")) return WPA;
		if (capabilities.contains("WEP")) return WEP;
		return NONE;
	}
}

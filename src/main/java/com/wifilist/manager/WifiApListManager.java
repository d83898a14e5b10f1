/*
 * Passes device Wi-Fi lists on to whichever single listener was set last. A new listener replaces
 * the old one, and lists that arrive while no listener is set are dropped.
 */
package com.wifilist.manager;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.wifilist.callback.WifiApListCallback;

import java.util.List;

/**
 * Singleton that hands a device's Wi-Fi list to the one listener set.
 */
public class WifiApListManager implements WifiApListCallback {
	private static final WifiApListManager instance = new WifiApListManager();
	private volatile WifiApListCallback mCallback;

	public static WifiApListManager getInstance() {
		return instance;
	}

	public void setCallback(WifiApListCallback callback) {
		mCallback = callback;
	}

	public void clearCallback() {
		mCallback = null;
	}

	@Override
	public void getSWifiApCallback(List<AVIOCTRLDEFs.SWifiAp> list) {
		// Reading the volatile field once means a clearCallback from another thread between the
		// check and the call cannot cause a call on null.
		WifiApListCallback callback = mCallback;
		if (callback != null) callback.getSWifiApCallback(list);
	}
}

/*
 * Relays a device's Wi-Fi setting result to the last PushWifiStatebackInterface set. The volatile
 * listener is read once into a local on each call, and a result that arrives while none is set is
 * dropped.
 */
package com.baidu.push;

/**
 * Singleton that forwards Wi-Fi setting results to the one listener set.
 */
public class PushWifiStateCallback_Manager implements PushWifiStatebackInterface {
	private static final PushWifiStateCallback_Manager manager = new PushWifiStateCallback_Manager();
	private volatile PushWifiStatebackInterface mCallback;

	public static PushWifiStateCallback_Manager getInstance() {
		return manager;
	}

	public void setmCallback(PushWifiStatebackInterface callback) {
		mCallback = callback;
	}

	@Override
	public void PushWifiStatecallback(String uid, int result) {
		PushWifiStatebackInterface callback = mCallback;
		if (callback != null) callback.PushWifiStatecallback(uid, result);
	}
}

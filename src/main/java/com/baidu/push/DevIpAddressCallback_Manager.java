/*
 * Relays the device layer's network answers to whichever DevIpAddressInterface was set last. Each
 * method reads the volatile listener once into a local, so a listener cleared on another thread
 * between the check and the call can't turn into a call on null. Answers that arrive with no
 * listener set are dropped, not queued.
 */
package com.baidu.push;

import com.sylato.bean.DevIpInfo;

/**
 * Singleton that forwards a device's network answers to the one listener set.
 */
public class DevIpAddressCallback_Manager implements DevIpAddressInterface {
	private static final DevIpAddressCallback_Manager manager = new DevIpAddressCallback_Manager();
	private volatile DevIpAddressInterface mCallback;

	public static DevIpAddressCallback_Manager getInstance() {
		return manager;
	}

	/**
	 * Only one listener is held: a new one replaces the previous, and null stops delivery.
	 */
	public void setmCallback(DevIpAddressInterface callback) {
		mCallback = callback;
	}

	@Override
	public void getDevIpAddress(boolean diff, String ip) {
		DevIpAddressInterface callback = mCallback;
		if (callback != null) callback.getDevIpAddress(diff, ip);
	}

	@Override
	public void getNetGateLastUpdateState(boolean diff, boolean success) {
		DevIpAddressInterface callback = mCallback;
		if (callback != null) callback.getNetGateLastUpdateState(diff, success);
	}

	@Override
	public void getDevIpAndType(DevIpInfo info) {
		DevIpAddressInterface callback = mCallback;
		if (callback != null) callback.getDevIpAndType(info);
	}

	@Override
	public void setNetWorkInfo(boolean success) {
		DevIpAddressInterface callback = mCallback;
		if (callback != null) callback.setNetWorkInfo(success);
	}
}

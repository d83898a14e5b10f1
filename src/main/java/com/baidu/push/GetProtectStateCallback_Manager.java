/*
 * Relays a device's alarm protection state to the last ProtectStatebackInterface set. The volatile
 * listener is read once per call so a concurrent clear can't become a call on null, and a state
 * that arrives with none set is dropped.
 */
package com.baidu.push;

/**
 * Singleton that forwards a device's protection state to the one listener set.
 */
public class GetProtectStateCallback_Manager implements ProtectStatebackInterface {
	private static final GetProtectStateCallback_Manager manager = new GetProtectStateCallback_Manager();
	private volatile ProtectStatebackInterface mCallback;

	public static GetProtectStateCallback_Manager getInstance() {
		return manager;
	}

	public void setmCallback(ProtectStatebackInterface callback) {
		mCallback = callback;
	}

	@Override
	public void getAlarmProtectcallback(String uid, int type, boolean armed) {
		ProtectStatebackInterface callback = mCallback;
		if (callback != null) callback.getAlarmProtectcallback(uid, type, armed);
	}
}

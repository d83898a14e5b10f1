/*
 * Singleton relay for login-related results: password confirmation, setting a new security
 * password, and checking or resetting the private-mode password. Every override reads the listener
 * set by setmCallback and does nothing when it is null. The listener is an instance field, but
 * getInstance always hands out the one shared object, so setmCallback replaces it for all callers.
 */
package com.sylato.manager;

import com.sylato.manager.callbackif.LoginDeviceCallback;

public class LoginDeviceCallback_Manager implements LoginDeviceCallback{
	public static boolean isLog = true;
	private static LoginDeviceCallback_Manager manager = null;
	
	private LoginDeviceCallback mCallback = null;
	
	public LoginDeviceCallback getCallback() {
		if (mCallback != null) {
			return mCallback;
		} else {
			return null;
		}
	}

	public void setmCallback(LoginDeviceCallback mCallback) {
		this.mCallback = mCallback;
	}
	
	/**
	 * The method is synchronized on the class, so concurrent first calls still create a single
	 * instance.
	 */
	public static synchronized LoginDeviceCallback_Manager getInstance() {
		if (manager == null) {
			synchronized (LoginDeviceCallback_Manager.class) {
				manager = new LoginDeviceCallback_Manager();
			}
		}

		return manager;
	}

	@Override
	public void charmPassword(boolean flag) {
		// A local copy keeps the null check and the call on the same listener.
		LoginDeviceCallback callback = getCallback();
		if (callback != null) {
			callback.charmPassword(flag);
		}
	}
	@Override
	public void CallBack_SetNewSecurityPassword(String did, boolean flag) {
		LoginDeviceCallback callback = getCallback();
		if (callback != null) {
			callback.CallBack_SetNewSecurityPassword(did,flag);
		}
	}

	@Override
	public void checkPrivateModePassword(int mode, boolean flag) {
		LoginDeviceCallback callback = getCallback();
		if (callback != null) {
			callback.checkPrivateModePassword(mode,flag);
		}
	}

	@Override
	public void resetPrivateModePassword(String psw, boolean flag) {
		LoginDeviceCallback callback = getCallback();
		if (callback != null) {
			callback.resetPrivateModePassword(psw,flag);
		}
	}
}

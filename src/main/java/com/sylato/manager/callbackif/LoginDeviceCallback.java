package com.sylato.manager.callbackif;

/**
 * Answers to the device login and privacy password commands.
 */
public interface LoginDeviceCallback {
	void charmPassword(boolean flag);

	void checkPrivateModePassword(int mode, boolean flag);

	void resetPrivateModePassword(String psw, boolean flag);

	void CallBack_SetNewSecurityPassword(String did, boolean flag);
}

/*
 * Relays every user answer from the device layer to the last UserInfoInterface set. Each of the
 * thirteen forwarding methods reads the volatile listener once into a local, checks it and calls
 * the same method on it with unchanged arguments. Clearing the listener on another thread between
 * the check and the call therefore can't cause a call on null. Answers that arrive while no
 * listener is set are lost, not queued.
 */
package com.baidu.push;

import com.sylato.bean.SmartHomeUserInfo;
import com.sylato.bean.tempUser;

/**
 * Singleton that forwards a device's answers about its users to the one listener set.
 */
public class UserInfoCallbackManager implements UserInfoInterface {
	private static final UserInfoCallbackManager manager = new UserInfoCallbackManager();
	private volatile UserInfoInterface mCallback;

	public static UserInfoCallbackManager getInstance() {
		return manager;
	}

	/**
	 * Only one listener is held: setting a new one silently replaces the previous one, and null
	 * stops all delivery.
	 */
	public void setmCallback(UserInfoInterface callback) {
		mCallback = callback;
	}

	@Override
	public void getUserListback(SmartHomeUserInfo user, boolean isComplete) {
		// The list comes as several calls, so a listener that collects users must stay set from
		// the first call until isComplete is true; replacing it in between splits the list across
		// two listeners.
		UserInfoInterface callback = mCallback;
		if (callback != null) callback.getUserListback(user, isComplete);
	}

	@Override
	public void delUserback(boolean success) {
		UserInfoInterface callback = mCallback;
		if (callback != null) callback.delUserback(success);
	}

	@Override
	public void editUserback(boolean success) {
		UserInfoInterface callback = mCallback;
		if (callback != null) callback.editUserback(success);
	}

	@Override
	public void createUserback(boolean success) {
		UserInfoInterface callback = mCallback;
		if (callback != null) callback.createUserback(success);
	}

	@Override
	public void applicationCovered() {
		UserInfoInterface callback = mCallback;
		if (callback != null) callback.applicationCovered();
	}

	@Override
	public void temporaryAuthenticationCode(String code, int ret) {
		UserInfoInterface callback = mCallback;
		if (callback != null) callback.temporaryAuthenticationCode(code, ret);
	}

	/**
	 * The two applyforLoginback overloads are told apart only by argument type, so a listener must
	 * implement both.
	 */
	@Override
	public void applyforLoginback(tempUser userInfo) {
		UserInfoInterface callback = mCallback;
		if (callback != null) callback.applyforLoginback(userInfo);
	}

	@Override
	public void applyforLoginback(boolean success) {
		UserInfoInterface callback = mCallback;
		if (callback != null) callback.applyforLoginback(success);
	}

	@Override
	public void exitUser(boolean success) {
		UserInfoInterface callback = mCallback;
		if (callback != null) callback.exitUser(success);
	}

	@Override
	public void applyforLoginbackSHUI(SmartHomeUserInfo userInfo) {
		UserInfoInterface callback = mCallback;
		if (callback != null) callback.applyforLoginbackSHUI(userInfo);
	}

	@Override
	public void qrCodeTimeOut(boolean success) {
		UserInfoInterface callback = mCallback;
		if (callback != null) callback.qrCodeTimeOut(success);
	}

	@Override
	public void newUserLoginSuccess() {
		UserInfoInterface callback = mCallback;
		if (callback != null) callback.newUserLoginSuccess();
	}

	@Override
	public void createTempUserback(tempUser userInfo) {
		UserInfoInterface callback = mCallback;
		if (callback != null) callback.createTempUserback(userInfo);
	}
}

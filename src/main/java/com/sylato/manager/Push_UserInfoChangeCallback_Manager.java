package com.sylato.manager;

import com.sylato.manager.callbackif.Push_UserInofChangeInterface;

/**
 * Singleton that forwards a device's note that its users changed to the one listener set.
 */
public class Push_UserInfoChangeCallback_Manager implements Push_UserInofChangeInterface {
	private static final Push_UserInfoChangeCallback_Manager manager = new Push_UserInfoChangeCallback_Manager();
	private volatile Push_UserInofChangeInterface mCallback;

	public static Push_UserInfoChangeCallback_Manager getInstance() {
		return manager;
	}

	public void setmCallback(Push_UserInofChangeInterface callback) {
		mCallback = callback;
	}

	@Override
	public void push_UserInfoChange(int type) {
		Push_UserInofChangeInterface callback = mCallback;
		if (callback != null) callback.push_UserInfoChange(type);
	}
}

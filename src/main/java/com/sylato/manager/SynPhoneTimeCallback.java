package com.sylato.manager;

import com.sylato.manager.callbackif.SynPhoneTimeInterface;

/**
 * Singleton that forwards the time-sync answer to the one listener set; without one it is dropped.
 */
public class SynPhoneTimeCallback implements SynPhoneTimeInterface {
	private static final SynPhoneTimeCallback instance = new SynPhoneTimeCallback();
	private volatile SynPhoneTimeInterface mCallback;

	public static SynPhoneTimeCallback getInstance() {
		return instance;
	}

	public void setCallback(SynPhoneTimeInterface callback) {
		mCallback = callback;
	}

	@Override
	public void setSynPhoneTimeCallback(boolean success) {
		SynPhoneTimeInterface callback = mCallback;
		if (callback != null) callback.setSynPhoneTimeCallback(success);
	}
}

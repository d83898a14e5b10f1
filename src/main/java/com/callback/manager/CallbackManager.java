package com.callback.manager;

/**
 * Holds one listener for the device layer's answers. The screens only clear it when they leave;
 * no caller sets one, so the listener's type is left open.
 */
public class CallbackManager {
	private static final CallbackManager instance = new CallbackManager();
	private volatile Object mCallback;

	public static CallbackManager getInstance() {
		return instance;
	}

	public void setCallback(Object callback) {
		mCallback = callback;
	}
}

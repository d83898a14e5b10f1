/*
 * Process-wide relay for live-view answers. Callers use the singleton, which passes each call to
 * the one listener last given to setCallback and drops the call when none is set.
 */
package com.sylato.manager;

import com.sylato.manager.callbackif.LiveAboutInterface;

/**
 * Singleton that forwards the live view's zoom and PTZ answers to the one listener set.
 */
public class LiveAboutCallback implements LiveAboutInterface {
	private static final LiveAboutCallback instance = new LiveAboutCallback();
	private volatile LiveAboutInterface mCallback;

	public static LiveAboutCallback getInstance() {
		return instance;
	}

	public void setCallback(LiveAboutInterface callback) {
		mCallback = callback;
	}

	@Override
	public void getPtzZoomValue(String uid, int zoom) {
		// The field is read once into a local, so a concurrent setCallback(null) cannot clear it
		// between the null check and the call.
		LiveAboutInterface callback = mCallback;
		if (callback != null) callback.getPtzZoomValue(uid, zoom);
	}

	@Override
	public void controlPtz(boolean isSend) {
		LiveAboutInterface callback = mCallback;
		if (callback != null) callback.controlPtz(isSend);
	}
}

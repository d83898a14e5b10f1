package com.sylato.manager;

import com.sylato.bean.DeviceBlueToothMusicInfo;
import com.sylato.manager.callbackif.XiMaLaYaMusicInterface;

/**
 * Holds the one listener for the device's music answers; the device layer hands each answer to
 * getCallback() when one is set.
 */
public class XiMaLaYaMusicCallback {
	private static final XiMaLaYaMusicCallback instance = new XiMaLaYaMusicCallback();
	private volatile XiMaLaYaMusicInterface mCallback;

	public static XiMaLaYaMusicCallback getInstance() {
		return instance;
	}

	public void setCallback(XiMaLaYaMusicInterface callback) {
		mCallback = callback;
	}

	public XiMaLaYaMusicInterface getCallback() {
		return mCallback;
	}

	public void getCurBtPlayMusicStatusCallback(boolean success, DeviceBlueToothMusicInfo info) {
		XiMaLaYaMusicInterface callback = mCallback;
		if (callback != null) callback.getCurBtPlayMusicStatusCallback(success, info);
	}

	public void controlBtPlayModeCallback(boolean success) {
		XiMaLaYaMusicInterface callback = mCallback;
		if (callback != null) callback.controlBtPlayModeCallback(success);
	}
}

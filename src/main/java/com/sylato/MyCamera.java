package com.sylato;

import com.tutk.IOTC.Camera;

/**
 * One camera's session as the app sees it.
 */
public class MyCamera extends Camera {
	public int connectionStatus = -1;
	private boolean startLiveStream = false;

	public boolean isStartLiveStream() {
		return startLiveStream;
	}

	public void setStartLiveStream(boolean startLiveStream) {
		this.startLiveStream = startLiveStream;
	}
}

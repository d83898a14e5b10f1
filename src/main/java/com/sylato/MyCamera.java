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

	/** The device kind (IPC type 1 has PIR settings) and the firmware's protocol version. */
	public int mBIpcType;
	public int versionData;
	private long timeTick;
	private boolean showing;

	/** The time (ms) of the playback data shown last. */
	public void setTimeTick(long timeTick) {
		this.timeTick = timeTick;
	}

	/** Whether a screen shows this camera's video. */
	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}
}

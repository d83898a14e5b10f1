package com.sylato.bean;

/**
 * A device's Bluetooth player: its mode (2 = playing from Bluetooth) and play state (0 stopped).
 */
public class DeviceBlueToothMusicInfo {
	private final int mode;
	private final int playState;

	public DeviceBlueToothMusicInfo(int mode, int playState) {
		this.mode = mode;
		this.playState = playState;
	}

	public int getMode() {
		return mode;
	}

	public int getPlayState() {
		return playState;
	}
}

// Stand-in for the P2P camera SDK (not available here): one video frame as the device sends it.
package com.tutk.IOTC;

public class AVFrame {
	/** Live video; playback frames carry other head types. */
	public static final byte HEAD_LIVE = 0x0A;

	public byte[] frmData;
	private final byte bHeadType;
	private final byte bOptionIdex;
	private final byte mBatteryLever;

	public AVFrame(byte headType, byte optionIndex, byte batteryLevel, byte[] data) {
		this.bHeadType = headType;
		this.bOptionIdex = optionIndex;
		this.mBatteryLever = batteryLevel;
		this.frmData = data;
	}

	public int getbHeadType() {
		return bHeadType & 0xff;
	}

	public int getbOptionIdex() {
		return bOptionIdex;
	}

	public byte getmBatteryLever() {
		return mBatteryLever;
	}
}

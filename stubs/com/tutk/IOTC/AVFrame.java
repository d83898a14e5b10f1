// Stand-in for the P2P camera SDK (not available here): one video frame as the device sends it.
package com.tutk.IOTC;

public class AVFrame {
	/** Live video; playback frames carry other head types. */
	public static final byte HEAD_LIVE = 0x0A;

	public byte[] frmData;
	private final byte bHeadType;
	private final byte bOptionIdex;
	private final byte mBatteryLever;
	private int videoWidth;
	private int videoHeight;
	private int colorFormat;
	private boolean iFrame;

	/** A decoded picture handed on in memory: a live frame of the given data. */
	public AVFrame(byte[] data, int length) {
		this(HEAD_LIVE, (byte) 0, (byte) 0, java.util.Arrays.copyOf(data, length));
	}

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

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public void setColorFormat(int colorFormat) {
		this.colorFormat = colorFormat;
	}

	/** A key frame: the pictures after it can be decoded from it. */
	public boolean isIFrame() {
		return iFrame;
	}

	void setIFrame(boolean iFrame) {
		this.iFrame = iFrame;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	/** The decoder's colour format: 19 YUV 4:2:0 planar, 21 semi-planar. */
	public int getColorFormat() {
		return colorFormat;
	}
}

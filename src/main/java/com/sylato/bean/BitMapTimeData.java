package com.sylato.bean;

/**
 * A device's recording map for part of a day: which seconds hold recordings of one event kind
 * (0, 2 or 0xff normal recording, 13 alarm recording), one bit a second from startTime.
 */
public class BitMapTimeData {
	public String mDevUid;
	public int event;
	public int startTime;
	public byte[] bitmap;

	/** Whether the second (UTC) lies in a recording of this map. */
	public boolean isRecorded(int utcSecond) {
		int offset = utcSecond - startTime;
		if (bitmap == null || offset < 0 || offset >= bitmap.length * 8) return false;
		return (bitmap[offset / 8] & (1 << (offset % 8))) != 0;
	}
}

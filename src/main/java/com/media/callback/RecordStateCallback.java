package com.media.callback;

/**
 * Told by the recorder how many seconds a recording holds when it stops.
 */
public interface RecordStateCallback {
	void TimeTickback(int seconds);
}

package com.media.callback;

/**
 * The day timeline's events: a time picked to play from (UTC seconds), the time under the cursor
 * while it moves (seconds of the day), and a return to live video.
 */
public interface CameraEventCallback {
	void TimeLinePlayStatecallback(int utcSecond);

	void TimeLinePlayRockTimecallback(int second);

	void RollBackToCurrentTimecallback(int time);
}

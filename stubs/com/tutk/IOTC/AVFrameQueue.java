// Stand-in for the P2P camera SDK (not available here): a queue of frames between two threads.
package com.tutk.IOTC;

import java.util.concurrent.LinkedBlockingDeque;

public class AVFrameQueue {
	private final LinkedBlockingDeque<AVFrame> frames = new LinkedBlockingDeque<AVFrame>();

	public void addLast(AVFrame frame) {
		frames.addLast(frame);
	}

	/** The frame first in the queue, taken out; null when it is empty. */
	public AVFrame pollFirst() {
		return frames.pollFirst();
	}
}

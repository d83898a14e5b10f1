// Stand-in for the P2P camera SDK (not available here): a queue of frames between two threads.
package com.tutk.IOTC;

import java.util.concurrent.LinkedBlockingDeque;

public class AVFrameQueue {
	private final LinkedBlockingDeque<AVFrame> frames = new LinkedBlockingDeque<AVFrame>();

	public void addLast(AVFrame frame) {
		frames.addLast(frame);
	}
}

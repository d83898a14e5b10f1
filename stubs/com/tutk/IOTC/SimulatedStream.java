// Stand-in for a camera's video (not available here): the frames a simulated device sends. A frame
// is "SIMV", width and height (2 bytes each, little-endian), the frame number (4 bytes) and the
// frame type (1 = key frame), then a payload of a real camera's size (3 KB, a key frame 15 KB).
// com.decoder.xiaomi.H264Decoder's stand-in paints them.
package com.tutk.IOTC;

public class SimulatedStream {
	public static final int HEADER = 13;
	/** Every this many frames a key frame is sent. */
	static final int KEY_INTERVAL = 10;
	static final int PAYLOAD = 3 * 1024, KEY_PAYLOAD = 15 * 1024;

	volatile int width;
	volatile int height;
	int number;

	SimulatedStream(int streamType) {
		setType(streamType);
	}

	/** Stream 1 is VGA; 0 (HD) and the others are 720p. */
	void setType(int streamType) {
		width = streamType == 1 ? 640 : 1280;
		height = streamType == 1 ? 360 : 720;
		number = 0;
	}

	/** The next frame; a key frame first and every KEY_INTERVAL frames. */
	byte[] nextFrame() {
		byte[] frame = new byte[HEADER + (number % KEY_INTERVAL == 0 ? KEY_PAYLOAD : PAYLOAD)];
		frame[0] = 'S';
		frame[1] = 'I';
		frame[2] = 'M';
		frame[3] = 'V';
		frame[4] = (byte) width;
		frame[5] = (byte) (width >> 8);
		frame[6] = (byte) height;
		frame[7] = (byte) (height >> 8);
		System.arraycopy(Packet.intToByteArray_Little(number), 0, frame, 8, 4);
		frame[12] = (byte) (number % KEY_INTERVAL == 0 ? 1 : 0);
		number++;
		return frame;
	}
}

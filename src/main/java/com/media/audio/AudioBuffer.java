package com.media.audio;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The queue between the device's audio and the player: the device layer adds chunks, the player
 * takes them in order. At most MAX_PACKETS wait; older ones are dropped so the sound stays live.
 */
public class AudioBuffer {
	private static final int MAX_PACKETS = 50;
	private static final AudioBuffer instance = new AudioBuffer();
	private final LinkedBlockingQueue<AudioPacket> packets = new LinkedBlockingQueue<AudioPacket>();

	public static AudioBuffer getInstance() {
		return instance;
	}

	public void addPacket(AudioPacket packet) {
		if (packet == null || packet.data == null) return;
		while (packets.size() >= MAX_PACKETS) packets.poll();
		packets.offer(packet);
	}

	/** The next chunk, waiting up to timeoutMs for one; null when none came. */
	public AudioPacket takePacket(long timeoutMs) throws InterruptedException {
		return packets.poll(timeoutMs, TimeUnit.MILLISECONDS);
	}

	public void clearBuffer() {
		packets.clear();
	}

	public void clearAll() {
		clearBuffer();
	}

	/** Drops what waits, so playback from this buffer ends at once. */
	public void stopPlay() {
		clearBuffer();
	}
}

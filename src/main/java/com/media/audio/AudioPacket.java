package com.media.audio;

/**
 * One chunk of a device's 16-bit PCM audio with its header.
 */
public class AudioPacket {
	public AudioFrameInfo header;
	public byte[] data;
}

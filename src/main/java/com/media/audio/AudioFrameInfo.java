package com.media.audio;

/**
 * The header of one audio chunk from a device: its size in bytes, its time in ms and a magic
 * number that marks a valid header.
 */
public class AudioFrameInfo {
	public int size;
	public long timestamp;
	public int magic;
}

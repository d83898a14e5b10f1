package com.media.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays a device's audio: 8 kHz mono 16-bit PCM taken from the AudioBuffer and written to an
 * AudioTrack on its own thread. Each chunk played is also handed to the callback, which the talk
 * encoder uses as the echo of the phone's speaker.
 */
public class AudioPlayer {
	public static final int SAMPLE_RATE = 8000;
	private static AudioPlayer instance;

	/** Gets each chunk as it is played. */
	public interface AudioPlayerCallback {
		void AudioEchoData(byte[] data, int length);
	}

	private final AudioBuffer mBuffer;
	private volatile AudioPlayerCallback mCallback;
	private AudioTrack mTrack;
	private Thread mThread;
	private volatile boolean mPlaying;

	private AudioPlayer(AudioBuffer buffer) {
		mBuffer = buffer;
	}

	/** The one player of the buffer; the callback given last gets the echo. */
	public static synchronized AudioPlayer getInstance(AudioBuffer buffer, Context context, AudioPlayerCallback callback) {
		if (instance == null || instance.mBuffer != buffer) {
			if (instance != null) instance.release();
			instance = new AudioPlayer(buffer);
		}
		instance.mCallback = callback;
		return instance;
	}

	public static AudioPlayer create(AudioBuffer buffer, Context context, AudioPlayerCallback callback) {
		return getInstance(buffer, context, callback);
	}

	/** 1 when the audio output could be opened, 0 otherwise. */
	public synchronized int getInitState() {
		openTrack();
		return mTrack != null && mTrack.getState() == AudioTrack.STATE_INITIALIZED ? 1 : 0;
	}

	private void openTrack() {
		if (mTrack != null) return;
		int size = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
		try {
			mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
		} catch (IllegalArgumentException e) {
			mTrack = null;
		}
	}

	public synchronized void startPlay() {
		if (mPlaying) return;
		openTrack();
		if (mTrack == null) return;
		mPlaying = true;
		mTrack.play();
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				playLoop();
			}
		}, "audio-player");
		mThread.setDaemon(true);
		mThread.start();
	}

	public void start() {
		startPlay();
	}

	private void playLoop() {
		while (mPlaying) {
			AudioPacket packet;
			try {
				packet = mBuffer.takePacket(100);
			} catch (InterruptedException e) {
				return;
			}
			AudioTrack track = mTrack;
			if (packet == null || track == null || !mPlaying) continue;
			int length = packet.header != null && packet.header.size > 0
					? Math.min(packet.header.size, packet.data.length) : packet.data.length;
			track.write(packet.data, 0, length);
			AudioPlayerCallback callback = mCallback;
			if (callback != null) callback.AudioEchoData(packet.data, length);
		}
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public synchronized void stopPlay() {
		mPlaying = false;
		if (mThread != null) mThread.interrupt();
		mThread = null;
		if (mTrack != null) mTrack.pause();
	}

	public synchronized void release() {
		stopPlay();
		if (mTrack != null) mTrack.release();
		mTrack = null;
		if (instance == this) instance = null;
	}
}

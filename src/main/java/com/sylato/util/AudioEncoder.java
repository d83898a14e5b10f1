package com.sylato.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the phone's microphone (8 kHz mono 16-bit) on its own thread and hands each chunk on,
 * encoded for the device's audio codec: G.711 A-law (138) or u-law (137) as 8-bit samples, any
 * other codec as 16-bit PCM. While the speaker plays loud (the echo given to callBackAudioData),
 * the microphone is turned down so the device does not hear itself.
 */
public class AudioEncoder {
	public static final int SAMPLE_RATE = 8000;
	public static final int CODEC_G711U = 137, CODEC_G711A = 138;
	private static final int CHUNK = 640;

	/** Gets each encoded chunk: the data, its length and the bits of one sample. */
	public interface AudioRecordResult {
		void AudioRecordData(byte[] data, int size, int bit);
	}

	private final AudioRecordResult mResult;
	private volatile int mCodec;
	private volatile int mEchoLevel;
	private AudioRecord mRecord;
	private Thread mThread;
	private volatile boolean mRunning;

	public AudioEncoder(AudioRecordResult result) {
		mResult = result;
	}

	public void setAudioCodec(int codec) {
		mCodec = codec;
	}

	/** Opens the microphone; false when it can't be had. */
	public synchronized boolean initRecorder() {
		if (mRecord != null) return true;
		int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), CHUNK * 4);
		try {
			mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
		} catch (RuntimeException e) {
			mRecord = null;
		}
		return mRecord != null;
	}

	public synchronized void StartEncoder() {
		if (mRunning || !initRecorder()) return;
		mRunning = true;
		mRecord.startRecording();
		final AudioRecord record = mRecord;
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				recordLoop(record);
			}
		}, "audio-encoder");
		mThread.setDaemon(true);
		mThread.start();
	}

	private void recordLoop(AudioRecord record) {
		byte[] pcm = new byte[CHUNK];
		while (mRunning) {
			int read = record.read(pcm, 0, pcm.length);
			if (read <= 0 || !mRunning) continue;
			if (mEchoLevel > 8000) attenuate(pcm, read);
			int codec = mCodec;
			if (codec == CODEC_G711A || codec == CODEC_G711U) {
				byte[] out = new byte[read / 2];
				for (int i = 0; i < out.length; i++) {
					short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
					out[i] = codec == CODEC_G711A ? linearToALaw(sample) : linearToULaw(sample);
				}
				mResult.AudioRecordData(out, out.length, 8);
			} else {
				byte[] out = new byte[read];
				System.arraycopy(pcm, 0, out, 0, read);
				mResult.AudioRecordData(out, read, 16);
			}
		}
	}

	private static void attenuate(byte[] pcm, int length) {
		for (int i = 0; i + 1 < length; i += 2) {
			short sample = (short) (((pcm[i] & 0xff) | (pcm[i + 1] << 8)) / 4);
			pcm[i] = (byte) sample;
			pcm[i + 1] = (byte) (sample >> 8);
		}
	}

	/** The speaker's sound (16-bit PCM) as it is played: its loudness is kept as the echo level. */
	public void callBackAudioData(byte[] data, int length) {
		int peak = 0;
		for (int i = 0; i + 1 < length; i += 2) {
			peak = Math.max(peak, Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8))));
		}
		mEchoLevel = peak;
	}

	/** Drops the sound the microphone has waiting, so a new talk starts fresh. */
	public synchronized void clearAllBuffer() {
		mEchoLevel = 0;
		if (mRecord != null && mRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
			byte[] skip = new byte[CHUNK];
			mRecord.read(skip, 0, skip.length, AudioRecord.READ_NON_BLOCKING);
		}
	}

	public synchronized void StopRecord() {
		mRunning = false;
		if (mThread != null) mThread.interrupt();
		mThread = null;
		if (mRecord != null) {
			try {
				mRecord.stop();
			} catch (IllegalStateException ignored) {
			}
			mRecord.release();
			mRecord = null;
		}
	}

	static byte linearToALaw(short sample) {
		int pcm = sample;
		int mask = pcm >= 0 ? 0xD5 : 0x55;
		if (pcm < 0) pcm = -pcm - 1;
		if (pcm > 32635) pcm = 32635;
		int exponent = 7;
		for (int bit = 0x4000; (pcm & bit) == 0 && exponent > 0; bit >>= 1) exponent--;
		int mantissa = (pcm >> (exponent == 0 ? 4 : exponent + 3)) & 0x0F;
		return (byte) (((exponent << 4) | mantissa) ^ mask);
	}

	static byte linearToULaw(short sample) {
		int pcm = sample;
		int sign = pcm < 0 ? 0x80 : 0;
		if (pcm < 0) pcm = -pcm;
		if (pcm > 32635) pcm = 32635;
		pcm += 0x84;
		int exponent = 7;
		for (int bit = 0x4000; (pcm & bit) == 0 && exponent > 0; bit >>= 1) exponent--;
		int mantissa = (pcm >> (exponent + 3)) & 0x0F;
		return (byte) ~(sign | (exponent << 4) | mantissa);
	}
}

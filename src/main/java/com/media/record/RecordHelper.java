package com.media.record;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.media.callback.RecordStateCallback;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.VideoInfo;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records a device's H.264 video into an MP4 file: startRecord opens the file in the given size and
 * frame rate, writeFrame adds each frame from the first key frame on, stopRecord closes it and tells
 * the RecordStateCallback how many seconds it holds.
 */
public class RecordHelper {
	private MediaMuxer mMuxer;
	private int mTrack = -1;
	private VideoInfo mInfo;
	private long mFrames;
	private boolean mGotKeyFrame;
	private RecordStateCallback mCallback;

	public synchronized boolean isRecording() {
		return mMuxer != null;
	}

	public synchronized void setRecordStateCallback(RecordStateCallback callback) {
		mCallback = callback;
	}

	/** Opens the MP4 file; false when it can't be written. */
	public synchronized boolean startRecord(String path, VideoInfo info) {
		if (mMuxer != null) return true;
		try {
			mMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, info.videoWidth, info.videoHeight);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, info.fps);
			mTrack = mMuxer.addTrack(format);
			mMuxer.start();
		} catch (IOException | RuntimeException e) {
			mMuxer = null;
			return false;
		}
		mInfo = info;
		mFrames = 0;
		mGotKeyFrame = false;
		return true;
	}

	/** Adds the frame; frames before the first key frame can't be shown and are left out. */
	public synchronized void writeFrame(AVFrame frame) {
		if (mMuxer == null || frame == null || frame.frmData == null) return;
		boolean keyFrame = frame.isIFrame();
		if (!mGotKeyFrame && !keyFrame) return;
		mGotKeyFrame = true;
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		bufferInfo.set(0, frame.frmData.length, mFrames * 1000000L / Math.max(1, mInfo.fps),
				keyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
		mMuxer.writeSampleData(mTrack, ByteBuffer.wrap(frame.frmData), bufferInfo);
		mFrames++;
	}

	public synchronized void stopRecord() {
		if (mMuxer == null) return;
		try {
			mMuxer.stop();
		} catch (IllegalStateException ignored) {
		}
		mMuxer.release();
		mMuxer = null;
		if (mCallback != null) mCallback.TimeTickback((int) (mFrames / Math.max(1, mInfo.fps)));
	}
}

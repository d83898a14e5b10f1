// Stand-in for the panorama (fisheye) renderer (not available here): it draws the frames it gets
// flat, like the normal video view, and the hardware decoder's YUV pictures queued for it, and keeps
// the view mode and mounting it is told.
package com.sylato.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;

import com.sylato.MyCamera;
import com.sylato.bean.DeviceInfo;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.AVFrameQueue;
import com.tutk.IOTC.Monitor;

public class GLView extends Monitor {
	/** The panorama's view modes; changeSurfaceMode steps through them. */
	public static final int MODE_COUNT = 4;
	private final Renderer mRenderer = new Renderer();
	private int mSurfaceMode;
	private int mPutModel;

	/** How the frames reach the renderer. */
	public class Renderer {
		private boolean hardDecodeMode;
		private volatile AVFrameQueue frameQueue;

		public void setHardDecodeMode(boolean hardDecodeMode) {
			this.hardDecodeMode = hardDecodeMode;
		}

		/**
		 * The queue the hardware decoder's pictures come through (YUV 4:2:0, planar or semi-planar);
		 * the render loop draws the newest one it finds, RENDER_PERIOD ms apart.
		 */
		public void setFrameQueue(AVFrameQueue queue) {
			frameQueue = queue;
			removeCallbacks(mRenderLoop);
			post(mRenderLoop);
		}
	}

	private static final int RENDER_PERIOD = 40;
	private final Runnable mRenderLoop = new Runnable() {
		@Override
		public void run() {
			AVFrame newest = null;
			for (AVFrame frame; (frame = mRenderer.frameQueue.pollFirst()) != null;) newest = frame;
			if (newest != null) receiveFrameData(toBitmap(newest));
			postDelayed(this, RENDER_PERIOD);
		}
	};

	/** The YUV picture in RGB. */
	private static Bitmap toBitmap(AVFrame frame) {
		int w = frame.getVideoWidth(), h = frame.getVideoHeight();
		boolean planar = frame.getColorFormat() != 21;
		byte[] yuv = frame.frmData;
		int[] argb = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int u = planar ? w * h + (y / 2) * (w / 2) + x / 2 : w * h + (y / 2) * w + x / 2 * 2;
				int v = planar ? u + w * h / 4 : u + 1;
				int c = (yuv[y * w + x] & 0xff) - 16, d = (yuv[u] & 0xff) - 128, e = (yuv[v] & 0xff) - 128;
				argb[y * w + x] = Color.rgb(clamp((298 * c + 409 * e + 128) >> 8),
						clamp((298 * c - 100 * d - 208 * e + 128) >> 8), clamp((298 * c + 516 * d + 128) >> 8));
			}
		}
		return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
	}

	private static int clamp(int value) {
		return value < 0 ? 0 : Math.min(255, value);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mRenderLoop);
		super.onDetachedFromWindow();
	}

	public GLView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the device's snapshot until its frames arrive. */
	public void attachCamera(MyCamera camera, int installMode, DeviceInfo device) {
		mPutModel = installMode;
		if (device != null) attachCamera(device.getSnapshot());
	}

	public void receiveFrameData(Bitmap frame, boolean hardDecoded) {
		mRenderer.setHardDecodeMode(hardDecoded);
		receiveFrameData(frame);
	}

	public void receivePayingBitmap(Bitmap frame) {
		receiveFrameData(frame);
	}

	public Renderer getRenderer() {
		return mRenderer;
	}

	/** The last frame the renderer drew. */
	public Bitmap getRenderLastPlayView() {
		return getLastPlayingView();
	}

	/** Mounting: 4 lens forward (wall), 2 lens down (ceiling). */
	public void setCameraPutModel(int putModel) {
		mPutModel = putModel;
		postInvalidate();
	}

	public void changeSurfaceMode() {
		mSurfaceMode = (mSurfaceMode + 1) % MODE_COUNT;
		postInvalidate();
	}

	/** Redraws with the view point moved by the last touch. */
	public void refreshPointF() {
		postInvalidate();
	}
}

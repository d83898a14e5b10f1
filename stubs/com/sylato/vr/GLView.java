// Stand-in for the panorama (fisheye) renderer (not available here): it draws the frames it gets
// flat, like the normal video view, and keeps the view mode and mounting it is told.
package com.sylato.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.sylato.MyCamera;
import com.sylato.bean.DeviceInfo;
import com.tutk.IOTC.Monitor;

public class GLView extends Monitor {
	/** The panorama's view modes; changeSurfaceMode steps through them. */
	public static final int MODE_COUNT = 4;
	private final Renderer mRenderer = new Renderer();
	private int mSurfaceMode;
	private int mPutModel;

	/** How the frames reach the renderer. */
	public static class Renderer {
		private boolean hardDecodeMode;

		public void setHardDecodeMode(boolean hardDecodeMode) {
			this.hardDecodeMode = hardDecodeMode;
		}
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

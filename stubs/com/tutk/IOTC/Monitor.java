// Stand-in for the P2P camera SDK's video view (not available here): shows the last frame it was
// given, scaled to fit.
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class Monitor extends View {
	private volatile Bitmap mFrame;
	private final Rect mTarget = new Rect();

	public Monitor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the picture until frames arrive. */
	public void attachCamera(Bitmap picture) {
		receiveFrameData(picture);
	}

	public void deattachCamera() {
		mFrame = null;
		postInvalidate();
	}

	public void recycled() {
		mFrame = null;
	}

	public void receiveFrameData(Bitmap frame) {
		mFrame = frame;
		postInvalidate();
	}

	/** The frame shown now, or null. */
	public Bitmap getFrame() {
		return mFrame;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap frame = mFrame;
		if (frame == null || frame.isRecycled()) return;
		float scale = Math.min(getWidth() / (float) frame.getWidth(), getHeight() / (float) frame.getHeight());
		int w = (int) (frame.getWidth() * scale), h = (int) (frame.getHeight() * scale);
		mTarget.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
		canvas.drawBitmap(frame, null, mTarget, null);
	}

	private volatile boolean mIsHorizontal;
	private volatile int mMaxZoom = 1;

	/** Whether the view is shown in landscape. */
	public void setIsHorizontal(boolean horizontal) {
		mIsHorizontal = horizontal;
	}

	/** The largest zoom factor a user may set. */
	public void setMaxZoom(int maxZoom) {
		mMaxZoom = maxZoom;
	}
}

// Stand-in for the P2P camera SDK's video view (not available here): shows the last frame it was
// given, scaled to fit, and zoomed about its centre by the zoom steps it is given.
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class Monitor extends View {
	private volatile Bitmap mFrame;
	private final Rect mTarget = new Rect();
	/** How much one zoom step changes the scale. */
	public float scaleStep = 0.2f;
	private volatile float mMaxScale = 4f;
	private float mScale = 1f;
	private PlayersOperationsInterface mOperations;
	private boolean mHorizontal;
	private Handler mHandler;
	private String mUid;
	private final int[] mScreenRatio = new int[4];

	/** Told when the picture's zoom changes. */
	public interface PlayersOperationsInterface {
		void changeScaleValue(String scale);

		void changeScaleAndData(float scale, Rect shown);

		void changeOffSetTo(int left, int top);

		void changeRotationMode();

		void startSetScaleData();
	}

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

	/** A copy of the frame shown now, or null. */
	public Bitmap getLastPlayingView() {
		Bitmap frame = mFrame;
		return frame == null || frame.isRecycled() ? null : frame.copy(frame.getConfig(), false);
	}

	public void setPlayersOperationsInterface(PlayersOperationsInterface operations) {
		mOperations = operations;
	}

	/** One zoom step in or out, between 1 and the largest zoom. */
	public void setZoomRatio(boolean in) {
		setScale(mScale + (in ? scaleStep : -scaleStep));
	}

	private void setScale(float scale) {
		mScale = Math.max(1f, Math.min(mMaxScale, scale));
		PlayersOperationsInterface operations = mOperations;
		if (operations != null) {
			operations.changeScaleValue(getCurrentScale());
			operations.changeScaleAndData(mScale, new Rect(mTarget));
		}
		postInvalidate();
	}

	/** The scale as text with one decimal, e.g. "1.4". */
	public String getCurrentScale() {
		return String.valueOf(Math.round(mScale * 10) / 10f);
	}

	public float getCurrentScaleFloat() {
		return mScale;
	}

	/** Asks the listener to give back the zoom it kept (after a rotation). */
	public void startGetScaleData() {
		PlayersOperationsInterface operations = mOperations;
		if (operations != null) operations.startSetScaleData();
	}

	/** Shows the picture at the scale kept before; the shown area is then worked out again. */
	public void setScaleData(boolean horizontal, float scale, Rect shown) {
		mHorizontal = horizontal;
		mScale = Math.max(1f, Math.min(mMaxScale, scale));
		postInvalidate();
	}

	/** The view's sizes in portrait and in landscape. */
	public void setScreenRatio(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight) {
		mScreenRatio[0] = portraitWidth;
		mScreenRatio[1] = portraitHeight;
		mScreenRatio[2] = landscapeWidth;
		mScreenRatio[3] = landscapeHeight;
	}

	public void setIsHorizontal(boolean horizontal) {
		if (mHorizontal != horizontal && mOperations != null) mOperations.changeRotationMode();
		mHorizontal = horizontal;
	}

	public void setHandle(Handler handler) {
		mHandler = handler;
	}

	public void setmUid(String uid) {
		mUid = uid;
	}

	/** The frame shown now, or null. */
	public Bitmap getFrame() {
		return mFrame;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap frame = mFrame;
		if (frame == null || frame.isRecycled()) return;
		float scale = Math.min(getWidth() / (float) frame.getWidth(), getHeight() / (float) frame.getHeight()) * mScale;
		int w = (int) (frame.getWidth() * scale), h = (int) (frame.getHeight() * scale);
		mTarget.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
		canvas.drawBitmap(frame, null, mTarget, null);
	}

	/** The largest zoom factor a user may set. */
	public void setMaxZoom(int maxZoom) {
		mMaxScale = maxZoom;
	}
}

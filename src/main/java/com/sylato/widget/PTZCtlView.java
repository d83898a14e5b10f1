package com.sylato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The PTZ joystick: a ring with a knob that follows the finger. While the knob is pulled out of
 * the centre it reports the direction, 0 up, 1 down, 2 left, 3 right; -1 when it is let go.
 */
public class PTZCtlView extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mKnobX, mKnobY;
	private boolean mLandscape;
	private TouchMoveListener mMoveListener;
	private OnSizeChangeListener mSizeListener;

	/** Told the direction the knob is pulled to. */
	public interface TouchMoveListener {
		void onTouchMove(int direction);
	}

	/** Told the view's new size. */
	public interface OnSizeChangeListener {
		void onSizeChangeChanged(int width, int height);
	}

	public PTZCtlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchMoveListener(TouchMoveListener listener) {
		mMoveListener = listener;
	}

	public void setSizeChangeListener(OnSizeChangeListener listener) {
		mSizeListener = listener;
	}

	/** Drawn smaller and see-through over the video in landscape. */
	public void setLandscapePlay(boolean landscape) {
		mLandscape = landscape;
		invalidate();
	}

	/** Lets go of the listeners. */
	public void releaseView() {
		mMoveListener = null;
		mSizeListener = null;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mKnobX = w / 2f;
		mKnobY = h / 2f;
		if (mSizeListener != null) mSizeListener.onSizeChangeChanged(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
		float dx = event.getX() - cx, dy = event.getY() - cy;
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			mKnobX = cx;
			mKnobY = cy;
			if (mMoveListener != null) mMoveListener.onTouchMove(-1);
		} else {
			double length = Math.hypot(dx, dy);
			double limit = radius * 0.6;
			mKnobX = (float) (cx + (length > limit ? dx * limit / length : dx));
			mKnobY = (float) (cy + (length > limit ? dy * limit / length : dy));
			if (length > radius / 4 && mMoveListener != null) {
				mMoveListener.onTouchMove(Math.abs(dy) >= Math.abs(dx) ? (dy < 0 ? 0 : 1) : (dx < 0 ? 2 : 3));
			}
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
		int alpha = mLandscape ? 120 : 255;
		mPaint.setColor(Color.argb(alpha, 200, 205, 215));
		canvas.drawCircle(cx, cy, radius, mPaint);
		mPaint.setColor(Color.argb(alpha, 30, 110, 220));
		canvas.drawCircle(mKnobX, mKnobY, radius * 0.35f, mPaint);
	}
}

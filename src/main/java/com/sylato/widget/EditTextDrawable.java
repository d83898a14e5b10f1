/*
 * Turns a finger lift over the right or left compound drawable into a listener call and consumes
 * that touch; any other touch, or every touch while no listener is set, gets EditText's normal
 * handling.
 */
package com.sylato.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that reports taps on its left or right compound drawable.
 */
public class EditTextDrawable extends EditText {

	public interface DrawableListener {
		void onRight();

		void onLeft();
	}

	private DrawableListener mListener;

	public EditTextDrawable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawableListener(DrawableListener listener) {
		this.mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mListener != null && event.getAction() == MotionEvent.ACTION_UP) {
			Drawable left = getCompoundDrawables()[0];
			Drawable right = getCompoundDrawables()[2];
			// The hit zone is the drawable's width inside the right padding; right is checked
			// first, so it wins where the zones overlap.
			if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
				mListener.onRight();
				return true;
			}
			if (left != null && event.getX() <= getPaddingLeft() + left.getBounds().width()) {
				mListener.onLeft();
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}

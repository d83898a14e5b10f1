package com.sylato.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field that reports taps on its left and right pictures (e.g. an eye that shows the
 * password).
 */
public class EditTextDrawable extends EditText {
	private DrawableListener mListener;

	/** Told when the left or the right picture is tapped. */
	public interface DrawableListener {
		void onRight();

		void onLeft();
	}

	public EditTextDrawable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawableListener(DrawableListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
			Drawable[] drawables = getCompoundDrawables();
			if (drawables[2] != null && event.getX() >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
				mListener.onRight();
				return true;
			}
			if (drawables[0] != null && event.getX() <= getPaddingLeft() + drawables[0].getBounds().width()) {
				mListener.onLeft();
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}

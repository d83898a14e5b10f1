/*
 * Keeps two shade views in step with the scroll position: setParam stores the content row and
 * shades and sets them once, and every scroll change sets them again.
 */
package com.sylato.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The sideways-scrolling menu row: the shades at its ends show while there is more of the row to
 * that side.
 */
public class HorizontalMenuScrollView extends HorizontalScrollView {
	private LinearLayout mContent;
	private View mShadeLeft;
	private View mShadeRight;
	private int mScreenWidth;

	public HorizontalMenuScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int screenWidth, LinearLayout content, View shadeLeft, View shadeRight,
			View column) {
		mScreenWidth = screenWidth;
		mContent = content;
		mShadeLeft = shadeLeft;
		mShadeRight = shadeRight;
		updateShades();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShades();
	}

	private void updateShades() {
		if (mContent == null) return;
		// Before layout the view's width is 0, so the screen width from setParam is used until it
		// is measured.
		int width = getWidth() > 0 ? getWidth() : mScreenWidth;
		if (mShadeLeft != null) mShadeLeft.setVisibility(getScrollX() > 0 ? VISIBLE : GONE);
		// E.g. width 1080, content 1500: at scrollX 300 the view ends at 1380, below 1500, so the
		// shade shows; at 420 it reaches 1500 and hides.
		if (mShadeRight != null) mShadeRight.setVisibility(getScrollX() + width < mContent.getWidth() ? VISIBLE : GONE);
	}
}

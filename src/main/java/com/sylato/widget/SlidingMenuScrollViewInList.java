package com.sylato.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A SlidingMenuListView inside a ScrollView: it is as tall as all its rows, and the ScrollView
 * scrolls them.
 */
public class SlidingMenuScrollViewInList extends SlidingMenuListView {

	public SlidingMenuScrollViewInList(Context context) {
		super(context);
	}

	public SlidingMenuScrollViewInList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}

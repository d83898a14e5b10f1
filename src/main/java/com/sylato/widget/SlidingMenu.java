package com.sylato.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bluesee.bluesee.R;

/**
 * The buttons a swiped row shows at its right, side by side. Button n has the id
 * sliding_menu_item<n>; only the open row has a menu.
 */
public class SlidingMenu extends LinearLayout {
	private static final int[] ITEM_IDS = { R.id.sliding_menu_item0, R.id.sliding_menu_item1, R.id.sliding_menu_item2 };
	int width;

	public SlidingMenu(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void addMenuItem(SlidingMenuItem item) {
		TextView button = new TextView(getContext());
		if (getChildCount() < ITEM_IDS.length) button.setId(ITEM_IDS[getChildCount()]);
		button.setGravity(Gravity.CENTER);
		button.setBackground(item.background);
		if (item.title != 0) button.setText(item.title);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
		button.setTextColor(item.titleColor);
		addView(button, new LayoutParams(item.width, item.height > 0 ? item.height : LayoutParams.MATCH_PARENT));
		width += item.width;
	}
}

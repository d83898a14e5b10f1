/*
 * Holds the settings of one menu button, which SlidingMenu.addMenuItem reads straight from these
 * package fields. Width and height are in pixels, the title is a string resource, and the text
 * size is in sp.
 */
package com.sylato.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's sliding menu: its title, size (pixels) and colours.
 */
public class SlidingMenuItem {
	final Context context;
	Drawable background;
	int width, height, title, titleSize, titleColor;

	public SlidingMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * A height of zero or less makes the button as tall as the row.
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
}

package com.sylato.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bluesee.bluesee.R;
import com.sylato.UbiaApplication;

/**
 * The app's colours as drawables: its skin (the colour of its own buttons) and delete.
 */
public class ColorUtil {

	public static Drawable getSkinColorDrawable() {
		return new ColorDrawable(UbiaApplication.getInstance().getResources().getColor(R.color.skin_color));
	}

	public static Drawable getDelColorDrawable() {
		return new ColorDrawable(UbiaApplication.getInstance().getResources().getColor(R.color.del_color));
	}
}

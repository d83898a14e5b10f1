package com.sylato.util;

import android.content.Context;

/**
 * Sizes in dp as pixels of this screen.
 */
public class dpUtils {

	public static int dp2px(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}

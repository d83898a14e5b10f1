package com.sylato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon that darkens while it is pressed or selected, once setCanFresh(true) allows it.
 */
public class AutoChangeThemeImageView extends ImageView {
	public boolean isFresh;

	public AutoChangeThemeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanFresh(boolean canFresh) {
		isFresh = canFresh;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isFresh && (isPressed() || isSelected())) {
			canvas.drawColor(Color.argb(80, 0, 0, 0));
		}
	}
}

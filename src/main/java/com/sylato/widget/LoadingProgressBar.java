/*
 * Builds a dialog whose content is a horizontal row holding a spinner and then a text view,
 * centred vertically. setText changes that text, which starts empty.
 */
package com.sylato.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A waiting spinner with a line of text in a dialog.
 */
public class LoadingProgressBar extends Dialog {
	private final TextView text;

	public LoadingProgressBar(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(new ProgressBar(context));
		text = new TextView(context);
		layout.addView(text);
		setContentView(layout);
		// Taps outside leave the dialog open, but the back key can still cancel it.
		setCanceledOnTouchOutside(false);
	}

	public void setText(String message) {
		text.setText(message);
	}
}

package com.sylato.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A waiting spinner in a dialog.
 */
public class MyProgressBar extends Dialog {

	public MyProgressBar(Context context) {
		super(context);
		setContentView(new ProgressBar(context));
		setCanceledOnTouchOutside(false);
	}

	/** With a message beside the spinner; null for none. */
	public MyProgressBar(Context context, String message) {
		this(context);
		if (message != null) setTitle(message);
	}
}

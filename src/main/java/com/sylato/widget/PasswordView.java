/*
 * Wraps a single numeric password field that is limited to LENGTH characters. It calls the
 * registered listener whenever the field's text reaches that length. The caller reads the entry
 * with getStrPassword and resets it with clearPassword.
 */
package com.sylato.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry of a 4-digit password; told once all digits are in.
 */
public class PasswordView extends LinearLayout {
	public static final int LENGTH = 4;
	private final EditText mInput;
	private OnPasswordInputFinish mFinish;

	/** Told when the last digit is entered. */
	public interface OnPasswordInputFinish {
		void inputFinish();
	}

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInput = new EditText(context);
		mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// Typed and pasted text is cut to four characters, so the length can reach LENGTH but
		// never go past it.
		mInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		mInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires on every change that leaves exactly four characters, so clearing the field
				// and typing four digits again calls the listener again. A listener set later
				// misses earlier completions.
				if (s.length() == LENGTH && mFinish != null) mFinish.inputFinish();
			}
		});
		addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnFinishInput(OnPasswordInputFinish finish) {
		mFinish = finish;
	}

	public String getStrPassword() {
		return mInput.getText().toString();
	}

	public void clearPassword() {
		mInput.setText("");
	}
}

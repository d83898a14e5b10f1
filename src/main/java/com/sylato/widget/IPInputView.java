/*
 * Builds four equal-width numeric fields in a row; setData writes the four octets of the chosen
 * address into them in order, and getAddressInfo parses them back.
 */
package com.sylato.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sylato.bean.DevIpInfo;

/**
 * Four fields for an IPv4 address, filled from one of a device's addresses (0 IP, 1 subnet mask,
 * 2 gateway, 3 DNS).
 */
public class IPInputView extends LinearLayout {
	private final EditText[] mParts = new EditText[4];

	public IPInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < mParts.length; i++) {
			mParts[i] = new EditText(context);
			mParts[i].setInputType(InputType.TYPE_CLASS_NUMBER);
			addView(mParts[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setData(DevIpInfo info, int type) {
		if (info == null) return;
		// Any type other than 0, 1 or 2 selects the DNS octets.
		int[] value = type == 0 ? new int[] { info.ipAddress1, info.ipAddress2, info.ipAddress3, info.ipAddress4 }
				: type == 1 ? new int[] { info.subNetMask1, info.subNetMask2, info.subNetMask3, info.subNetMask4 }
				: type == 2 ? new int[] { info.gateway1, info.gateway2, info.gateway3, info.gateway4 }
				: new int[] { info.dns1, info.dns2, info.dns3, info.dns4 };
		for (int i = 0; i < mParts.length; i++) mParts[i].setText(String.valueOf(value[i]));
	}

	/** The four numbers, or null when one is empty or above 255. */
	public int[] getAddressInfo(Context context) {
		int[] address = new int[4];
		for (int i = 0; i < mParts.length; i++) {
			try {
				address[i] = Integer.parseInt(mParts[i].getText().toString().trim());
			} catch (NumberFormatException e) {
				// Empty text makes parseInt throw; -1 lets the range check below reject it.
				address[i] = -1;
			}
			// Stops at the first bad field: for 192, 168, 300, 1 the third fails and null comes
			// back; a negative number fails too.
			if (address[i] < 0 || address[i] > 255) return null;
		}
		return address;
	}
}

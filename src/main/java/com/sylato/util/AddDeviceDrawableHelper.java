package com.sylato.util;

import com.bluesee.bluesee.R;

/**
 * The pictures of the add-device screens.
 */
public class AddDeviceDrawableHelper {

	/** How to reset the camera into AP mode (shown by a GifImageView). */
	public static int getAdd_ap_animation() {
		return R.drawable.add_ap_animation;
	}

	/** The phone is not on a Wi-Fi network. */
	public static int getAp_connectted() {
		return R.drawable.ap_connectted;
	}

	/**
	 * The battery picture for a battery byte: the level (low 7 bits) in fifths, in the charging
	 * form when bit 7 is set; -1 for level 0 or above 100.
	 */
	public static int getBattery_img(int battery) {
		int level = battery & 0x7f;
		if (level == 0 || level > 100) return -1;
		int fifth = (level - 1) / 20;
		if ((battery & 0x80) != 0) {
			return new int[] { R.drawable.charge01, R.drawable.charge01, R.drawable.charge02, R.drawable.charge03,
					R.drawable.charge04 }[fifth];
		}
		return new int[] { R.drawable.you00, R.drawable.you01, R.drawable.you02, R.drawable.you03, R.drawable.you04 }[fifth];
	}
}

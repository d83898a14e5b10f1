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
}

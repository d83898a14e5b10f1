package com.sylato.util;

import android.media.AudioManager;

/**
 * Audio helpers.
 */
public class UbiaUtil {

	/** The stream the volume keys change now: music while it plays, the ring stream otherwise. */
	public static int getMasterStreamType(AudioManager audioManager) {
		return audioManager.isMusicActive() ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_RING;
	}
}

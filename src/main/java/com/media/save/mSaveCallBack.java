package com.media.save;

/**
 * Saves a running video recording; called when the process is about to die.
 */
public interface mSaveCallBack {
	void saveVideo();
}

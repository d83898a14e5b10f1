package com.sylato.manager.callbackif;

/**
 * Answers to setting and reading a device's privacy mode (0 normal, 2 private).
 */
public interface PrivacyModeInterface {
	void setPrivateModeCallback(boolean result);

	void getPrivateModeCallback(boolean result, int mode);
}

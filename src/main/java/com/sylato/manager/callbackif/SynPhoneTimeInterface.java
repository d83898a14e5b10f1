package com.sylato.manager.callbackif;

/**
 * The answer to setting a device's clock to the phone's time.
 */
public interface SynPhoneTimeInterface {
	void setSynPhoneTimeCallback(boolean success);
}

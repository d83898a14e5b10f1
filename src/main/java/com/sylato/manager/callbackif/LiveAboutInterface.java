package com.sylato.manager.callbackif;

/**
 * Live view answers: the lens zoom value a device reports, and whether a PTZ read may go out.
 */
public interface LiveAboutInterface {
	void getPtzZoomValue(String uid, int zoom);

	void controlPtz(boolean isSend);
}

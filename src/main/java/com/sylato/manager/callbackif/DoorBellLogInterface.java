package com.sylato.manager.callbackif;

import com.sylato.bean.DoorBellLog;

/**
 * A doorbell's event log, one event a call: result false when the device could not read it;
 * isLast true (with no log) after the last event.
 */
public interface DoorBellLogInterface {
	void getDoorBellLog(boolean result, boolean isLast, DoorBellLog doorBellLog);
}

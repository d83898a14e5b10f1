package com.baidu.push;

/**
 * A device's alarm protection (arming) state.
 */
public interface ProtectStatebackInterface {
	void getAlarmProtectcallback(String uid, int type, boolean armed);
}

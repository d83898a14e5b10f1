package com.baidu.push;

/**
 * The result of a device's Wi-Fi setting: 0 set, 1 failed (password or signal), 2 connection
 * failed, 3 and 4 the same after falling back to the last good settings.
 */
public interface PushWifiStatebackInterface {
	void PushWifiStatecallback(String uid, int result);
}

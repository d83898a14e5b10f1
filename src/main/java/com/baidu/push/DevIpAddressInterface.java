package com.baidu.push;

import com.sylato.bean.DevIpInfo;

/**
 * Answers about a device's network: its address, its IP settings, the result of changing them and
 * the state of its last firmware update.
 */
public interface DevIpAddressInterface {
	void getDevIpAddress(boolean diff, String ip);

	void getNetGateLastUpdateState(boolean diff, boolean success);

	void getDevIpAndType(DevIpInfo info);

	void setNetWorkInfo(boolean success);
}

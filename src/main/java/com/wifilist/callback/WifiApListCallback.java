package com.wifilist.callback;

import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.List;

/**
 * The Wi-Fi networks a device sees.
 */
public interface WifiApListCallback {
	void getSWifiApCallback(List<AVIOCTRLDEFs.SWifiAp> list);
}

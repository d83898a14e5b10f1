// Stand-in for the P2P camera SDK (not available here): the sessions with NVRs. The stand-in's
// NVRs send nothing, so this only keeps the listeners the screens register.
package com.tutk.IOTC;

import com.sylato.BridgeService;

public class CPPPPChannelManagement {
	private static CPPPPChannelManagement instance;
	private volatile BridgeService.PlayInterface playInterface;
	private volatile BridgeService.CallBack_GSetSystemParmCallbackResult systemCallback;
	private volatile getCountBack countBack;

	public static synchronized CPPPPChannelManagement getInstance() {
		if (instance == null) {
			instance = new CPPPPChannelManagement();
		}
		return instance;
	}

	public void setPlayInterface(BridgeService.PlayInterface playInterface) {
		this.playInterface = playInterface;
	}

	public void setCallBack_GSetSystemParmCallbackResult(BridgeService.CallBack_GSetSystemParmCallbackResult callback) {
		this.systemCallback = callback;
	}

	public void setgetCountBack(getCountBack countBack) {
		this.countBack = countBack;
	}
}

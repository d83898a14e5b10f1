// Stand-in for the P2P camera SDK (not available here): (re)connects one device with its stored
// account and password and keeps the result in its connectionStatus once the device answers.
package com.tutk.IOTC;

import com.sylato.bean.DeviceInfo;

public class StartPPPPThreadOne implements Runnable {
	private final DeviceInfo mDevice;

	public StartPPPPThreadOne(DeviceInfo device) {
		this.mDevice = device;
	}

	@Override
	public void run() {
		mDevice.connectionStatus = CPPPPIPCChannelManagement.getInstance().connect(mDevice.UID, mDevice.viewPassword);
	}
}

// Stand-in for the P2P camera SDK (not available here): the base of the app's MyCamera, one
// device session.
package com.tutk.IOTC;

public class Camera {

	/** Ends the SDK: every session closes. */
	public static void uninit() {
		CPPPPIPCChannelManagement.getInstance().closeAll();
	}
}

// Stand-in for the P2P SDK's native session API (not available here): sessions with the simulated
// devices of com.tutk.IOTC.SimulatedDevice.
package com.sylato.IOTC;

import com.tutk.IOTC.SimulatedDevice;

public class IOTCAPIs {
	/** No device answers to this UID. */
	public static final int UBIC_ER_UNKNOWN_DEVICE = -19;
	/** The device is known but not on the network. */
	public static final int UBIC_ER_DEVICE_OFFLINE = -90;
	private static int nextSession = 0;

	public static synchronized int UBIC_Get_SessionID() {
		return nextSession++;
	}

	/** The session id when the device can be reached, a negative error code otherwise. */
	public static int UBIC_Connect_ByUID_Parallel(String uid, int session) {
		SimulatedDevice device = SimulatedDevice.get(uid);
		if (device == null) return UBIC_ER_UNKNOWN_DEVICE;
		return "offline".equals(device.state) ? UBIC_ER_DEVICE_OFFLINE : session;
	}

	public static int UBIC_Session_Close(int session) {
		return 0;
	}

	/** The SDK's version, packed one byte a part (1.0.0.0), into version[0]. */
	public static int UBIC_Get_Version(long[] version) {
		version[0] = 0x01000000L;
		return 0;
	}
}

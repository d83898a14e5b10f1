// Stand-in for the P2P camera SDK (device side, not available here): the SDK's data types
// that the app passes around, with only the members the app uses.
package com.tutk.IOTC;

import java.io.Serializable;

public class AVIOCTRLDEFs {

	/** One video stream a device offers. */
	public static class SStreamDef implements Serializable {
		private static final long serialVersionUID = 1L;
	}

	/** A defence area of a device's alarm inputs. */
	public static class sDefenceAreaInfoType implements Serializable {
		private static final long serialVersionUID = 1L;
	}

	/** A sensor paired with a device. */
	public static class sSensorInfoType implements Serializable {
		private static final long serialVersionUID = 1L;
	}
}

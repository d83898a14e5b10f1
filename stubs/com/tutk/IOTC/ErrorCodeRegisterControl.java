// Stand-in for the P2P camera SDK (not available here): the texts the SDK gives for its error
// codes. The stand-in reports no errors through playStartError, so it has no texts.
package com.tutk.IOTC;

public class ErrorCodeRegisterControl {

	/** The text for the code, or null when there is none. */
	public static String getErrorTipByErrorCode(int code) {
		return null;
	}
}

// Stand-in for the P2P camera SDK (not available here): one video frame as the device sends it.
package com.tutk.IOTC;

public class AVFrame {
	public byte[] frmData;
}

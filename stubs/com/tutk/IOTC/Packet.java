// Stand-in for the P2P camera SDK (not available here): the little-endian byte helpers that
// device messages are read and written with.
package com.tutk.IOTC;

public class Packet {

	public static int byteArrayToInt_Little(byte[] data, int offset) {
		return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
				| (data[offset + 3] & 0xff) << 24;
	}

	public static int byteArrayToInt_Little(byte[] data) {
		return byteArrayToInt_Little(data, 0);
	}

	public static short byteArrayToShort_Little(byte[] data, int offset) {
		return (short) ((data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8);
	}

	public static byte[] intToByteArray_Little(int value) {
		return new byte[] { (byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24) };
	}
}

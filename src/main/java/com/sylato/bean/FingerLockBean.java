/*
 * A fingerprint record that is parsed from a received byte buffer and written back as a fixed
 * 156-byte buffer. setData fills the number, name and wId from the bytes. getFingerLockBeanBytes
 * writes only the name plus a fixed schedule block, and it ignores uIndicator, mSecret and wId.
 */
package com.sylato.bean;

import com.tutk.IOTC.Packet;
import com.sylato.util.LogHelper;
import com.sylato.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;

public class FingerLockBean implements Serializable {
	private int uIndicator;// 指纹编号

	private String mSecret = "";// 密钥

	private String name = "";// 指纹名字

	/**
	 * Holds 160 bytes by default, and setData replaces it with a copy of the input.
	 */
	private byte[] data = new byte[40*4];

	byte[] nameByte = new byte[32];
	byte[] uIndicatorByte = new byte[4];
	byte[] timeByte = new byte[12];
	public short wId=0;

	public FingerLockBean(){
		wId = 0;
	}
	public FingerLockBean(String secret, String name) {
		this.mSecret = secret;
		this.name = name;
	}

	public int getuIndicator() {
		return uIndicator;
	}

	/**
	 * Expects at least 70 bytes: the number at 0 to 3, the name at 4 to 35 and wId little-endian
	 * at 68 and 69.
	 */
	public void setData(byte[] data) {
		this.data = Arrays.copyOf(data,data.length);
		System.arraycopy(data, 0, uIndicatorByte, 0, 4);
		System.arraycopy(data, 4, nameByte, 0, nameByte.length);
		name = StringUtils.getStringFromByte(nameByte);
		uIndicator = Packet.byteArrayToInt_Little(uIndicatorByte);

		wId = Packet.byteArrayToShort_Little(data, 68);
		LogHelper.i("huhuhu","wId:"+wId);
	}

	public void setuIndicator(int uIndicator) {
		this.uIndicator = uIndicator;
	}

	public byte[] getFingerLockBeanBytes() {
		// 40*3+32+4 gives 156 bytes. The name goes in bytes 0 to 31, encoded in the platform
		// default charset and cut to 32 bytes.
		byte[] temp = new byte[40*3+32+4];
		byte[] tempName = name.getBytes();
		if (tempName.length>32){
			System.arraycopy(tempName,0,temp,0,32);
		}else{
			System.arraycopy(tempName,0,temp,0,tempName.length);
		}
		// Set before the loop, which writes only bytes 68 to 115, so this value is kept.
		temp[120] = 7;
		byte[] startTime = Packet.intToByteArray_Little(0);
		byte[] endTime = Packet.intToByteArray_Little(1440);

		// Each 12-byte block holds a start value of 0, an end value of 1440, 0xFF in bytes 8 and
		// 9, and zero in bytes 10 and 11.
		System.arraycopy(startTime,0,timeByte,0,4);
		System.arraycopy(endTime,0,timeByte,4,4);

		timeByte[8] = (byte)0xFF;
		timeByte[9] = (byte)0xFF;

		// Writes four copies at offsets 68, 80, 92 and 104.
		for (int i=0;i<4;i++){
			System.arraycopy(timeByte, 0, temp, 68+i*12, 12);
		}
		// Written after the loop, so it replaces byte 11 of the first block (68+11), which the
		// loop had left at 0.
		temp[79] = 3;
		return temp;
	}

	public String getmSecret() {
		return mSecret;
	}

	public void setmSecret(String mSecret) {
		this.mSecret = mSecret;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

/*
 * An alarm log record built from a sensor index, an alarm type and a 32-bit time read
 * little-endian from a byte array. Records sort by time, with the larger time first.
 */
package com.sylato.bean;

import com.tutk.IOTC.Packet;

import java.io.Serializable;

public class DoorBellLog implements Serializable, Comparable<DoorBellLog>{
	//-----------------------------------------------------存储数据------------------------------------------------------
	private byte bSensorIndex;
	private byte bAlarmType;
	private int dwAlarmTime;
	//--------------------------------------------------------------------------------------------------------------------
	public DoorBellLog(byte bSensorIndex, byte bAlarmType, int dwAlarmTime){
		this.bSensorIndex = bSensorIndex;
		this.bAlarmType = bAlarmType;
		this.dwAlarmTime = dwAlarmTime;
	}
	/**
	 * In this layout bytes 0 and 1 are the index and type, and the time starts at offset 4, so
	 * info needs at least 8 bytes.
	 */
	public DoorBellLog(byte[] info){
		bSensorIndex = info[0];
		bAlarmType = info[1];
		dwAlarmTime = Packet.byteArrayToInt_Little(info, 4);
	}
	/**
	 * In this packed layout the time sits at offsets 2 to 5, so info needs at least 6 bytes. The
	 * boolean only selects this constructor and is never read.
	 */
	public DoorBellLog(byte[] info,boolean isdorrbell) {
		bSensorIndex = info[0];
		bAlarmType = info[1];
		dwAlarmTime = Packet.byteArrayToInt_Little(info, 2);
	}
	public DoorBellLog(){
		
	}
	public byte getbSensorIndex() {
		return bSensorIndex;
	}
	public void setbSensorIndex(byte bSensorIndex) {
		this.bSensorIndex = bSensorIndex;
	}
	public byte getbAlarmType() {
		return bAlarmType;
	}
	public void setbAlarmType(byte bAlarmType) {
		this.bAlarmType = bAlarmType;
	}
	public int getDwAlarmTime() {
		return dwAlarmTime;
	}
	public void setDwAlarmTime(int dwAlarmTime) {
		this.dwAlarmTime = dwAlarmTime;
	}
	@Override
	//大的排在前面
	public int compareTo(DoorBellLog other) {
		int ret = 0;
		if (dwAlarmTime > other.dwAlarmTime){
			ret = -1;
		} else if (dwAlarmTime == other.dwAlarmTime){
			ret=0;
		} else {
			ret =1;
		}
		return ret;

	}
}

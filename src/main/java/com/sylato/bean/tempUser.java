/*
 * Temporary user credentials decoded from a device buffer: a 32-byte name and a 32-byte key, each
 * turned into a string, plus a result byte that is only stored. A static isLog flag, shared by all
 * instances, decides whether parsing logs the name.
 */
package com.sylato.bean;

import com.sylato.util.LogHelper;
import com.sylato.util.StringUtils;

import java.io.Serializable;

/**
 * 临时用户信息
 */
public class tempUser implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Because it is public and static, changing it affects every instance parsed afterwards.
	 */
	public static boolean isLog = true;

	private byte[] cTempUserNamebyteA = new byte[32]; /* 临时用户的名字 */
	private byte[] cTempUserKeybyteA = new byte[32]; 	/* 临时用户的密码 */
	private String cTempUserName; /* 临时用户的名字 */
	private String cTempUserKey; 	/* 临时用户的密码 */

	/**
	 * Stays -1 until setResult is called.
	 */
	private byte result=-1;
	
	public tempUser(byte[] data) {
		// Requires at least 68 bytes even though only bytes 0 to 63 are read. A shorter buffer
		// leaves both strings null and both arrays zeroed.
		if (data.length>=68) {
			System.arraycopy(data, 0, cTempUserNamebyteA, 0, 32);//设置用户名的字节流
			System.arraycopy(data, 32, cTempUserKeybyteA, 0, 32);//设置密码的字节流
			// If decoding the name throws, the key is not decoded either, and both strings stay
			// null.
			try {
				cTempUserName = StringUtils.getStringFromByte(cTempUserNamebyteA);	
				cTempUserKey = StringUtils.getStringFromByte(cTempUserKeybyteA);	
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isLog) {
				LogHelper.d(getClass().getSimpleName(), "临时用户cUserInfo:  cUserName=" +cTempUserName);
			}
		}
	}
	public tempUser() {
		
	}
	
	public String getcTempUserName() {
		return cTempUserName;
	}
	public void setcTempUserName(String cTempUserName) {
		this.cTempUserName = cTempUserName;
	}
	/**
	 * Returns the internal array itself, so a caller's changes show up in this object.
	 */
	public byte[] getcTempUserNamebyteA() {
		return cTempUserNamebyteA;
	}
	public void setcTempUserNamebyteA(byte[] cTempUserNamebyteA) {
		this.cTempUserNamebyteA = cTempUserNamebyteA;
	}
	public String getcTempUserKey() {
		return cTempUserKey;
	}
	public void setcTempUserKey(String cTempUserKey) {
		this.cTempUserKey = cTempUserKey;
	}
	public byte[] getcTempUserKeybyteA() {
		return cTempUserKeybyteA;
	}
	public void setcTempUserKeybyteA(byte[] cTempUserKeybyteA) {
		this.cTempUserKeybyteA = cTempUserKeybyteA;
	}
	public static boolean isLog() {
		return isLog;
	}
	public static void setLog(boolean isLog) {
		tempUser.isLog = isLog;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public byte getResult() {
		return result;
	}
	public void setResult(byte result) {
		this.result = result;
	}
}

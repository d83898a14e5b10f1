package com.sylato.bean;

/**
 * One user of a device: the manager (bManager 1) or a shared user, enabled (bEnable 1) or not,
 * and how many of its phones are logged in now (bLoginNums).
 */
public class SmartHomeUserInfo {
	private String cUserName;
	private String cPassword;
	private int bManager;
	private int bEnable;
	private int bLoginNums;

	public SmartHomeUserInfo(String name, String pwd) {
		this.cUserName = name;
		this.cPassword = pwd;
	}

	public String getcUserName() {
		return cUserName;
	}

	public int getbManager() {
		return bManager;
	}

	public void setbManager(int bManager) {
		this.bManager = bManager;
	}

	public int getbEnable() {
		return bEnable;
	}

	public void setbEnable(int bEnable) {
		this.bEnable = bEnable;
	}

	public int getbLoginNums() {
		return bLoginNums;
	}

	public void setbLoginNums(int bLoginNums) {
		this.bLoginNums = bLoginNums;
	}
}

package com.sylato.bean;

import java.io.Serializable;

/**
 * A device's answer about firmware that it can be updated to: whether there is a newer version,
 * its name and the kind of data the update carries (32 = the whole firmware).
 */
public class UpdateType implements Serializable {
	private static final long serialVersionUID = 1L;
	private final boolean newVersion;
	private final String ipcupgVer;
	private final int dataver;

	public UpdateType(boolean newVersion, String ipcupgVer, int dataver) {
		this.newVersion = newVersion;
		this.ipcupgVer = ipcupgVer;
		this.dataver = dataver;
	}

	public boolean hasNewVersion() {
		return newVersion;
	}

	public String getIpcupgVer() {
		return ipcupgVer;
	}

	public int getDataver() {
		return dataver;
	}
}

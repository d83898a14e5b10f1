package com.calmedor;

import java.io.Serializable;

/**
 * A doorbell's call as a push brings it: the device, its name and the time of the call.
 */
public class AlarmMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String nickName;
	private final String uuid;
	private final String time;
	/** True when the app was in front as the call came. */
	private boolean frontGround;

	public AlarmMessage(String nickName, String uuid, String time) {
		this.nickName = nickName;
		this.uuid = uuid;
		this.time = time;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUuid() {
		return uuid;
	}

	public String getTime() {
		return time;
	}

	public boolean isFrontGround() {
		return frontGround;
	}

	public void setFrontGround(boolean frontGround) {
		this.frontGround = frontGround;
	}
}

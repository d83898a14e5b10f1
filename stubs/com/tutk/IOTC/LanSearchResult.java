// Stand-in for the P2P camera SDK (not available here): one device that answered a LAN search
// (com.sylato.util.DeviceSerachHelper).
package com.tutk.IOTC;

import java.io.Serializable;

public class LanSearchResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public String UID;
	/** Set by the screens: the device is already in the device list. */
	public boolean isCheck;
	public boolean iscamera;
	private final int fgSupportCamera;
	private final int dwSupportMaxChannelNs;
	private final int fgSupportApMode;

	public LanSearchResult(String uid, int fgSupportCamera, int dwSupportMaxChannelNs, int fgSupportApMode) {
		this.UID = uid;
		this.fgSupportCamera = fgSupportCamera;
		this.dwSupportMaxChannelNs = dwSupportMaxChannelNs;
		this.fgSupportApMode = fgSupportApMode;
		this.iscamera = fgSupportCamera == 1;
	}

	/** 1 for a camera or doorbell, 0 for a recorder (NVR). */
	public int getFgSupportCamera() {
		return fgSupportCamera;
	}

	public int getDwSupportMaxChannelNs() {
		return dwSupportMaxChannelNs;
	}

	public int getFgSupportApMode() {
		return fgSupportApMode;
	}
}

// Stand-in for the P2P camera SDK (not available here): a LAN search result as the add screens
// hand it on (extra deviceInfo2), telling recorders (NVR) from cameras.
package com.tutk.IOTC;

public class LanSerchNVRResult extends LanSearchResult {
	private static final long serialVersionUID = 1L;

	public boolean isNVR;

	public LanSerchNVRResult(String uid, int fgSupportCamera, int dwSupportMaxChannelNs, int fgSupportApMode) {
		super(uid, fgSupportCamera, dwSupportMaxChannelNs, fgSupportApMode);
		this.isNVR = fgSupportCamera == 0;
	}
}

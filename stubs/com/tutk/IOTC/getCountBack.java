// Stand-in for the P2P camera SDK (not available here): told how many playback frames wait in the
// SDK's buffer, so the app can pause and resume the device's sending.
package com.tutk.IOTC;

public interface getCountBack {
	void countback(int count);
}

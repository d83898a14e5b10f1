// Stand-in for the P2P camera SDK (not available here): the video format a recording is made in.
package com.tutk.IOTC;

public class VideoInfo {
	public int fps = 15;
	public int videoWidth = 1280;
	public int videoHeight = 720;
}

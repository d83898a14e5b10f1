// Stand-in for the panorama renderer's settings (not available here): the size of the latest
// decoded frame.
package com.sylato.vr;

public class VRConfig {
	public static int width;
	public static int height;
}

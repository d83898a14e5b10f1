package com.sylato;

import com.tutk.IOTC.Camera;

/**
 * One camera's session as the app sees it.
 */
public class MyCamera extends Camera {
	public int connectionStatus = -1;
}

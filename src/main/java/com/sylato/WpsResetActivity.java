package com.sylato;

import com.velbevo.FastConfigureKeeperCameraActivity;

/**
 * WPS setup: the camera gets the network from the router when both WPS buttons are pressed; this
 * screen only waits for its announcement, as FastConfigureKeeperCameraActivity does.
 */
public class WpsResetActivity extends FastConfigureKeeperCameraActivity {
}

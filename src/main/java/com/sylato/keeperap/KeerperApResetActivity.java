package com.sylato.keeperap;

import com.sylato.ConnectWifiHotspotActivity;

/**
 * The other AP-mode entry: after the reset the user joins the camera's hotspot, as in
 * ConnectWifiHotspotActivity.
 */
public class KeerperApResetActivity extends ConnectWifiHotspotActivity {
}

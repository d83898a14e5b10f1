package com.sylato.yilianap;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.sylato.ConnectWifiHotspotActivity;

/**
 * AP mode for a scanned camera: joins the phone to the camera's hotspot (named after its UID,
 * extra scanResult, open), then, on next, opens VelbeVoApDeviceWifiListActivity with the camera's
 * address as ConnectWifiHotspotActivity does.
 */
public class VelbeVoApConnectActivity extends ConnectWifiHotspotActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String hotspot = getIntent().getStringExtra("scanResult");
		if (hotspot == null) return;
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + hotspot + "\"";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
	}

	@Override
	protected Class<?> wifiListActivity() {
		return VelbeVoApDeviceWifiListActivity.class;
	}
}

/*
 * Offers a choice between two Wi-Fi setup methods for a camera that is offline, reusing the
 * add_device_step layout with a second button shown. A tap on either button starts the chosen
 * setup screen under request code 1113. When that screen returns 1114, this screen hands the same
 * result and data to its own caller and closes.
 */
package com.velbevo;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.base.BaseActivity;
import com.sylato.util.ENC_TYPE;
import com.sylato.util.WifiAdmin;
import com.sylato.yilianap.VelbeVoApResetActivity;
import com.sylato.yilianap.VelbeVoVoiceWaveSelectWifiActivity;

/**
 * The scanned camera is not on the network: the user sets up its Wi-Fi in AP mode
 * (VelbeVoApResetActivity) or by sound wave (VelbeVoVoiceWaveSelectWifiActivity, with the phone's
 * network as ssid and SECURITY_MODE). Both get this screen's extras. A 1114 result is passed back.
 */
public class VelbevoDeviceAddWithOfflineActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_device_step);
		((TextView) findViewById(R.id.title)).setText(R.string.TianJiaSheBei);
		((TextView) findViewById(R.id.step_tip)).setText(R.string.SheXiangJiWeiLianWangQingPeiWang);
		((Button) findViewById(R.id.step_next)).setText(R.string.APMoShi);
		((Button) findViewById(R.id.step_other)).setText(R.string.ShengBoPeiWang);
		// The layout's second button is shown here because the layout is shared with screens that
		// offer only one choice.
		findViewById(R.id.step_other).setVisibility(View.VISIBLE);
		findViewById(R.id.left_ll).setOnClickListener(this);
		findViewById(R.id.step_next).setOnClickListener(this);
		findViewById(R.id.step_other).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_ll) {
			finish();
			return;
		}
		// Copying the incoming intent carries every extra from this screen's caller into the setup
		// screen; setClass then only changes the target.
		Intent intent = new Intent(getIntent());
		if (v.getId() == R.id.step_next) {
			intent.setClass(this, VelbeVoApResetActivity.class);
		} else {
			intent.setClass(this, VelbeVoVoiceWaveSelectWifiActivity.class);
			String ssid = new WifiAdmin(this).getSSID();
			// WifiManager reports the SSID wrapped in quotes, so they are stripped: "Home" becomes
			// Home. The length check keeps a lone quote character from being cut to nothing.
			if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
				ssid = ssid.substring(1, ssid.length() - 1);
			}
			intent.putExtra("ssid", ssid);
			// Each scan result whose SSID matches adds SECURITY_MODE, so the last match wins. If
			// nothing matches, the extra is left out.
			for (ScanResult result : ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getScanResults()) {
				if (ssid.equals(result.SSID)) intent.putExtra("SECURITY_MODE", ENC_TYPE.getSecurity(result));
			}
		}
		startActivityForResult(intent, 1113);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result code leaves this screen open so the user can pick again.
		if (requestCode == 1113 && resultCode == 1114) {
			setResult(1114, data);
			finish();
		}
	}
}

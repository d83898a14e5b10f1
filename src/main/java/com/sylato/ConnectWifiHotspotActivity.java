package com.sylato;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bluesee.bluesee.R;
import com.sylato.base.BaseActivity;
import com.sylato.keeperap.keerperApDeviceWifiListActivity;
import com.sylato.util.ToastUtils;

/**
 * AP mode: the user joins the phone to the camera's own Wi-Fi hotspot, then taps next. The camera
 * is the hotspot's gateway; its address goes on as ipAddress and ipstring to the list of the
 * networks the camera sees. A 1114 result is passed back.
 */
public class ConnectWifiHotspotActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_device_step);
		((TextView) findViewById(R.id.title)).setText(R.string.APLianJie);
		((TextView) findViewById(R.id.step_tip)).setText(R.string.QingXianLianJieShouJiZSXJDWiFinWiFiMCMyAP);
		findViewById(R.id.left_ll).setOnClickListener(this);
		findViewById(R.id.step_next).setOnClickListener(this);
	}

	/** The screen that lists the camera's networks. */
	protected Class<?> wifiListActivity() {
		return keerperApDeviceWifiListActivity.class;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_ll) {
			finish();
			return;
		}
		DhcpInfo dhcp = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
		if (dhcp == null || dhcp.gateway == 0) {
			ToastUtils.show(this, R.string.QingXianLianJieShouJiZSXJDWiFinWiFiMCMyAP, Toast.LENGTH_SHORT);
			return;
		}
		Intent intent = new Intent(this, wifiListActivity());
		intent.putExtras(getIntent());
		intent.putExtra("ipAddress", dhcp.gateway);
		intent.putExtra("ipstring", Formatter.formatIpAddress(dhcp.gateway));
		startActivityForResult(intent, 1113);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1113 && resultCode == 1114) {
			setResult(1114, data);
			finish();
		}
	}
}

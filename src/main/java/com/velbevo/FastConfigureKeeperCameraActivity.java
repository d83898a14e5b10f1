package com.velbevo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.base.BaseActivity;
import com.sylato.util.ENC_TYPE;
import com.sylato.util.KeerperAPWiFiHelper;
import com.sylato.util.UDPHelper;
import com.tutk.IOTC.CPPPPIPCChannelManagement;

/**
 * Sends the chosen Wi-Fi network (ssidStr, key, SECURITY_MODE) to the camera: to its access point
 * at ipstring in AP mode, else as a sound wave. Then waits for the camera to announce itself on
 * the LAN (UDPHelper) and opens the screen that saves the announced UID: for the scanned-camera
 * screens (com.sylato.yilianap) ConfigAddVelbevoDeviceInfoActivity, else
 * ConfigAndShowAddDeviceInfoActivity. Without ssidStr nothing is sent: the camera joins another
 * way (WPS). A 1114 result is passed back.
 */
public class FastConfigureKeeperCameraActivity extends BaseActivity implements View.OnClickListener {
	static final int ANNOUNCE_PORT = 24240;
	private UDPHelper mUDPHelper;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UDPHelper.HANDLER_MESSAGE_RECEIVE_MSG && !isFinishing()) {
				ComponentName caller = getCallingActivity();
				boolean scanned = caller != null && caller.getClassName().startsWith("com.sylato.yilianap.");
				Intent intent = new Intent(FastConfigureKeeperCameraActivity.this,
						scanned ? ConfigAddVelbevoDeviceInfoActivity.class : ConfigAndShowAddDeviceInfoActivity.class);
				intent.putExtra("scanResult", msg.getData().getString("UID"));
				intent.putExtra("addType", getIntent().getIntExtra("addType", -1));
				intent.putExtra("enterType", getIntent().getIntExtra("enterType", 0));
				startActivityForResult(intent, 1113);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_device_step);
		((TextView) findViewById(R.id.title)).setText(R.string.ZhiNengKuaiPei);
		((TextView) findViewById(R.id.step_tip)).setText(R.string.ZhengZaiLianJie);
		findViewById(R.id.step_next).setVisibility(View.GONE);
		findViewById(R.id.left_ll).setOnClickListener(this);
		mUDPHelper = new UDPHelper(ANNOUNCE_PORT, (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
		mUDPHelper.setCallBack(mHandler);
		final String ssid = getIntent().getStringExtra("ssidStr");
		final String key = getIntent().getStringExtra("key");
		final String ipString = getIntent().getStringExtra("ipstring");
		final int securityMode = getIntent().getIntExtra("SECURITY_MODE", ENC_TYPE.NONE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				mUDPHelper.StartListen();
				if (ssid == null) return;
				if (ipString != null) {
					KeerperAPWiFiHelper helper = new KeerperAPWiFiHelper();
					helper.ipString = ipString;
					helper.sendWifiConfig(ssid, key, securityMode);
				} else {
					CPPPPIPCChannelManagement.getInstance().StartVoiceWifiConfig(ssid, key, securityMode);
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mUDPHelper.StopListen();
	}

	@Override
	public void onClick(View v) {
		finish();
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

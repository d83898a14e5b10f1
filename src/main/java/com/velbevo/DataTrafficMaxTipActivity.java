/*
 * Shows a notice with the mobile data limit in MB, read from the PreferenceUtil key
 * "MOBLIE_TRAFFIC_MAXSIZE" (20 when unset), and closes on tip_comfirm. Leaving the screen clears
 * the NetworkTraffic counters and resumes monitoring.
 */
package com.velbevo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.base.BaseActivity;
import com.sylato.bean.NetworkTraffic;
import com.sylato.util.PreferenceUtil;

public class DataTrafficMaxTipActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = "DataTrafficMaxTipActivity";
	private TextView dataTip_tv;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_data_traffic_max);
		findViewById(R.id.tip_comfirm).setOnClickListener(this);
		dataTip_tv = findViewById(R.id.comfirm_del_device_content);
		dataTip_tv.setText(getString(R.string.BenCiShiYongDeShuJLLnYJCGLNSDD)+PreferenceUtil.getInstance().getInt("MOBLIE_TRAFFIC_MAXSIZE", 20)+"MB");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tip_comfirm:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Runs however the screen closes, so upload and download totals restart from 0 and
		// monitoring is no longer suspended.
		NetworkTraffic.UploadTraffic = 0;
		NetworkTraffic.DownloadTraffic = 0;
		NetworkTraffic.isSuspendMonitoring = false;
		super.onDestroy();
	}
	
}

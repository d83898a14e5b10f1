/*
 * Shows an AP-mode reset animation and, when next is tapped, collects the details of the phone's
 * current Wi-Fi connection. The tap turns Wi-Fi on if it is off, reads the SSID and IP through
 * WifiAdmin, strips the SSID's outer characters, and matches the SSID against scan results for a
 * security mode. addType and enterType from the launching intent are forwarded unchanged, and
 * scanResult is forwarded after StringUtils.dealUIDData. A 1114 result that carries data is passed
 * back up and closes this screen.
 */
package com.sylato.yilianap;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluesee.bluesee.R;
import com.sylato.base.BaseActivity;
import com.sylato.util.AddDeviceDrawableHelper;
import com.sylato.util.ENC_TYPE;
import com.sylato.util.StringUtils;
import com.sylato.util.ToastUtils;
import com.sylato.util.WifiAdmin;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * AP-mode reset instructions. On "next" it reads the phone's current Wi-Fi name, IP and security
 * mode and hands them to VelbeVoApConnectActivity.
 */
public class VelbeVoApResetActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout title_rel;
	private View title_line;
	private ImageView back;
	private TextView camera_reset_next;

	private int addType;
	private int enterType;
	private boolean isDoorBell;
	private TextView title;
	private GifImageView mIvFrame;
	/**
	 * Kept between taps. It is reset to NONE only when ssid is longer than one character;
	 * otherwise the value from an earlier tap is sent, which is 0 before the first one.
	 */
	private int SECURITY_MODE;
	private String ssid;
	private int ipAddress;
	private String scanResult;
	private AnimationDrawable mIvFrameAnim;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.velbevo_ap_reset);	
		// addType and enterType default to -1 when missing and are forwarded unchanged.
		addType = getIntent().getIntExtra("addType", -1);
		enterType = getIntent().getIntExtra("enterType", -1);
		isDoorBell = getIntent().getBooleanExtra("isDoorBell", false); 
		scanResult = getIntent().getStringExtra("scanResult"); 
		initView();	
	}

	public void initView() {
		title_rel = (RelativeLayout) findViewById(R.id.title_father);
		title_rel.setBackgroundColor(getResources().getColor(
				R.color.ap_titile_color));
		title_line = findViewById(R.id.title_line);
		title_line.setVisibility(View.GONE);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(this.getResources().getString(R.string.APMoShi));
		back.setImageResource(R.drawable.selector_back_img);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		findViewById(R.id.left_ll).setOnClickListener(this);
		camera_reset_next = (TextView) findViewById(R.id.camera_reset_next);
		camera_reset_next.setOnClickListener(this);
		mIvFrame=(GifImageView) findViewById(R.id.img);
		mIvFrame.setImageResource(AddDeviceDrawableHelper.getAdd_ap_animation());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
		case R.id.back:
			finish();
			break;
		case R.id.camera_reset_next:
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// Network state is read before Wi-Fi is switched on, so enabling Wi-Fi does not change
			// the check on this tap.
			NetworkInfo netInfo = conMan.getActiveNetworkInfo();
			if (!wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
			}

			WifiAdmin wifiAdmin = new WifiAdmin(this);
			ssid = wifiAdmin.getSSID();
			ipAddress = wifiAdmin.getIpAddress();

			// Proceeding needs both a non-empty SSID and a connected active network; otherwise the
			// user gets a toast and must tap again.
			if (StringUtils.isEmpty(ssid)
					|| netInfo == null || !netInfo.isConnected()) {
				ToastUtils.show(this, R.string.ShouJiHaiWeiLianShangWIFIQXLJWIFI,
						Toast.LENGTH_SHORT);
			}else{
				if (ssid.length() > 1) {
					// 去掉SSID两端的引号
					ssid = ssid.substring(1, ssid.length() - 1);
					SECURITY_MODE = ENC_TYPE.NONE;
					List<ScanResult> list = wifiManager.getScanResults();
					// The loop variable shadows the scanResult field. The extra set below uses
					// the field, the string from the launching intent.
					for (ScanResult scanResult : list) {
						if(ssid.equals(scanResult.SSID)){
							// If no scan result matches, SECURITY_MODE stays 0, not the mode of a
							// network chosen before.
							SECURITY_MODE = ENC_TYPE.getSecurity(scanResult);
							break;
						}
					}
				}

				// Also reached when ssid is a single character; in that case it is sent
				// unstripped, without any scan lookup.
				Intent intent = new Intent(this, VelbeVoApConnectActivity.class);
				intent.putExtra("ipAddress", ipAddress);
				intent.putExtra("ssid", ssid);
				intent.putExtra("addType", addType);
				intent.putExtra("enterType", enterType);
				intent.putExtra("SECURITY_MODE", SECURITY_MODE);
				intent.putExtra("scanResult", StringUtils.dealUIDData(scanResult));
				startActivityForResult(intent, 1113);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1114 && requestCode == 1113) {
			// The screen only closes when the child returned data; a 1114 result without data
			// leaves it open.
			if (data != null) {
				setResult(1114, data);
				finish();
			}
		}
	}

}

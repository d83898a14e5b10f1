/*
 * Shows a settings-style list in the more layout and sends each row's click to a matching activity
 * or dialog flow. Camera setup first checks, through getHelper().isConnectedToMyAp, whether the
 * phone is on the camera's own Wi-Fi; if not, it asks the user and opens the system Wi-Fi settings
 * instead. The logout button is shown only to a logged-in user, and logging out clears the user,
 * finishes the host and opens LoginActivity.
 */
package com.sylato.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluesee.bluesee.R;
import com.sylato.AboutActivity;
import com.sylato.CameraInitSettingActivity;
import com.sylato.CameraUpgradeActivity;
import com.sylato.CameraWifiSettingActivity;
import com.sylato.DeviceListActivity;
import com.sylato.LoginActivity;
import com.sylato.WelcomeGuideActivity;
import com.sylato.base.BaseContentFragment;
import com.sylato.manager.UserManager;
import com.sylato.util.ShowDialogCallback;

public class MoreFragment  extends BaseContentFragment implements View.OnClickListener{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is set in onCreate, before any view exists.
		setTitle(R.string.GengDuo);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root layout parameters are not applied until
		// the container adds the view.
		View view = View.inflate(getActivity(), R.layout.more, null);
		view.findViewById(R.id.btnLogout).setOnClickListener(this);
		view.findViewById(R.id.rlAccountSetting).setOnClickListener(this);
		view.findViewById(R.id.rlInitSetting).setOnClickListener(this);
		view.findViewById(R.id.rlAbout).setOnClickListener(this);
		view.findViewById(R.id.rlUserFeekback).setOnClickListener(this);
		view.findViewById(R.id.rlVersionUpdate).setOnClickListener(this);
		view.findViewById(R.id.rlAppRecommend).setOnClickListener(this);
		view.findViewById(R.id.rlAppIntroduce).setOnClickListener(this);
		view.findViewById(R.id.rlCameraUpgrade).setOnClickListener(this);
		view.findViewById(R.id.rlAddDevice).setOnClickListener(this);
		
		// getUser() must return a user here; isLogin decides whether the logout button is kept.
		if(!UserManager.getInstance().getUser().isLogin()){
			view.findViewById(R.id.btnLogout).setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Only a confirmed dialog opens CameraWifiSettingActivity; declining leaves the screen
	 * unchanged.
	 */
	private void doAutoFirstWifiSetting() {
		getHelper().showDialog(getString(R.string.ShouCiPeiZhi), getString(R.string.QingQueRenSheXiangJiCYLDSSZT), new ShowDialogCallback() {
			@Override
			public void callback(boolean complete) {
				if(complete){
					Intent intent = new Intent(getActivity(), CameraWifiSettingActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Same flow as doFirstWifiSetting: when not on the camera's access point, confirming opens
	 * system Wi-Fi settings and the user must return and tap again; when connected,
	 * CameraInitSettingActivity opens directly.
	 */
	private void doCameraSetting() {
		if(!getHelper().isConnectedToMyAp()){
			getHelper().showDialog(getString(R.string.TiShi), getString(R.string.QingXianLianJieShouJiZSXJDWiFinWiFiMCMyAP), new ShowDialogCallback() {
				@Override
				public void callback(boolean complete) {
					if(complete){
						startActivity(getHelper().getWifiSettingIntent());
					}
				}
			});
		}else{
			startActivity(new Intent(getActivity(), CameraInitSettingActivity.class));
		}
	}

	private void doFirstWifiSetting() {
		if(!getHelper().isConnectedToMyAp()){
			getHelper().showDialog(getString(R.string.TiShi), getString(R.string.QingXianLianJieShouJiZSXJDWiFinWiFiMCMyAP), new ShowDialogCallback() {
				@Override
				public void callback(boolean complete) {
					if(complete){
						startActivity(getHelper().getWifiSettingIntent());
					}
				}
			});
		}else{
			 startActivity(new Intent(getActivity(), CameraInitSettingActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		// Ids registered in onCreateView without a case here, such as rlAccountSetting,
		// rlUserFeekback, rlVersionUpdate and rlAppRecommend, do nothing on click.
		switch (v.getId()) {
			case R.id.rlInitSetting://wifi初始配置
				doFirstWifiSetting();
				break;

			case R.id.rlAbout://关于
				startActivity(new Intent(getActivity(), AboutActivity.class));
				break;

			case R.id.rlAddDevice://添加设备
				Intent intent = new Intent(getActivity(), DeviceListActivity.class);
				// searchType 0 is passed to DeviceListActivity as given.
				intent.putExtra("searchType", 0);
				startActivity(intent);
				break;

			case R.id.rlAppIntroduce://app介绍
				Intent intent2 = new Intent(getActivity(), WelcomeGuideActivity.class);
				// is_introduce true is passed so WelcomeGuideActivity receives the flag.
				intent2.putExtra("is_introduce", true);
				startActivity(intent2);
				break;
			
			case R.id.btnLogout:
				doLogout();//退出
				break;

			case R.id.rlCameraUpgrade://相机升级
				startActivity(new Intent(getActivity(), CameraUpgradeActivity.class));
				break;
		}
	}

	/**
	 * 退出登录
	 */
	private void doLogout() {
		// logout() runs before setUser(null) because it needs the current user; getActivity()
		// still returns the finishing activity when the LoginActivity intent is built.
		getHelper().showDialog(getString(R.string.TiShi), getString(R.string.QueDingTuiChuDengLu), new ShowDialogCallback() {
			@Override
			public void callback(boolean complete) {
				if(complete){
					UserManager.getInstance().getUser().logout();
					UserManager.getInstance().setUser(null);
					getActivity().finish();
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});

	}
	
}

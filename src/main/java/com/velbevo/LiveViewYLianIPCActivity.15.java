package com.velbevo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.player.audio.AudioPlayer;
import com.media.callback.CameraEventCallback;
import com.media.callback.RecordStateCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.CameraDataUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.ToastUtils;
import com.sylato.util.UIFuntionUtil;
import com.sylato.widget.AutoChangeThemeImageView;
import com.sylato.widget.HorizontalListView;
import com.sylato.widget.HorizontalListViewAdapter;
import com.sylato.widget.HorizontalMenuScrollView;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import java.util.ArrayList;
import java.util.TreeMap;

import kankan.wheel.widget.a.l;

/**
 * Live view screen for one camera. It implements the gesture, touch, audio, record, connection and
 * PTZ callbacks that the device and player layers call back into.
 */
@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener,
	View.OnTouchListener, ViewSwitcher.ViewFactory, AudioPlayer.AudioPlayerCallback, CameraEventCallback, RecordStateCallback, IRegisterIOTCListener,
		getCountBack,BridgeService.CallBack_GSetSystemParmCallbackResult,BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult,
		PTZCtlView.OnSizeChangeListener, PTZCtlView.TouchMoveListener{

	private DeviceSettingClickListener mDeviceSettingOnClick;

	private MyProgressBar mProgressBar;
	private DeviceInfo mDevice;

	boolean StartisIFrame;
	private String mConnStatus;
	private MyCamera mMyCamera;
	private String mDevUID;
	private String mDevUUID;
	private boolean isHorizontal;
	private boolean isSupportPreset;
	private boolean isOneShow;
	private long nowtime;
	private long itemclicklasttime;

	private LinearLayout mRadioGroup_content;
	private HorizontalMenuScrollView mHorizontalMenuScrollView;

	private int showPanelSwitch;
	/** 设备设置弹窗切换标志 */
	private int showSettingPanelSwitch;
	private LinearLayout store_panel_ll;
	private LinearLayout volume_panel_ll;
	private RelativeLayout speaker_rel;
	private RelativeLayout mic_rel;
	private LinearLayout network_panel_ll;
	private LinearLayout alarm_panel_ll;
	private RelativeLayout bottom_menu_rl;

	private LinearLayout live_setting_panel_ll;
	private LinearLayout deviceinfo_panel_ll;
	private LinearLayout image_panel_ll;//图像

	private TextView camera_name_tv;
	private ImageView camera_iv;

	private LinearLayout net_work_info_ll;
	private RelativeLayout ip_rl;
	private RelativeLayout subnetmask_rl;
	private RelativeLayout gateway_rl;
	private RelativeLayout dns_rl;

	private TextView ip_tv;
	private TextView subnetmask_tv;
	private TextView gateway_tv;
	private TextView dns_tv;

	HorizontalListViewAdapter devicelistViewAdapter;
	HorizontalListView devices_horizontall;

	private TextView sdcard_free_size_tv;
	private TextView time_zone_tv;
	private ImageView clock_watermark_iv;
	private ImageView isvrmode_iv;//VR
	private ImageView summertime_mark_iv;
	private RelativeLayout global_protection_rl;
	private RelativeLayout summertime_mark_change_rl;
	private RelativeLayout motiondetect_enable_change_rl;
	private RelativeLayout osd_rel;
	private ImageView protection_enable_iv;
	private ImageView motion_enable_iv;
	private RelativeLayout motion_detection_change_rl;
	private TextView	 motion_detection_tv;
	private RelativeLayout isvrmode_change_rl;
	private TextView record_model_tv;
	private RelativeLayout recodetime_settings_change_rl;
	private RelativeLayout format_sdcard_rl;

	private RelativeLayout privacy_mode_rl;
	private RelativeLayout privacy_pwd_rl;
	private ImageView privacy_mode_img;

	private RelativeLayout filp_putmode_change_rl;
	private TextView filp_tx;
	private TextView filp_putmode_tx;

	//访问路由器的 SSID
	private TextView txtWiFiSSID;
	//wifi信号图标
	private ImageView wifi_signl_iv;
	private ImageView wifi_lock_iv;
	//wifi设置按钮
	private RelativeLayout wifi_change_rl;
	//扬声器音量值
	public int spvalue;
	//micval麦克音量值
	public int micvalue;
	private SeekBar spSeekBar;
	private SeekBar micSeekBar;
	//系统参数
	private TextView device_uboot_tv;
	//系统参数
	private TextView firmware_version_tv;
	private TextView firmware_kernel_tv;
	private TextView firmware_filessystem_tv;

	private TextView irLed_tv;
	private TextView ir_tv;

	private RelativeLayout irled_change_rl;

	private TextView show_ptz_show_tv;
	private TextView show_preset_show_tv;
	private LinearLayout ptz_information_ll;
	private LinearLayout preset_information_ll;
	private LinearLayout add_preset_ll;
	private ListView liv_preset_lv;
	PresetListAdapter mPresetAdapter;
	private TextView getting_preset_tip;
	private LinearLayout no_preset_tips_ll;
	private LinearLayout live_preset_panel_ll;
	private RelativeLayout live_preset_vertical_rl;
 	private ImageView auto_get_net_iv;

 	private RelativeLayout live_other_panel_rl;
 	private FrameLayout live_other_choose_fl;
 	private ImageView live_other_choose_img;

	FrameLayout live_loudspeaker_fl;

	private int screenHeight;
	private LinearLayout live_photo_panel_ll;
	private LinearLayout live_music_ll;
	private LinearLayout live_playback_panel_ll;
	private boolean openPlayBackFromHorizontal;
	private TextView title;
	private ListView live_photo_lv;
	private l mDataImageListVelbevoAdapter;
	private FrameLayout music_fl;
	private ImageView music_img;
	private ImageView pane_viedo_playback_iv;
	private ImageView photo_album_img;

	private String companyCode;

	private LinearLayout music_ll;//"音乐"按钮
	private ImageView music_iv;
	private ImageView vr_mode_gray_iv;//非VR模式下VR的按钮
	private TextView environment_tx;
	private TextView event_notification_tv;
	private RelativeLayout preset_change_ll;//设置项"预置位"
	private RelativeLayout sensor_setting_rl;//设置项"传感器"

	private LinearLayout live_photo_tip_ll;
	private ImageView live_btn_cctv_phonetics_iv;
	private TextView pwd_tip_tv;

	int[] width;
	int[] height;
	private int size;
	private TreeMap<String, ArrayList<ImageInfo>> mGroupImageMap;

	@SuppressLint("NewApi")
	private void initYLianPortraitView() {
		live_photo_panel_ll = (LinearLayout)findViewById(R.id.live_photo_panel_ll);
		live_music_ll = (LinearLayout)findViewById(R.id.live_music_ll);
		devices_horizontall=(HorizontalListView)findViewById(R.id.devices_horizontall);
		if(UbiaApplication.versionNameSub.equals("16") || UbiaApplication.versionNameSub.equals("27")){
			devices_horizontall.setVisibility(View.GONE);
			devicelistViewAdapter=new HorizontalListViewAdapter(this);
			devicelistViewAdapter.notifyDataSetChanged();
			devices_horizontall.setAdapter(devicelistViewAdapter);
			if(MainCameraFragment.DeviceList.size()<=1){
				devices_horizontall.setVisibility(View.GONE);
			}
			devices_horizontall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Debounce: a click within 1500 ms of the last accepted click is dropped.
					// itemclicklasttime moves only when a click is accepted, so steady tapping
					// cannot extend the wait.
					nowtime = System.currentTimeMillis();
					if (nowtime - itemclicklasttime < 1500)
						return;
					itemclicklasttime = nowtime ;
					final DeviceInfo deviceInfo = MainCameraFragment.DeviceList.get(position);
					// Tapping the device that is already shown does nothing.
					if(deviceInfo.UID.equals(mDevUID)){
					}else {
						// Any status other than 2 or 8 triggers a reconnect. The retry count is
						// reset, and the UID and credentials are copied into finals so the worker
						// thread does not read the DeviceInfo fields later.
						if(deviceInfo.connectionStatus!=2&&deviceInfo.connectionStatus!=8){
							ToastUtils.showLong(LiveViewYLianIPCActivity.this, getString(R.string.SheBeiLianJieZhuangTaiYCQSHZS));
							deviceInfo.connect_count = 0;
							final String uid = deviceInfo.UID;
							final String viewAccount = deviceInfo.viewAccount;
							final String viewPassword = deviceInfo.viewPassword;
							// Stop and start run on a worker thread so the connection calls stay
							// off the UI thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									CPPPPIPCChannelManagement.getInstance().StopPPPP(uid);
									try {
										// The pause separates the stop from the restart. An
										// interruption is swallowed, and the start still runs.
										Thread.sleep(300);
									}catch (Exception e){}
									// The status is cleared before StartPPPP, so a later tap is
									// not treated as online until a new status arrives.
									deviceInfo.connectionStatus = 0;
									LogHelper.d("开始连接设备：StartPPPP callBackMessageNotify ： " + uid);
									CPPPPIPCChannelManagement.getInstance().StartPPPP(deviceInfo.nickName, uid, viewAccount,
											viewPassword, "");
								}
							}).start();
							if(devicelistViewAdapter!=null)
								devicelistViewAdapter.notifyDataSetChanged();
						}else if(deviceInfo.connectionStatus==8){
							if(deviceInfo.connectionStatus!=2&&deviceInfo.connectionStatus==8){
								showinputNewPWDDialo(deviceInfo);
								if(devicelistViewAdapter!=null)
									devicelistViewAdapter.notifyDataSetChanged();
							}
						}else if(deviceInfo.connectionStatus==2){//在线
							// Switching to another online device. The order matters here.
							if(mProgressBar!=null)
								mProgressBar.show();
							else {
								mProgressBar=new MyProgressBar(LiveViewYLianIPCActivity.this);
								mProgressBar.show();
							}
							changeCameraView();
							// This must run while mDevUID still holds the old device's UID. After
							// the reassignment below, the stop would target the new device
							// instead.
							CPPPPIPCChannelManagement.getInstance().StopPPPPLivestream(mDevUID);
							mDevUID = deviceInfo.UID;
							mDevUUID = deviceInfo.UID;
							mConnStatus = deviceInfo.Status;
							mDevice = deviceInfo;
							if(CPPPPIPCChannelManagement.getInstance() != null)
								mMyCamera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
							if(devicelistViewAdapter!=null)
								devicelistViewAdapter.setCurrentUid(mDevUID);
							// dealData and initData run only after mDevice, mDevUID and mMyCamera
							// all point at the new device.
							dealData();
							initData();
							// Doorbell devices skip channel selection.
							if(!mDevice.isDoolBell)
								channelSel(1);
							title.setText(deviceInfo.nickName);
							scannerPhoto();
							// StartisIFrame and isOneShow are reset so the new stream starts with
							// the same state as a fresh open.
							StartisIFrame = false;
							isOneShow = true;
						}
					}
				}
			});
		}else {
			devices_horizontall.setVisibility(View.GONE);
		}
		// This runs before the list is handed to the adapter. devicelistViewAdapter is null unless
		// versionNameSub is "16" or "27", and in that case the strip gets no data.
		CameraDataUtil.sortCamera();
		if (devicelistViewAdapter != null) {
			devicelistViewAdapter.setData(MainCameraFragment.DeviceList);
			devicelistViewAdapter.setCurrentUid(mDevUID);
		}

		live_playback_panel_ll = (LinearLayout)findViewById(R.id.live_playback_panel_ll);
		live_setting_panel_ll = (LinearLayout)findViewById(R.id.live_setting_panel_ll);
		live_preset_panel_ll = (LinearLayout)findViewById(R.id.live_preset_panel_ll);
		bottom_menu_rl = (RelativeLayout)findViewById(R.id.bottom_menu_rl);

		live_loudspeaker_fl = (FrameLayout) findViewById(R.id.live_loudspeaker_fl);
		live_photo_lv = (ListView)findViewById(R.id.live_photo_lv);
		mDataImageListVelbevoAdapter = new l(this);
		live_photo_lv.setAdapter(mDataImageListVelbevoAdapter);
		// A photo row maps by position onto the keys of mGroupImageMap. TreeMap keys come in
		// ascending order, so row n opens the n-th smallest key. If position is past the last key,
		// no searchDate extra is sent. mGroupImageMap must be non-null by the time a row is
		// clicked.
		live_photo_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(LiveViewYLianIPCActivity.this,PhotoForSingleDeviceActivity.class);
				intent.putExtra("deviceInfo",mDevice);
				intent.putExtra("isFromLive",true);
				ArrayList<String> imagedates =new  ArrayList<String>();
				imagedates.addAll(mGroupImageMap.keySet());
				if (imagedates.size() > 0 && position < imagedates.size()) {
					intent.putExtra("searchDate",imagedates.get(position));
				}
				startActivity(intent);
			}
		});
		// Which talk button is set up depends on the layout: the loudspeaker frame is used in
		// landscape or when useUnCludeKeeperView is false, otherwise the CCTV phonetics image.
		if (!UIFuntionUtil.useUnCludeKeeperView() || isHorizontal) {
			//初始化'说话按键'
			setlive_loudspeaker_fl_Speaking();
		}else{
			//初始化'说话按键'
			live_btn_cctv_phonetics_iv=(ImageView) findViewById(R.id.live_btn_cctv_phonetics_iv);
			setlive_btn_cctv_phonetics_iv_Speaking();
		}
		live_other_choose_fl = (FrameLayout)findViewById(R.id.live_other_choose_fl);
		mHorizontalMenuScrollView = (HorizontalMenuScrollView) findViewById(R.id.horizontal_menu_sv);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.menu_content_ll);
		initSettingTopMenu();
		deviceinfo_panel_ll = (LinearLayout) findViewById(R.id.deviceinfo_panel_ll);

		store_panel_ll = (LinearLayout) findViewById(R.id.store_panel_ll);
		//音量
		volume_panel_ll = (LinearLayout) findViewById(R.id.volume_panel_ll);

		speaker_rel = (RelativeLayout) findViewById(R.id.speaker_rel);
		mic_rel = (RelativeLayout) findViewById(R.id.mic_rel);


		network_panel_ll = (LinearLayout) findViewById(R.id.network_panel_ll);
		alarm_panel_ll = (LinearLayout) findViewById(R.id.alarm_panel_ll);
		//图像
		image_panel_ll = (LinearLayout) findViewById(R.id.image_panel_ll);

		camera_name_tv = (TextView) findViewById(R.id.camera_name_tv);
		camera_iv = (ImageView) findViewById(R.id.camera_iv);
		TextView camera_uid_tv = (TextView) findViewById(R.id.camera_uid_tv);
		camera_uid_tv.setText(mDevUID);

		net_work_info_ll = (LinearLayout) findViewById(R.id.net_work_info_ll);
		ip_rl = (RelativeLayout) findViewById(R.id.ip_rl);
		ip_tv = (TextView) findViewById(R.id.ip_tv);

		subnetmask_rl = (RelativeLayout) findViewById(R.id.subnetmask_rl);
		subnetmask_tv = (TextView) findViewById(R.id.subnetmask_tv);
		gateway_rl = (RelativeLayout) findViewById(R.id.gateway_rl);
		gateway_tv = (TextView) findViewById(R.id.gateway_tv);

		dns_rl = (RelativeLayout) findViewById(R.id.dns_rl);
		dns_tv = (TextView) findViewById(R.id.dns_tv);

		ip_rl.setOnClickListener(mDeviceSettingOnClick);
		subnetmask_rl.setOnClickListener(mDeviceSettingOnClick);
		gateway_rl.setOnClickListener(mDeviceSettingOnClick);
		dns_rl.setOnClickListener(mDeviceSettingOnClick);

		auto_get_net_iv = (ImageView) findViewById(R.id.auto_get_net_iv);
		auto_get_net_iv.setOnClickListener(mDeviceSettingOnClick);

		sdcard_free_size_tv = (TextView) findViewById(R.id.sdcard_free_size_tv);
		time_zone_tv = (TextView) findViewById(R.id.time_zone_tv);
		findViewById(R.id.time_zone_change_rl).setOnClickListener(mDeviceSettingOnClick);
		findViewById(R.id.camera_pwd_change_rl).setOnClickListener(mDeviceSettingOnClick);
		findViewById(R.id.record_model_change_rl).setOnClickListener(mDeviceSettingOnClick);
		findViewById(R.id.camera_check_qrcode_rl).setOnClickListener(mDeviceSettingOnClick);
		recodetime_settings_change_rl=(RelativeLayout) findViewById(R.id.recodetime_settings_change_rl);
		recodetime_settings_change_rl.setOnClickListener(mDeviceSettingOnClick);
		record_model_tv = (TextView) findViewById(R.id.record_model_tv);
		format_sdcard_rl = (RelativeLayout) findViewById(R.id.format_sdcard_rl);
		format_sdcard_rl.setOnClickListener(mDeviceSettingOnClick);
		//扬声器与麦克风音量的seekBar
		spSeekBar = (SeekBar) findViewById(R.id.seekBarspeak);
		// Both volumes range from 0 to 255. A value is sent to the device only when the finger is
		// lifted, not while dragging. spvalue and micvalue record what was sent. mDevice and
		// mProgressBar must be non-null when the user releases the bar.
		spSeekBar.setMax(255);
		micSeekBar =(SeekBar) findViewById(R.id.seekBarmic);
		micSeekBar.setMax(255);
		spSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				CPPPPIPCChannelManagement.getInstance().SetSpeakParam(mDevice.UID, seekBar.getProgress());
				spvalue = seekBar.getProgress();
				mProgressBar.show();
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			}
		});
		micSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				CPPPPIPCChannelManagement.getInstance().SetMICParam(mDevice.UID, seekBar.getProgress());
				micvalue = seekBar.getProgress();
				mProgressBar.show();
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			}
		});
		clock_watermark_iv = (ImageView) findViewById(R.id.clock_watermark_iv);
		isvrmode_iv = (ImageView) findViewById(R.id.isvrmode_iv);
		summertime_mark_iv = (ImageView) findViewById(R.id.summertime_mark_iv);
		global_protection_rl= (RelativeLayout) findViewById(R.id.global_protection_rl);
		global_protection_rl .setOnClickListener(mDeviceSettingOnClick);
		summertime_mark_change_rl = (RelativeLayout) findViewById(R.id.summertime_mark_change_rl);
		summertime_mark_change_rl.setOnClickListener(mDeviceSettingOnClick);
		motiondetect_enable_change_rl= (RelativeLayout) findViewById(R.id.motiondetect_enable_change_rl);
		motiondetect_enable_change_rl.setOnClickListener(mDeviceSettingOnClick);
		osd_rel = (RelativeLayout) findViewById(R.id.clock_watermark_change_rl);
		osd_rel.setOnClickListener(mDeviceSettingOnClick);
		protection_enable_iv=(ImageView) findViewById(R.id.protection_enable_iv);
		motion_enable_iv=(ImageView) findViewById(R.id.motion_enable_iv);
		motion_enable_iv.setOnClickListener(mDeviceSettingOnClick);
		motion_detection_change_rl= (RelativeLayout) findViewById(R.id.motion_detection_change_rl);
		motion_detection_change_rl.setOnClickListener(mDeviceSettingOnClick);
		motion_detection_tv= (TextView) findViewById(R.id.motion_detection_tv);
		findViewById(R.id.ir_change_rl).setOnClickListener(mDeviceSettingOnClick);
		irled_change_rl=(RelativeLayout) findViewById(R.id.irled_change_rl);
		irled_change_rl.setOnClickListener(mDeviceSettingOnClick);
		ir_tv= (TextView) findViewById(R.id.ir_tv);
		irLed_tv = (TextView) findViewById(R.id.irled_tv);
		privacy_mode_rl=(RelativeLayout) findViewById(R.id.privacy_mode_rl);
		privacy_mode_rl.setOnClickListener(mDeviceSettingOnClick);


       if(UIFuntionUtil.useUnCludeKeeperView()){
    	   music_fl = (FrameLayout)findViewById(R.id.music_fl);
    	   music_iv = (ImageView)findViewById(R.id.music_iv);
    	   // companyCode "13" or "32" selects one music icon; all other codes get the other.
    	   if("13".equals(companyCode) || "32".equals(companyCode)){
        	   music_iv.setBackgroundResource(R.drawable.live_btn_music);
		    }else{
		    	music_iv.setBackgroundResource(R.drawable.live_btn_cctv_music02);
         	}
    	   // This is checked after the company icon, so fingerprint-lock support overrides it.
    	   if(mDevice.getFgSupportDbFpLock()==1){
         	   //支持指纹锁
      	       music_iv.setBackgroundResource(R.drawable.live_edit_init_pwd);
           }
    	   ((AutoChangeThemeImageView)music_iv) .setCanFresh(true);
       	   music_iv.setOnTouchListener(this);

       	    live_other_choose_img = (ImageView)findViewById(R.id.live_other_choose_img);
       	   ((AutoChangeThemeImageView)live_other_choose_img) .setCanFresh(true);
       	    live_other_choose_img.setBackgroundResource(R.drawable.live_btn_cctv_add02);
       	    live_other_choose_img.setOnTouchListener(this);

       }else{
    	   live_other_choose_fl.setOnClickListener(this);
       }


		privacy_pwd_rl=(RelativeLayout) findViewById(R.id.privacy_pwd_rl);
		privacy_pwd_rl .setOnClickListener(mDeviceSettingOnClick);
		privacy_mode_img = (ImageView) findViewById(R.id.privacy_mode_img);
			// The privacy rows appear only when a camera is attached and its versionData is at
			// least 8. A null mMyCamera hides them.
			if(mMyCamera != null && mMyCamera.versionData>=8){
				privacy_mode_rl.setVisibility(View.VISIBLE);
				privacy_pwd_rl.setVisibility(View.VISIBLE);
			}
			else{
				privacy_mode_rl.setVisibility(View.GONE);
				privacy_pwd_rl.setVisibility(View.GONE);
			}
			if((!UIFuntionUtil.needPrivateView(mDevice)&&!UIFuntionUtil.useUnCludeKeeperView())){
				privacy_pwd_rl.setVisibility(View.GONE);
			}else{
				if(privacy_mode_rl.getVisibility()==View.VISIBLE){
					privacy_pwd_rl.setVisibility(View.VISIBLE);
				}else{
					privacy_pwd_rl.setVisibility(View.GONE);
				}
			}

			// Whatever the branches above set, this leaves the password row visible exactly when
			// the privacy-mode row is visible.
			if(privacy_mode_rl.getVisibility()==View.VISIBLE){
				privacy_pwd_rl.setVisibility(View.VISIBLE);
			}else{
				privacy_pwd_rl.setVisibility(View.GONE);
			}

			findViewById(R.id.filp_change_rl).setOnClickListener(mDeviceSettingOnClick);
			filp_putmode_change_rl= (RelativeLayout) findViewById(R.id.filp_putmode_change_rl);
			filp_putmode_change_rl.setOnClickListener(mDeviceSettingOnClick);
			isvrmode_change_rl=(RelativeLayout) findViewById(R.id.isvrmode_change_rl);
			isvrmode_change_rl .setOnClickListener(mDeviceSettingOnClick);
			filp_tx= (TextView) findViewById(R.id.filp_tx);
			filp_putmode_tx= (TextView) findViewById(R.id.filp_putmode_tx);

			wifi_change_rl=(RelativeLayout) findViewById(R.id.wifi_change_rl);
			wifi_change_rl.setOnClickListener(mDeviceSettingOnClick);
			//访问路由器的 SSID
			txtWiFiSSID = (TextView) findViewById(R.id.txtWiFiSSID);
			//wifi信号图标
			wifi_signl_iv=(ImageView)findViewById(R.id.wifi_signl_iv);
			wifi_lock_iv=(ImageView)findViewById(R.id.wifi_lock_iv);

			live_photo_tip_ll=(LinearLayout)findViewById(R.id.live_photo_tip_ll);
			live_other_panel_rl=(RelativeLayout)findViewById(R.id.live_other_panel_rl);
			findViewById(R.id.viedo_playback_ll).setOnClickListener(mDeviceSettingOnClick);
			findViewById(R.id.photo_album_ll).setOnClickListener(mDeviceSettingOnClick);
			music_ll = (LinearLayout)findViewById(R.id.music_ll); 
			music_ll.setOnClickListener(mDeviceSettingOnClick);
			pwd_tip_tv = (TextView) findViewById(R.id.pwd_tip_tv);
			RelativeLayout rl_camera_checkupdate_change_rl = (RelativeLayout)findViewById(R.id.camera_checkupdate_change_rl);
			rl_camera_checkupdate_change_rl.setOnClickListener(mDeviceSettingOnClick);
			live_preset_panel_ll = (LinearLayout) findViewById(R.id.live_preset_panel_ll);
			live_preset_vertical_rl = (RelativeLayout)findViewById(R.id.live_preset_vertical_rl);
			live_preset_vertical_rl.setOnClickListener(mDeviceSettingOnClick);
			preset_information_ll = (LinearLayout) findViewById(R.id.preset_information_ll);
			ptz_information_ll = (LinearLayout) findViewById(R.id.ptz_information_ll);
			show_preset_show_tv = (TextView) findViewById(R.id.show_preset_show_tv);
			show_ptz_show_tv = (TextView) findViewById(R.id.show_ptz_show_tv);

			initFinCamView();
			show_ptz_show_tv.setOnClickListener(this);
			show_preset_show_tv.setOnClickListener(this);
			liv_preset_lv = (ListView)findViewById(R.id.liv_preset_lv);
			liv_preset_lv.setAdapter(mPresetAdapter);
			no_preset_tips_ll = (LinearLayout) findViewById(R.id.no_preset_tips_ll);
			getting_preset_tip = (TextView) findViewById(R.id.getting_preset_tip);
			add_preset_ll = (LinearLayout) findViewById(R.id.add_preset_ll);
			add_preset_ll.setOnClickListener(this);
			// The add-preset button is shown for preset support, motor support, or when
			// showFindCamAP is true. The vertical preset row also requires getFgSupportFullView()
			// other than 1. In the else branch, add_preset_ll keeps its previous visibility.
			if (isSupportPreset || mDevice.getFgSupportMotor() == 1 || UIFuntionUtil.showFindCamAP()) {
				add_preset_ll.setVisibility(View.VISIBLE);
				if(live_preset_vertical_rl!=null){
					if(mDevice.getFgSupportFullView()!=1){
						live_preset_vertical_rl.setVisibility(View.VISIBLE);
					}
				}
			}else{
				if(live_preset_vertical_rl!=null){
					live_preset_vertical_rl.setVisibility(View.GONE);
				}
			}
			showPresetListInfo();
			// Returning to portrait after playback was opened in landscape reopens panel 102 once,
			// and the flag is cleared so it does not repeat. Only the else branch restores the
			// saved panels, binds the firmware, VR, environment, preset and sensor rows, and calls
			// setSettingData.
			if(!isHorizontal && live_playback_panel_ll.getVisibility()==View.GONE && openPlayBackFromHorizontal){
				panelSwitch(102);
				openPlayBackFromHorizontal =false; 
			}else{
				panelSwitch(showPanelSwitch);
				settingPanelSwitch(showSettingPanelSwitch);

				// 按屏幕高度缩放底部面板的高度、按钮边距和图标尺寸
				ViewGroup.LayoutParams live_photo_panel_ll_lp = live_other_panel_rl.getLayoutParams();
				// Scales the bottom panel from the screen height. y becomes the height ratio times
				// 1.2, rounded to one decimal place. Examples: 1080 gives round(10.125)/10 = 1.0,
				// so height 110, padding 20, width 80. 1810 gives round(11.31)/10 = 1.1, so height
				// 275, padding 22, width 167. Heights from 1280 to 1800 inclusive keep the
				// defaults 150, 20 and 80. Heights of 1920 and above use the fixed values 330, 36
				// and 152.
				float y = screenHeight;
				live_photo_panel_ll_lp.height = 150;
				int padding = 20;
				int width = 80;
				if(screenHeight < 1280){
					y = Math.round((y/1280f*12));
					y = y/10;
					live_photo_panel_ll_lp.height = (int)(y*110);
					padding = (int) (20*y);
					width = (int)(80*y);
				}else if(screenHeight > 1800 && screenHeight < 1920){
					y = Math.round((y/1920f*12));
					y = y/10;
					live_photo_panel_ll_lp.height = (int)(y*250);
					padding = (int) (20*y);
					width = (int)(152*y);
				}else if(screenHeight >= 1920){
					live_photo_panel_ll_lp.height = 330;
					padding = 36;
					width = 152;
				}
				// The casts assume these three buttons sit directly inside a LinearLayout.
				LinearLayout.LayoutParams temLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.viedo_playback_ll).getLayoutParams();
				temLayoutParams.setMargins(0, padding, 0, 0);
				temLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.music_ll).getLayoutParams();
				temLayoutParams.setMargins(0, padding, 0, 0);
				temLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.photo_album_ll).getLayoutParams();
				temLayoutParams.setMargins(0, padding, 0, 0);

				((LinearLayout) findViewById(R.id.music_ll)).setVisibility(View.GONE);

				// These icons are not looked up in this method, so each may still be null here.
				if(pane_viedo_playback_iv != null){
					ViewGroup.LayoutParams layoutParams = pane_viedo_playback_iv.getLayoutParams();
					layoutParams.width = width;
					layoutParams.height = width;
				}
				if(photo_album_img != null){
					ViewGroup.LayoutParams layoutParams = photo_album_img.getLayoutParams();
					layoutParams.width = width;
					layoutParams.height = width;
				}
				if(music_img != null){
					ViewGroup.LayoutParams layoutParams = music_img.getLayoutParams();
					layoutParams.width = width;
					layoutParams.height = width;
				}

				//系统参数
				firmware_version_tv = (TextView) findViewById(R.id.firmware_version_tv);
				device_uboot_tv = (TextView) findViewById(R.id.device_uboot_tv);
				firmware_kernel_tv = (TextView) findViewById(R.id.firmware_kernel_tv);
				firmware_filessystem_tv = (TextView) findViewById(R.id.firmware_filessystem_tv);

				vr_mode_gray_iv = (ImageView)findViewById(R.id.vr_mode_gray_iv);
				vr_mode_gray_iv.setOnClickListener(this);

				findViewById(R.id.push_management_rl).setOnClickListener(mDeviceSettingOnClick);
				findViewById(R.id.environment_change_rl).setOnClickListener(mDeviceSettingOnClick);
				findViewById(R.id.event_notification_change_rl).setOnClickListener(mDeviceSettingOnClick);

				environment_tx = (TextView)findViewById(R.id.environment_tx);
				event_notification_tv = (TextView)findViewById(R.id.event_notification_tv);
				preset_change_ll = (RelativeLayout) findViewById(R.id.preset_change_ll);
				preset_change_ll.setOnClickListener(mDeviceSettingOnClick);

				sensor_setting_rl = (RelativeLayout)findViewById(R.id.sensor_setting_rl);
				sensor_setting_rl.setOnClickListener(mDeviceSettingOnClick);

				// This runs last so that every settings view bound above exists before the data is
				// filled in.
				setSettingData();
			}

	}



}

package com.velbevo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.camera.callback.CameraEventCallback;
import com.camera.callback.RecordStateCallback;
import com.media.audio.player.AudioPlayerCallback;
import com.record.RecordHelper;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.IOTC.IOTCAPIs;
import com.sylato.MyCamera;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.VelbeVoLiveViewTopMenu;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.UIFuntionUtil;
import com.sylato.widget.HorizontalMenuScrollView;
import com.sylato.widget.PTZCtlView;
import java.util.Comparator;
import java.util.List;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, 
		View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory,
		AudioPlayerCallback,
		BridgeService.PlayInterface,
		BridgeService.CallBack_GSetSystemParmCallbackResult, getCountBack,
		IRegisterIOTCListener, CameraEventCallback, RecordStateCallback, ShouldClearBuffer, AudioEncoder.AudioRecordResult ,PTZCtlView.OnSizeChangeListener, PTZCtlView.TouchMoveListener {

	private MyCamera mMyCamera;

	private String mDevUID;

	private DeviceInfo mDevice;

	// Decodes the device snapshot to YUV420 and tells the handler to show it.
	class SnapshotThread extends Thread {

		public void run() {

			initMediaDecode();
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}

	private LinearLayout live_photo_panel_ll;
	private LinearLayout live_playback_panel_ll;
	private RelativeLayout bottom_menu_rl;

	private RelativeLayout format_sdcard_rl;
	private LinearLayout live_setting_panel_ll;
	private LinearLayout live_preset_panel_ll;
	private LinearLayout live_music_ll;
	FrameLayout live_loudspeaker_fl;
	private RelativeLayout preset_change_ll;
	PTZCtlView mycircle;
	private TextView show_preset_show_tv;

	private SeekBar spSeekBar;
	private SeekBar micSeekBar;
	private RelativeLayout mic_rel;


	private ImageView camera_iv;
	private TextView camera_name_tv;
	private TextView ip_tv;
	private TextView subnetmask_tv;
	private TextView gateway_tv;
	private TextView dns_tv;
	private TextView sdcard_free_size_tv;
	private TextView time_zone_tv;
	private ImageView playback_type_img;
	private RelativeLayout summertime_mark_change_rl;
	private RelativeLayout global_protection_rl;
	private RelativeLayout irled_change_rl;
	private RelativeLayout sensor_setting_rl;
	private RelativeLayout filp_putmode_change_rl;
	private RelativeLayout live_preset_vertical_rl;

	private TextView pwd_tip_tv;


	private TextView firmware_version_tv;

	private TextView device_uboot_tv;

	private TextView firmware_kernel_tv;

	private TextView firmware_filessystem_tv;

	private LinearLayout volume_panel_ll, deviceinfo_panel_ll, store_panel_ll,
			network_panel_ll, image_panel_ll, alarm_panel_ll;

	private LinearLayout preset_information_ll;
	private LinearLayout ptz_information_ll;

	private HorizontalMenuScrollView mHorizontalMenuScrollView;
	private List<VelbeVoLiveViewTopMenu> settingTopMenuList;
	private LinearLayout mRadioGroup_content;
	private LinearLayout.LayoutParams params;

	/**
	 * Current main panel id, one of 101 to 105 as handled in panelSwitch.
	 */
	private int showPanelSwitch;
	/**
	 * Current settings sub-panel, 0 to 5; it is also the index of the top menu item built in
	 * initSettingTopMenu.
	 */
	private int showSettingPanelSwitch;
	
	private LinearLayout net_work_info_ll;

	private boolean isSupportPreset;
	Bitmap bitmap;

	/**
	 * Copies the device state into the settings views. timeZoneList must already be loaded by
	 * initMenuData, or the time zone lookup throws.
	 */
	private void setSettingData() {
		camera_name_tv.setText(mDevice.nickName);
		TextView uid =	(TextView) findViewById(R.id.uid_tv);
		uid.setText(mDevUID);
		
		if (bitmap != null) {
			camera_iv.setImageBitmap(bitmap);
		} else {
			camera_iv.setImageBitmap(mDevice.getSnapshot());
		}


		if (mDevice.getDii() != null) {
			net_work_info_ll.setVisibility(View.VISIBLE);
			setAuto_get_net_enable(mDevice.getDii().fgDhcp);
			ip_tv.setText(mDevice.getIpcIp());
			subnetmask_tv.setText(mDevice.getDii().subNetMaskStr);
			gateway_tv.setText(mDevice.getDii().gatewayStr);
			dns_tv.setText(mDevice.getDii().dnsStr);
		}

		// Sizes are divided by 1024 and shown with one decimal, e.g. sdFree 15360 and sdTotal
		// 30720 give "15.0G/30.0G".
		if (mDevice.sdTotal > 0) {
			sdcard_free_size_tv.setText(
					String.format("%.1f", (float) mDevice.sdFree / 1024.0)
							+ "G/"
							+ String.format("%.1f", (double) mDevice.sdTotal
							/ 1024) + "G");
		} else {
			if (mDevice.sdTotal <= 0) {
				// -1 and 0 each get their own message; any other value at or below zero leaves the
				// text unchanged.
				if (mDevice.sdTotal == -1) {
					sdcard_free_size_tv
							.setText(""
									+ getString(R.string.SDKaGeShiYuSXJBJRWFJX));
				} else if (mDevice.sdTotal == 0) {
					sdcard_free_size_tv.setText(""
							+ getString(R.string.WeiJianCeDaoSDK));
				}
			}
		}

		if (mDevice.getP2pVersion() > 2) {
			playback_type_img = (ImageView) findViewById(R.id.playback_type_img);
			if (playback_type_img != null)
				playback_type_img.setVisibility(View.VISIBLE);
		}

		// The format row is shown for every non-zero total, including -1, so a card reported as -1
		// can still be formatted.
		if (mDevice.sdTotal != 0) {
			format_sdcard_rl.setVisibility(View.VISIBLE);
		} else {
			format_sdcard_rl.setVisibility(View.GONE);
		}

		// -1 means no zone is known; an index at or past the end of the list leaves the text
		// unchanged.
		if (mDevice.nGMTDiff != -1)
			if (mDevice.nGMTDiff < timeZoneList.length)
				time_zone_tv.setText(timeZoneList[mDevice.nGMTDiff]);
		if (mDevice.recordmode != -1)
			setRecordmode(mDevice.recordmode);
		
		// The seek bars take 0 to 0xFF, so out-of-range values are clamped and written back to the
		// device object, e.g. 300 becomes 255 and -5 becomes 0.
		if(mDevice.micvolume>0xFF)mDevice.micvolume = 0xFF;
		if(mDevice.micvolume<0)mDevice.micvolume = 0x00;
		if(mDevice.speakervolume>0xFF)mDevice.speakervolume = 0xFF;
		if(mDevice.speakervolume<0)mDevice.speakervolume = 0x00;
		
		spSeekBar.setProgress(mDevice.speakervolume);
		micSeekBar.setProgress(mDevice.micvolume);

		if (mDevice.getfgNoGlobalDefense() == 1) {
			global_protection_rl.setVisibility(View.VISIBLE);
		} else {
			global_protection_rl.setVisibility(View.GONE);
		}

		if (mDevice.getFgSupportSummerTime() == 1) {
			summertime_mark_change_rl.setVisibility(View.VISIBLE);
		} else {
			summertime_mark_change_rl.setVisibility(View.GONE);
		}

		if (mDevice.getFgSupportRF() != 1 && mDevice.getFgSupportZibeeMode() == 1) {
		}

		if (mDevice.getFgIrLedUseArrayLed() == 0) {
			irled_change_rl.setVisibility(View.GONE);
		} else {
			irled_change_rl.setVisibility(View.VISIBLE);
		}
		// The warning is shown only while the view password is exactly "admin".
		if ("admin".equals(mDevice.viewPassword)) {
			pwd_tip_tv.setVisibility(View.VISIBLE);
			pwd_tip_tv.setTextColor(getResources().getColor(R.color.red));
		} else {
			pwd_tip_tv.setVisibility(View.GONE);
		}
		if (filp_putmode_change_rl != null) {
			if (mDevice.getVrmode() != 0) {
				filp_putmode_change_rl.setVisibility(View.GONE);
			} else {
				filp_putmode_change_rl.setVisibility(View.GONE);
			}
		}
		setIR(mDevice.irsetting);
		setIRLed(mDevice.ir_led_mode);
		setMotionsensitivity(mDevice.motionsensitivity);
		setFilp(mDevice.videoflips);
		setOSD(mDevice.osdEnable == 1 ? true : false);
		setFilpPutmode(mDevice.getInstallmode());
		setDST(mDevice.bitSummerTimeSwitch == 1 ? true : false);
		setEnvironment(mDevice.envmode);
		setAlarmmode(mDevice.alarmmode);
		setVrmode(mDevice.vrmode);

		firmware_version_tv.setText(mDevice.sAppVer);

		device_uboot_tv.setText(mDevice.dwUbootVer);

		firmware_kernel_tv.setText(mDevice.dwKernelVer);

		firmware_filessystem_tv.setText(mDevice.dwRootfsVer);
		// A device with full view support keeps whatever visibility the preset row already has.
		if (mDevice.getFgSupportPreset() == 1||mDevice.getFgSupportMotor() == 1||UIFuntionUtil.showFindCamAP()) {
			if (live_preset_vertical_rl != null&&mDevice.getFgSupportFullView()!=1)
				live_preset_vertical_rl.setVisibility(View.VISIBLE);

		} else {
			if (live_preset_vertical_rl != null)
				live_preset_vertical_rl.setVisibility(View.GONE);
		}
		
		if(mDevice.getFgSupportRF() == 1||mDevice.getFgSupportZibeeMode() == 1){
			sensor_setting_rl.setVisibility(View.VISIBLE);
		}else{
			sensor_setting_rl.setVisibility(View.GONE);
		}
		if(isSupportPreset){
			preset_change_ll.setVisibility(View.VISIBLE);
		}else{
			preset_change_ll.setVisibility(View.GONE);
		}
		
		if (mDevice.getFgSupportAlarmSoundSwitch() == 1) {
			bitAlarmSoundSwitch_change_rl
					.setVisibility(View.VISIBLE);
		} else {
			bitAlarmSoundSwitch_change_rl
					.setVisibility(View.GONE);
		}
		setbAlarmSoundSwitch(bAlarmSoundSwitch);
		// Single-element array used as an out parameter for the version number.
		long[] version={0};
		IOTCAPIs.UBIC_Get_Version(version);
		LogHelper.e("", "\u7248\u672c  UBIC_Get_Version:"+version[0]);
		MainCameraFragment.getexistDevice(mDevUID);
	}

	/**
	 * Filled in initMenuData from the TimeZoneList resource array and indexed by nGMTDiff.
	 */
	private String[] timeZoneList;

	/**
	 * In landscape only the timeline is toggled and switchId is ignored. Otherwise the panels are
	 * rebuilt on first entry or when a different panel is chosen.
	 */
	private void panelSwitch(int switchId) {
		if (isHorizontal) {
			if (findViewById(R.id.timelineView).getVisibility() != View.VISIBLE) {
				findViewById(R.id.timelineView).setVisibility(View.VISIBLE);
				initHorizontalScrollView();
			} else {
				findViewById(R.id.timelineView).setVisibility(View.GONE);
			}
			return;
		}
		if (isFristEnter || switchId != showPanelSwitch) {
			showOtherPanel(false);
			// Drops any pending message 105 before the visible panel changes.
			mMusicHandler.removeMessages(105);
			showPanelSwitch = switchId;
			switch (showPanelSwitch) {
			case 101:
				live_photo_panel_ll.setVisibility(View.VISIBLE);
				live_playback_panel_ll.setVisibility(View.GONE);
				live_setting_panel_ll.setVisibility(View.GONE);
				live_preset_panel_ll.setVisibility(View.GONE);
				bottom_menu_rl.setVisibility(View.VISIBLE);
				if (live_loudspeaker_fl != null)
					live_loudspeaker_fl.setVisibility(View.VISIBLE);
				live_music_ll.setVisibility(View.GONE);
				// The photo list is rescanned only while no recording is in progress.
				if (!recodeHelper.isRecording()) {
					scannerPhoto();
				}
				break;
			case 102:
				initHorizontalScrollView();
				live_photo_panel_ll.setVisibility(View.GONE);
				live_playback_panel_ll.setVisibility(View.VISIBLE);
				live_setting_panel_ll.setVisibility(View.GONE);
				live_preset_panel_ll.setVisibility(View.GONE);
				bottom_menu_rl.setVisibility(View.VISIBLE);
				if (live_loudspeaker_fl != null)
					live_loudspeaker_fl.setVisibility(View.VISIBLE);
				live_music_ll.setVisibility(View.GONE);
				if (null != mDevice && mDevice.getVrmode() == 0) {
				}
				break;
			case 103:
				live_photo_panel_ll.setVisibility(View.GONE);
				live_playback_panel_ll.setVisibility(View.GONE);
				live_setting_panel_ll.setVisibility(View.VISIBLE);
				live_preset_panel_ll.setVisibility(View.GONE);
				bottom_menu_rl.setVisibility(View.GONE);
				if (live_loudspeaker_fl != null)
					live_loudspeaker_fl.setVisibility(View.GONE);
				live_music_ll.setVisibility(View.GONE);
				break;
			case 104:
				live_photo_panel_ll.setVisibility(View.GONE);
				live_playback_panel_ll.setVisibility(View.GONE);
				live_setting_panel_ll.setVisibility(View.GONE);
				live_preset_panel_ll.setVisibility(View.VISIBLE);
				preset_information_ll.setVisibility(View.VISIBLE);
				ptz_information_ll.setVisibility(View.GONE);
				if(mycircle!=null){
					mycircle.setVisibility(View.GONE);
				}
				bottom_menu_rl.setVisibility(View.VISIBLE);
				if (!isSupportPreset&&show_preset_show_tv!=null) {
					show_preset_show_tv.setVisibility(View.GONE);
				}
				if (live_loudspeaker_fl != null)
					live_loudspeaker_fl.setVisibility(View.VISIBLE);
				live_music_ll.setVisibility(View.GONE);
				setPresetPanelView();
				break;
			case 105:
				live_photo_panel_ll.setVisibility(View.GONE);
				live_playback_panel_ll.setVisibility(View.GONE);
				live_setting_panel_ll.setVisibility(View.GONE);
				live_preset_panel_ll.setVisibility(View.GONE);
				live_music_ll.setVisibility(View.VISIBLE);
				bottom_menu_rl.setVisibility(View.VISIBLE);
				if (live_loudspeaker_fl != null)
					live_loudspeaker_fl.setVisibility(View.VISIBLE);
				// Asks the device for its current music playback state so the music panel can
				// reflect it.
				CPPPPIPCChannelManagement.getInstance()
						.getCurrentMusicPlayStatus(mDevUID);
				break;
			}
		} else if (showPanelSwitch == 102) {
			panelSwitch(102);
		}
	}

	/**
	 * The case numbers follow the order of settingTopMenuList: 0 device info, 1 storage, 2 image,
	 * 3 alarm, 4 network, 5 volume.
	 */
	private void settingPanelSwitch(int switchId) {
		showSettingPanelSwitch = switchId;
		switch (showSettingPanelSwitch) {
		case 0:
			deviceinfo_panel_ll.setVisibility(View.VISIBLE);
			store_panel_ll.setVisibility(View.GONE);
			volume_panel_ll.setVisibility(View.GONE);
			alarm_panel_ll.setVisibility(View.GONE);
			network_panel_ll.setVisibility(View.GONE);
			image_panel_ll.setVisibility(View.GONE);
			break;
		case 1:
			deviceinfo_panel_ll.setVisibility(View.GONE);
			store_panel_ll.setVisibility(View.VISIBLE);
			volume_panel_ll.setVisibility(View.GONE);
			alarm_panel_ll.setVisibility(View.GONE);
			network_panel_ll.setVisibility(View.GONE);
			image_panel_ll.setVisibility(View.GONE);
			break;
		case 2:
			deviceinfo_panel_ll.setVisibility(View.GONE);
			store_panel_ll.setVisibility(View.GONE);
			volume_panel_ll.setVisibility(View.GONE);
			alarm_panel_ll.setVisibility(View.GONE);
			network_panel_ll.setVisibility(View.GONE);
			image_panel_ll.setVisibility(View.VISIBLE);
			break;
		case 3:
			deviceinfo_panel_ll.setVisibility(View.GONE);
			store_panel_ll.setVisibility(View.GONE);
			volume_panel_ll.setVisibility(View.GONE);
			alarm_panel_ll.setVisibility(View.VISIBLE);
			network_panel_ll.setVisibility(View.GONE);
			image_panel_ll.setVisibility(View.GONE);
			break;
		case 4:
			deviceinfo_panel_ll.setVisibility(View.GONE);
			store_panel_ll.setVisibility(View.GONE);
			volume_panel_ll.setVisibility(View.GONE);
			alarm_panel_ll.setVisibility(View.GONE);
			network_panel_ll.setVisibility(View.VISIBLE);
			image_panel_ll.setVisibility(View.GONE);
			break;
		case 5:
			deviceinfo_panel_ll.setVisibility(View.GONE);
			store_panel_ll.setVisibility(View.GONE);
			volume_panel_ll.setVisibility(View.VISIBLE);
			// The microphone row is changed only for IPC type 1; for other types it keeps its
			// current visibility.
			if (null != mMyCamera && mMyCamera.mBIpcType == 1) {
				if (mDevice.getFgSupportSpeaker() == 1) {
					mic_rel.setVisibility(View.VISIBLE);
				} else {
					mic_rel.setVisibility(View.GONE);
				}
			}
			alarm_panel_ll.setVisibility(View.GONE);
			network_panel_ll.setVisibility(View.GONE);
			image_panel_ll.setVisibility(View.GONE);
			break;
		}
	}

	private boolean isHorizontal;
	private boolean isFristEnter;


	private void initMenuData() {
		VelbeVoLiveViewTopMenu Setting_menu1 = new VelbeVoLiveViewTopMenu(getString(R.string.SheBeiXinXi), R.drawable.selector_live_device_info_setting);
		VelbeVoLiveViewTopMenu Setting_menu2 = new VelbeVoLiveViewTopMenu(getString(R.string.CunChuSheZhi), R.drawable.selector_live_store_setting);
		VelbeVoLiveViewTopMenu Setting_menu3 = new VelbeVoLiveViewTopMenu(getString(R.string.YinLiangDiaoJie), R.drawable.selector_live_volume_setting);
		VelbeVoLiveViewTopMenu Setting_menu4 = new VelbeVoLiveViewTopMenu(getString(R.string.GaoJingSheZhi), R.drawable.selector_live_alarm_setting);
		VelbeVoLiveViewTopMenu Setting_menu5 = new VelbeVoLiveViewTopMenu(getString(R.string.WangLuoSheZhi), R.drawable.selector_live_network_setting);
		VelbeVoLiveViewTopMenu Setting_menu6 = new VelbeVoLiveViewTopMenu(getString(R.string.TuXiangSheZhi), R.drawable.selector_live_image_setting);
		// Insertion order is the index passed to settingPanelSwitch, so it must match that
		// method's cases; image goes third and volume last on purpose.
		settingTopMenuList.add(Setting_menu1);
		settingTopMenuList.add(Setting_menu2);
		settingTopMenuList.add(Setting_menu6);
		settingTopMenuList.add(Setting_menu4);
		settingTopMenuList.add(Setting_menu5);
		settingTopMenuList.add(Setting_menu3);

		timeZoneList = getResources().getStringArray(R.array.TimeZoneList);

	}

	private double num;
	private int size;

	private void initSettingTopMenu() {
		// Cleared first so calling this again does not add a second row of items.
		mRadioGroup_content.removeAllViews();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mHorizontalMenuScrollView.setParam(this, dm.widthPixels,
				mRadioGroup_content, findViewById(R.id.shade_left),
				findViewById(R.id.shade_right), findViewById(R.id.rl_column));
		Paint pFont = new Paint();
		for (int i = 0; i < settingTopMenuList.size(); i++) {
			final TextView rb = new TextView(this);
			rb.setTextAppearance(this,
					R.style.top_category_scroll_view_item_text);
			rb.setBackgroundResource(R.drawable.selector_radio_button);
			rb.setGravity(Gravity.CENTER);
			rb.setPadding(0, 5, 0, 5);
			rb.setId(i);
			rb.setSingleLine(true);
			rb.setText(settingTopMenuList.get(i).getMenuName());
			rb.setTextColor(getResources().getColorStateList(R.color.font_style_top_menu));
			rb.setBackgroundColor(getResources().getColor(R.color.bg_color2));
			rb.setTextSize(10f);
			final ImageView logoImage = new ImageView(this);
			logoImage.setPadding(0, 10, 0, 0);
			logoImage.setImageResource(settingTopMenuList.get(i)
					.getMenuImageId());
			// Each label is one sixth of the screen width, one per menu entry, e.g. 1080 px wide
			// gives 180 px.
			params = new LinearLayout.LayoutParams(dm.widthPixels / 6,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int)(5.0*num);
			params.rightMargin = (int)(5.0*num);
			LinearLayout item = new LinearLayout(this);
			// Offset by 1000 so the item id does not collide with the label id i set above; the
			// click listener looks items up by this id.
			item.setId(i + 1000);
			item.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams item_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			item.setGravity(Gravity.CENTER_HORIZONTAL);
			item.setLayoutParams(item_params);
			// The first and last items get different edge padding from the items in between.
			if(i==0){
				item.setPadding(14, 0, 13, 0);
			}else if(i==settingTopMenuList.size()-1){
				item.setPadding(13, 0, 13, 0);
			}else{
				item.setPadding(13, 0, 14, 0);
			}
			item.addView(logoImage);
			item.addView(rb, params);
			// Restores the highlight on the sub-panel that is already selected.
			if (showSettingPanelSwitch == i) {
				item.setSelected(true);
			}
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The loop index is the child position, which equals the menu index and
					// therefore the settingPanelSwitch case for the tapped item.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View childView = mRadioGroup_content.getChildAt(i)
								.findViewById(i + 1000);
						if (childView != v) {
							childView.setSelected(false);
						} else {
							childView.setSelected(true);
							settingPanelSwitch(i);
						}
					}
				}
			});
			mRadioGroup_content.addView(item, i);
		}
	}
	private RelativeLayout bitAlarmSoundSwitch_change_rl;
	private boolean bAlarmSoundSwitch;

	/**
	 * Opens the time zone picker with the current index; request code 0 identifies the result.
	 */
	private void showTimeZoneDialo() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("dev_uuid", mDevice.UUID);
		bundle.putString("dev_uid", mDevice.UID);
		bundle.putInt("TimezoneIndex", mDevice.nGMTDiff);
		intent.putExtras(bundle);
		intent.setClass(this, SelectTimezoneYLianIpcActivity.class);
		startActivityForResult(intent, 0);
	}
	RecordHelper recodeHelper;

	private Handler mMusicHandler;

	/**
	 * Raw Comparator; every element passed in must be an ImageInfo, or the cast throws.
	 */
	private class ImageInfoComparator implements Comparator {

		@Override
		public int compare(Object obj1, Object obj2) {
			return compareLastModified((ImageInfo) obj1, (ImageInfo) obj2);
		}

		// Orders images newest first.
		public int compareLastModified(ImageInfo img1, ImageInfo img2) {
			// A null img2 returns -1 before img1 is checked, so nulls sort last, and two nulls
			// compare as -1.
			int i = -1;
			if (img2 == null)
				return i;
			if (img1 == null)
				return 1;
			// Only the sign of the difference is returned, so a newer img2 sorts first: img1 at
			// 100 and img2 at 200 give 1, and equal times give 0.
			i = (img2.lastModifed - img1.lastModifed) >= 0 ? ((img2.lastModifed
					- img1.lastModifed) > 0 ? 1 : 0) : -1;
			return i;
		}
	}

}

package com.velbevo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.recorder.RecordHelper;
import com.audio.player.AudioPlayer;
import com.media.event.CameraEventCallback;
import com.media.event.RecordStateCallback;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.DeviceIpcSettingActivity;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.PresetInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.NotificationTagManager;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.PreferenceUtil;
import com.sylato.util.SavePhoto;
import com.sylato.util.ToastUtils;
import com.sylato.util.UIFuntionUtil;
import com.sylato.vr.GLView;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory,
		AudioPlayer.AudioPlayerCallback, CameraEventCallback, RecordStateCallback,
		IRegisterIOTCListener, getCountBack,
		BridgeService.CallBack_GSetSystemParmCallbackResult,
		BridgeService.PlayInterface, ShouldClearBuffer,
		AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener,PTZCtlView.TouchMoveListener

{
	private RelativeLayout image_control_rlayout;
	FrameLayout live_ptz_vertical_fl;
	private ImageView vr_mode_gray_iv, right_image2;
	private MyProgressBar mProgressBar;
	private FrameLayout music_fl;
	private FrameLayout live_other_choose_fl;
	private boolean isGetSuccess;
	private LinearLayout live_playback_panel_ll;
	private ImageView edit_init_pwd_img;
	private LinearLayout add_preset_ll;
	private TextView show_preset_show_tv, show_ptz_show_tv;
	private FrameLayout pop_vga_fl, pop_hd_fl, pop_outdoor_fl,pop_indoor60_fl,pop_indoor50_fl;
	FrameLayout pop_1080p_fl, pop_auto_fl;
	private FrameLayout pop_normal_fl, pop_rotate_fl, pop_mirror_fl,
			pop_mirror_rotate_fl;
	private RelativeLayout live_privacy_mode_rel,live_regulate_vertical_rl,bitAlarmSoundSwitch_change_rl;
	private int size;
	private ImageView saveImage_iv,rightIco;
	private TextView title;
	private Animation myAnimation_zoomout;
	private boolean isHorizontal;
	private boolean show_preset_view;
	private Handler handler;
	private boolean isShowOtherPanel;
	private List<PresetInfo> presetList;
	private DeviceInfo mDevice;
	private boolean IsmVoiceComeFromDev;
	private boolean IsmVoiceGotoDev;
	private Monitor monitorNormal;
	private GLView monitorGlview;
	private boolean showPtzLand;
	private long mBackPressTime;
	boolean LastIsListen;
	private boolean isPrivateMode;
	private PopupWindow mPopupWindowSetting;
	private PopupWindow mPrivacyOpenPrivacyDialog;
	private boolean isPTZAuto;

	private boolean isFirstOpenPrivacyMode;
	private int nowScreenWidth;
	private String companyCode;
	private int screenHeight;
	private FrameLayout night_ir,auto_pir,day_ir;
	private PopupWindow popupWindow_in;
	boolean StartisIFrame;
	private String mDevUID;
	private boolean isGlobalRef;
	Bitmap bitmap;
	private int mPopViewSettingWidth;
	RecordHelper recodeHelper;

	/**
	 * Runs off the UI thread: the decoder is set up before the stored snapshot is converted, and
	 * message 1238 is sent only after snapshopBytes has been assigned.
	 */
	class SnapshotThread extends Thread {
		@Override
		public void run() {
			initMediaDecode();
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}

	@Override
	public void onClick(View v) {
		LogHelper.v("onTouch", "MotionEvent  "+ "onClick");
		if (mDevice != null) {
			// Any tap other than left_ll is swallowed while connectionStatus is not 2; it shows a
			// toast and the progress bar and starts a reconnect instead, so the back button still
			// works on a dropped link.
			if (mDevice.connectionStatus != 2 && R.id.left_ll!=v.getId()) {
				ToastUtils.showShort(this,R.string.SheBeiLianJieZhuangTaiYCQSHZS);
				mProgressBar.show();	
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Checked again inside the thread because the status may change before it
						// runs; status 8 also skips the restart.
						if (mDevice.connectionStatus != 2 && mDevice.connectionStatus != 8) {
							LogHelper.e("test", "重连设备！！！  selectedDevice.UID="+ mDevice.UID);
							mDevice.connect_count=0;
							String devUID = mDevice.UID;
							String devUser = mDevice.viewAccount;
							String devPwd = mDevice.viewPassword;
							// The stop, the 300 ms pause and the start go in that order so the old
							// session is torn down before a new one opens for the same UID.
							CPPPPIPCChannelManagement.getInstance()
									.StopPPPP(devUID);
							try {
								Thread.sleep(300);
							} catch (Exception e) {
							}
							CPPPPIPCChannelManagement.getInstance().StartPPPP(
									mDevice.nickName, devUID, devUser, devPwd,"");
						}
					}
				}).start();
				return;
			}
		}
		switch (v.getId()) {
		case R.id.left_ll:
			// In landscape the first back press only leaves fullscreen and does not finish.
			if (isHorizontal) {
				System.gc();
				isHorizontal = false;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
				// PORTRAIT forces the rotation right away, then SENSOR lets the device rotate
				// freely again.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); 
				return;
			}else{
				this.finish();
			}
			break;
		case R.id.right_image:
			if (UIFuntionUtil.useUnCludeKeeperView()) {
				if (!super.checkisManager(mDevice)) {
					return;
				}
				DatabaseManager mDBManager = new DatabaseManager(
						LiveViewYLianIPCActivity.this);
				isGlobalRef = false;
				if (mDevice != null) {
					// Toggles the motion alarm and keeps four things in step: the database flag,
					// the notification tag, the icon and the device setting sent with code 253.
					if (mDevice.isAlarm) {
						mDevice.isAlarm = false;
						mDBManager.updateIsHarassment(mDevice.UID, 0);
						// Doorbell devices keep their notification tag when the alarm is turned
						// off.
						if (!mDevice.isDoolBell) {
							NotificationTagManager.getInstance().removeTag(
									mDevice.UID);
						}

						rightIco.setImageResource(R.drawable.wise_home_motion_switch_off);
						CPPPPIPCChannelManagement.getInstance().setNoteInfo(
								mDevice.UID,
								253,
								0);
					} else {
						mDevice.isAlarm = true;
						mDBManager.updateIsHarassment(mDevice.UID, 1);
						NotificationTagManager.getInstance().addTag(
								mDevice.UID);
						rightIco.setImageResource(R.drawable.wise_home_motion_switch_on);
						CPPPPIPCChannelManagement.getInstance().setNoteInfo(
								mDevice.UID,
								253,
								1);
					}
				}
			} else {
				EditCamera();
			}
			break;
		case R.id.right_image2:
			// Only install modes 4 and 2 swap with each other. Any other mode is left as it is and
			// shows the 180 icon.
			if (mDevice.getInstallmode() == 4) {
				changePutmodeFilp(2);
				if (this.monitorGlview != null) {
					monitorGlview.setCameraPutModel(mDevice.getInstallmode());
				}
			} else if (mDevice.getInstallmode() == 2) {
				changePutmodeFilp(4);
				if (this.monitorGlview != null) {
					monitorGlview.setCameraPutModel(mDevice.getInstallmode());
				}
			}
			if (mDevice.getInstallmode() == 4) {
				right_image2.setBackgroundResource(R.drawable.add_icon_equipment_down_360);
			} else {
				right_image2.setBackgroundResource(R.drawable.add_icon_equipment_forward_180);
			}
			break;
		case R.id.right_image3:
			if (UIFuntionUtil.useUnCludeKeeperView()) {
				if (UbiaApplication.getInstance().getVersionNameSub()
						.equals("13")) {
					Intent intentDevice = new Intent();
					Bundle bundleDevice = new Bundle();
					bundleDevice.putString("dev_uuid", mDevice.UUID);
					bundleDevice.putString("dev_uid", mDevice.UID);
					intentDevice.putExtras(bundleDevice);
					intentDevice.setClass(this, DeviceIpcSettingActivity.class);
					startActivityForResult(intentDevice, 1113);
				} else {
					try {
						if (mDevice != null) {
							// For non-doorbell devices this queues a query for 500 ms later and
							// asks for the Wi-Fi list and IP info before the editor opens.
							// Exceptions are ignored, so EditCamera always runs.
							if (!mDevice.isDoolBell) {
								handler.postDelayed(
										new Runnable() {
											@Override
											public void run() {
												CPPPPIPCChannelManagement.getInstance().Write433Data(mDevUID,8458, AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(
																7, 0, 0, 0,Packet.intToByteArray_Little(0)), 16);
											}
										}, 500);
								CPPPPIPCChannelManagement.getInstance().GetListWifiAp(mDevUID);
								CPPPPIPCChannelManagement.getInstance().getDevIpAndType(mDevice.UID);
							}
						}
						
					} catch (Exception e) {
						
					}
					EditCamera();
				}
			} else {
				Intent intent_music = new Intent(this,
						BlueToothMusicActivity.class);
				intent_music.putExtra("device_uid", mDevUID);
				startActivity(intent_music);
			}
			break;

		case R.id.live_video_fl:
			saveVideo();
			break;

		case R.id.live_camera_fl:
			// The GL view is the capture source only when VR mode is non-zero and full view is
			// supported. Otherwise the normal monitor is used.
			if (monitorGlview != null
					&& mDevice != null
					&& mDevice.getVrmode() != 0
					&& mDevice.getFgSupportFullView() == 1) {
				bitmap = monitorGlview.getLastPlayingView();
			} else if (monitorNormal != null) {
				bitmap = monitorNormal.getLastPlayingView();
			}
			if (bitmap != null) {
				saveImage_iv.setImageBitmap(bitmap);
				saveImage_iv.setVisibility(View.VISIBLE);
				if (myAnimation_zoomout == null) {
					myAnimation_zoomout = AnimationUtils.loadAnimation(this,
							R.anim.save_image_anim);
				}
				saveImage_iv.startAnimation(myAnimation_zoomout);
				myAnimation_zoomout
						.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}
							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								saveImage_iv.setVisibility(View.GONE);
							}
						});

				if (bitmap != null) {
					synchronized (bitmap) {
						new SavePhoto(bitmap, mDevice, this,handler).savePhotoToSystem();
						System.gc();
					}
				}

				// 全屏的时候不扫描图片
				if (!isHorizontal) {
					scannerPhoto();
				}
			}
			break;
		case R.id.live_calendar_vertical_fl:
			if (mDevUID != null) {
				DeviceInfo device = MainCameraFragment
						.getexistDevice(mDevUID);
				if (device.sdTotal <= 0) {	
				}
			} else {
				showToast(R.string.ChaKanShiJianShiBai);
				return;
			}

			if (isHorizontal) {
				panelSwitch(102);
				initHorizontalScrollView();
			}
			break;
		case R.id.live_regulate_vertical_rl:
		case R.id.live_regulate_vertical_fl:
			if (mPopupWindowSetting == null) {
				initSettingPopupWindow();
			}
			MyCamera targetCamera = CPPPPIPCChannelManagement.getInstance()
					.getexistCamera(mDevUID);
			// The quality menu is blocked while StartisIFrame is set and the live stream is not
			// running, which the sound button also treats as playback.
			if (targetCamera != null && !targetCamera.isStartLiveStream() && StartisIFrame) {
					showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
				return;
			}
			// Menu width is a share of screen width. For example, at 1080 px wide it is 1080/4 =
			// 270, or 1080/5 = 216 with presets. In landscape at 1920 it is 1920/7 = 274.
			mPopViewSettingWidth = nowScreenWidth / 4;
			if (mDevice != null && mDevice.getFgSupportPreset() == 1) {
				mPopViewSettingWidth=nowScreenWidth / 5;
			}
			
			
			if (isHorizontal) {
				mPopViewSettingWidth = nowScreenWidth / 7;
				// Height is a multiple of the tapped view's height: 2 rows, or 3 when 1080p adds a
				// row. The checks below can overwrite this value.
				int popHeight = 2 * v.getHeight();
				if (screenHeight < 1300) {
					popHeight = 2 * v.getHeight();
				}
				if(mDevice != null && mDevice.getFgSupport1080p() == 1){
					popHeight = 3 * v.getHeight();
				}
				mPopupWindowSetting.setHeight(popHeight);
			}
			mPopupWindowSetting.setWidth(mPopViewSettingWidth);
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			
			if (mDevice != null) {
				if (mDevice.getFgNoSupport720P() == 0) {
					pop_hd_fl.setVisibility(View.VISIBLE);
				} else {
					pop_hd_fl.setVisibility(View.GONE);
					mPopupWindowSetting.setHeight(2 * v.getHeight());
				}
			}
			
			if (mDevice != null) {
				if (mDevice.getFgSupport1080p() == 1) {
					pop_1080p_fl.setVisibility(View.VISIBLE);
					// 部分定制版本不显示高清选项
					if ((companyCode.equals("16")) || (companyCode.equals("12"))
							|| ("31".equals(companyCode))
							|| "30".equals(companyCode)
							|| UbiaApplication.versionNameSub.equals("33")
							|| UbiaApplication.versionNameSub.equals("37")
							|| UbiaApplication.versionNameSub.equals("38")
							|| UbiaApplication.versionNameSub.equals("39")
							|| UbiaApplication.versionNameSub.equals("36")
							|| "20".equals(companyCode)
							|| (companyCode.equals("27"))
							|| (companyCode.equals("13"))) {
						pop_hd_fl.setVisibility(View.GONE);
						mPopupWindowSetting.setHeight(2 * v.getHeight());
					}else{
						if (mDevice != null) {
							if (mDevice.getFgNoSupport720P() == 0) {
								pop_hd_fl.setVisibility(View.VISIBLE);
								mPopupWindowSetting.setHeight(3 * v.getHeight());
							} else {
								pop_hd_fl.setVisibility(View.GONE);
								mPopupWindowSetting.setHeight(2 * v.getHeight());
							}
						}
					}
				} else {
					pop_1080p_fl.setVisibility(View.GONE);
					mPopupWindowSetting.setHeight(2 * v.getHeight());
				}
			}
			// The y offset subtracts the popup height so the menu opens directly above the tapped
			// view.
			mPopupWindowSetting.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
					location[1]- this.mPopupWindowSetting.getHeight());
			break;
		case R.id.live_sound_vertical_fl:
		case R.id.live_sound_vertical_rl:
			MyCamera audioCamera = CPPPPIPCChannelManagement.getInstance()
					.getexistCamera(mDevUID);
			// 非直播（回放）状态下的声音开关
			if (audioCamera != null && !audioCamera.isStartLiveStream() && StartisIFrame) {
				if (IsmVoiceComeFromDev) {
					LastIsListen = false;
					StopAllSpeak();
					CPPPPIPCChannelManagement.getInstance().PPPPStopAudioThread_Audio(
							mDevUID);
				} else {
					StartPlaybackAudio();
				}
				break;
			}
			if (IsmVoiceComeFromDev) {
				LastIsListen = false;
				StopAudio();
				break;
			}
			StartAudio();
			// Duplex devices only get a notice here; StartAudio has already run.
			if (mDevice.getFgSupportAudioDuplex() != 0) {
				showToast(R.string.SheBeiZhiChiShuangGongDJ);
				break;
			}
			if (IsmVoiceGotoDev) {
			}
			break;
		case R.id.live_amplify_vertical_fl:
		case R.id.live_amplify_vertical_rl:
			System.gc();
			if (isHorizontal) {
				isHorizontal = false;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); 
		
			} else if (!isHorizontal) {
				isHorizontal = true;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			break;
		case R.id.bitAlarmSoundSwitch_change_rl:
			if (!super.checkisManager(mDevice)) {
				return;
			}
			if (!mDevice.online) {
				showToast(R.string.DangQianSheBeiBuZaiX);
				return;
			}
			// Needs manager rights, an online device and device info already fetched, in that
			// order.
			if (!isGetSuccess) {
				showToast(R.string.SheBeiXinXiHuoQuZ);
				return;
			}
			setbAlarmSoundSwitch();
			break;
		case R.id.add_preset_ll:
			// A device holds at most 10 presets.
			if (presetList.size() >= 10) {
				ToastUtils.showLong(this,getString(R.string.YuZhiWeiGeShuYiDSX));
			} else {
				showAddPresetDialog();
			}

			break;
		case R.id.edit_init_pwd_img:
			showEditInitPwdDialog(mDevice);
			break;
		case R.id.show_preset_show_tv:
			show_preset_view = true;
			setPresetPanelView();
			break;
		case R.id.show_ptz_show_tv:
			show_preset_view = false;
			setPresetPanelView();
			break;
		case R.id.live_other_choose_fl:
			if (UIFuntionUtil.useKannSky()) {
				saveVideo();
			} else {
				showOtherPanel(!isShowOtherPanel);
			}
			break;

		case R.id.pop_vga_fl:
			// Resolution cannot change while recording, or while there is no recorder yet. The
			// codes sent are 1 for VGA, 0 for HD, 2 for 1080p and 250 for auto.
			if(recodeHelper == null || recodeHelper.isRecording()){
				showToast(R.string.ZhengZaiLuXiangZhongQingXTZLX);
				return;
			}
			channelSel(1);
			break;
		case R.id.pop_hd_fl:
			if(recodeHelper == null || recodeHelper.isRecording()){
				showToast(R.string.ZhengZaiLuXiangZhongQingXTZLX);
				return;
			}
			channelSel(0);
			break;
		case R.id.pop_1080p_fl:
			if(recodeHelper == null || recodeHelper.isRecording()){
				showToast(R.string.ZhengZaiLuXiangZhongQingXTZLX);
				return;
			}
			channelSel(2);
			break;
		case R.id.day_ir:
			setIRmode(2);
			SetIREnvironment(2);
			mPopupWindowSetting.dismiss();
			break;
		case R.id.night_ir:
			setIRmode(1);
			SetIREnvironment(1);
			mPopupWindowSetting.dismiss();
			break;
		case R.id.auto_pir:
			setIRmode(0);
			SetIREnvironment(0);
			mPopupWindowSetting.dismiss();
			break;
		case R.id.pop_outdoor_fl:
			SetViedoEnvironment(2);
			break;
		case R.id.pop_indoor60_fl:
			SetViedoEnvironment(1);
			break;
		case R.id.pop_indoor50_fl:
			SetViedoEnvironment(0);
			break;
		case R.id.pop_auto_fl:
			if(recodeHelper == null || recodeHelper.isRecording()){
				showToast(R.string.ZhengZaiLuXiangZhongQingXTZLX);
				return;
			}
			channelSel(250);
			break;
		case R.id.pop_normal_fl:
			SetVideoFlip(0);
			break;
		case R.id.pop_rotate_fl:
			SetVideoFlip(1);
			break;
		case R.id.pop_mirror_fl:
			SetVideoFlip(2);
			break;
		case R.id.pop_mirror_rotate_fl:
			SetVideoFlip(3);
			break;
		case R.id.live_calendar_vertical_rl:
			if (!isHorizontal) {
				// Only in portrait. A negative sdTotal does nothing. Zero or positive toggles the
				// playback panel: 102 when it is hidden, 101 otherwise.
				if (mDevice.sdTotal <= 0) {
					if (mDevice.sdTotal == 0) {
						if (live_playback_panel_ll.getVisibility() == View.GONE) {
							panelSwitch(102);
						} else {
							panelSwitch(101);
						}
					}
					break;
				}
				if (live_playback_panel_ll.getVisibility() == View.GONE) {
					panelSwitch(102);
				} else {
					panelSwitch(101);
				}
			}
			break;
		case R.id.vr_mode_gray_iv:
			// Surface mode cannot be switched while the progress bar is showing.
			if (mProgressBar != null && mProgressBar.isShowing()) {
				break;
			}
			monitorGlview.changeSurfaceMode();
			break;
		case R.id.live_ptz_vertical_fl:
			showPtzLand=!showPtzLand;
			if(showPtzLand){
				image_control_rlayout.setVisibility(View.VISIBLE);
			}else{
				image_control_rlayout.setVisibility(View.GONE);
			}
			break;
		case R.id.title:
			// Debug mode only. The first tap just records the time. A second tap within 1000 ms
			// flips the PTZ command between 1 and 6. A gap of exactly 1000 ms matches neither
			// branch and changes nothing.
			if(PreferenceUtil.getInstance().getBoolean("IS_DEBUG_MODEL", false)){
				long mTime = new Date().getTime();
				if(mTime-mBackPressTime>1000){
					mBackPressTime = mTime;
					return;
				}
				if (mTime - mBackPressTime < 1000) {
					int ptzCommand = isPTZAuto ? 6 : 1;
					isPTZAuto = !isPTZAuto;
					CPPPPIPCChannelManagement.getInstance().setPTZControl(mDevice.UID,ptzCommand);
				}	
			}			
			break;
		case R.id.live_privacy_mode_rel:
			if (!super.checkisManager(mDevice)) {
				return;
			}
			// A password dialog is shown if privacy mode is already on, or if the p2p version
			// needs a password to change it.
			if (isPrivateMode) {
				showPrivacyPwdDialog();
				return;
			}
			if (UIFuntionUtil.usePrivateViewWithPassword(mDevice
					.getP2pVersion())) {
				showPrivacyPwdDialog();
				return;
			}
			mProgressBar.show();
			
			 // The first time, the prompt dialog is shown and nothing is sent. Later taps send
			 // mode 2 directly.
			 if (!isFirstOpenPrivacyMode) {/* 提示用户开启隐私模式 */
				isFirstOpenPrivacyMode = true;
				if (mPrivacyOpenPrivacyDialog != null) {
					mPrivacyOpenPrivacyDialog.showAtLocation(findViewById(R.id.rlmonitor), Gravity.CENTER, 0, 0);
				}else{
					showFirstOpenPrivacyDialog();
				}		
				return;
			}
			 /*隐私模式*/
			CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevUID, 2);
							
			break;
		case R.id.button_in_1:
			popupWindow_in.dismiss();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;

		case R.id.button_in_2:
			popupWindow_in.dismiss();		
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}			
			break;
		case R.id.popup_create_group_create_d:
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
			case R.id.music_fl:
				Intent intent_music = new Intent(this,BlueToothMusicActivity.class);
				intent_music.putExtra("device_uid", mDevUID);
				startActivity(intent_music);
			break;
		default:
			break;
		}
	}

		private class ImageInfoComparator implements Comparator {
			/* 实现接口中的方法  */
			@Override
			public int compare(Object p1, Object p2) {
				ImageInfo person1 = (ImageInfo) p1;
				ImageInfo person2 = (ImageInfo) p2;
				return compareLastModified(person1, person2);
			}

			/**
			 * Sorts newest first. For example, p1=200 and p2=100 gives -1, so p1 comes first. A
			 * non-null entry sorts before a null one.
			 */
			public int compareLastModified(ImageInfo p1, ImageInfo p2) {
				int result = -1;
				if (p2 == null)
					result = -1;
				else if (p1 == null)
					result = 1;
				else {
					if (p2.lastModifed - p1.lastModifed >= 0)
						result = (p2.lastModifed - p1.lastModifed > 0) ? 1 : 0;
					else
						result = -1;
				}
				return result;
			}
		}
}

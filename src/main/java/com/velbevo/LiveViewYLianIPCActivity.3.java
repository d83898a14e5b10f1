package com.velbevo;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.GestureDetector.OnGestureListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;
import com.bluesee.bluesee.R;
import com.audio.player.AudioPlayer;
import com.camera.event.CameraEventCallback;
import com.camera.event.RecordStateCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService.CallBack_GSetSystemParmCallbackResult;
import com.sylato.BridgeService.PlayInterface;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder.AudioRecordResult;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.PreferenceUtil;
import com.sylato.util.ToastUtils;
import com.sylato.util.UIFuntionUtil;
import com.sylato.widget.AutoChangeThemeImageView;
import com.sylato.widget.PTZCtlView.OnSizeChangeListener;
import com.sylato.widget.PTZCtlView.TouchMoveListener;
import java.util.Comparator;

// Live view screen for YLian IPC devices: portrait layout setup, PTZ control callbacks
// and the view size change handling, along with a snapshot thread and an image comparator.
@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements
		OnGestureListener, OnClickListener, OnTouchListener, ViewFactory,AudioPlayer.AudioPlayerCallback,CameraEventCallback,RecordStateCallback,IRegisterIOTCListener,getCountBack,CallBack_GSetSystemParmCallbackResult,PlayInterface,ShouldClearBuffer,AudioRecordResult,OnSizeChangeListener,TouchMoveListener{
	private DeviceInfo mDevice;
	private ImageView rightIco;
	private TextView title;
	
	private String mDevUID;
    private String companyCode;
    private boolean IsmVoiceComeFromDev = false;
	private boolean IsmVoiceGotoDev = false;
	private boolean isPrivateMode = false;
	private LinearLayout live_playback_panel_ll;
	private ImageView live_sound_vertical_iv;
	private ImageView live_loudspeaker_iv;

	private PopupWindow mPopupWindowSetting;
	private RelativeLayout mView;
	int[] width;
	int[] height;
	private int screenWidth = 0;
	private int screenHeight = 0;
	
	private int monitorNormalVerticalWidth;
	private int monitorNormalVerticalHeight;
	
	private int monitorNormalLandscapeWidth;
	private int monitorNormalLandscapeHeight;
	
	private ImageView privacy_mode_img;
	
	private int nowScreenWidth = 0;
	
	private TextView ptz_zoom_txt;
	
	private ImageView edit_init_pwd_img;

	private LinearLayout bottom_menu_ll;
	private ImageView bt_music_img;
	private RelativeLayout image_control_zoom_rlayout;
	private ImageView live_camera_iv;
	private RelativeLayout live_preset_vertical_rl;
	private ImageView live_privacy_mode_iv;
	private RelativeLayout live_privacy_mode_rel;
	private ImageView live_video_img;
	private TextView mTime;
	TextView motion_level;
	TextView notify_mode;
	TextView record_mode;
	private ImageView pir_battry_img;
	private TextView text_number;
	private TextView text_number_new;
	private TextView text_time;
	private ImageView tipImgView;
	private boolean isHorizontal;
	private Monitor monitorNormal;
	private boolean isChangeonConfigChange;
	long LastClickTime;
	long ThisClickTime;
	
	private void setupViewInPortraitLayout() {
		initData();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Full screen needs both calls: adding FLAG_FULLSCREEN and clearing
		// FLAG_FORCE_NOT_FULLSCREEN.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		if (UIFuntionUtil.useUnCludeKeeperView()) {
			setContentView(R.layout.new_keerperlive_live_view_portrait);
		} else {
			setContentView(R.layout.new_ipc_live_view_portrait);
		}
		isChangeonConfigChange = true;

		if (UIFuntionUtil.useKannSky()) {
			live_video_img = (ImageView) findViewById(R.id.live_video_img);
			edit_init_pwd_img = (ImageView) findViewById(R.id.edit_init_pwd_img);
			if ("admin".equals(mDevice.viewPassword))
				edit_init_pwd_img.setVisibility(View.VISIBLE);

			edit_init_pwd_img.setOnClickListener(this);
		}

		isHorizontal = false;
		nowScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

		mView = (RelativeLayout) findViewById(R.id.mview_rl);
		// The first-run tip is set up only while tipImgView is still null. Later calls to this
		// method skip it.
		if (tipImgView == null) {
			if (PreferenceUtil.getInstance().getBoolean("FIRST_ENTER_IPC_LIVE_PAGE", true)) {
				// Orientation stays locked to portrait until the tip is dismissed, so the tip
				// cannot be rotated away while it is showing.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				tipImgView = (ImageView) findViewById(R.id.tip_iv);
				if (tipImgView != null) {
					tipImgView.setTag(true);
					tipImgView.setVisibility(View.VISIBLE);
					if (!UbiaApplication.getInstance().isChinaSetting()) {
						tipImgView.setImageResource(R.drawable.live_setting_tip_en_img);
					}

					tipImgView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The tag tracks the tip step. The first tap switches to the gestures
							// tip. The second tap saves the flag so the tip never shows again,
							// restores sensor rotation and hides the tip.
							if ((Boolean) tipImgView.getTag()) {
								tipImgView.setImageResource(R.drawable.live_gestures_tip_img);
								tipImgView.setTag(false);
							} else {
								PreferenceUtil.getInstance().putBoolean(
										"FIRST_ENTER_IPC_LIVE_PAGE",
										false);
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
								tipImgView.setVisibility(View.GONE);
							}
						}
					});
				}
			}
		}
		text_number = (TextView) findViewById(R.id.text_number);
		text_number.setVisibility(View.VISIBLE);
		pir_battry_img = (ImageView) findViewById(R.id.pir_battry_img);
		if(mDevice.isDoolBell)
		pir_battry_img.setVisibility(View.VISIBLE);


		ptz_zoom_txt = (TextView) findViewById(R.id.ptz_zoom_txt);

		text_time = (TextView) findViewById(R.id.text_time);
		
		
		if(rightIco!=null)
			rightIco.setVisibility(View.VISIBLE);
		if(text_number!=null)
		text_number.setText(""+getString(R.string.JiaZaiShiPin));
		
		if(text_number_new!=null)
			text_number_new.setText(""+getString(R.string.JiaZaiShiPin));

		bottom_menu_ll = (LinearLayout) findViewById(R.id.bottom_menu_ll);
		bottom_menu_ll.getBackground().setAlpha(100);
		// initView runs before the voice, privacy and preset blocks below, which use views it may
		// set up, such as live_sound_vertical_iv and live_loudspeaker_iv.
		this.initView();
		updateVRmodeView(mDevice);

		initYLianPortraitView();
		initMusicPanelView();
		findViewById(R.id.live_amplify_vertical_rl).setOnClickListener(this);
		
		bt_music_img = (ImageView) findViewById(R.id.bt_music_img);
		((AutoChangeThemeImageView) bt_music_img).setCanFresh(true);
		
		bt_music_img.setOnTouchListener(this);
		
		if(!mDevice.isDoolBell){
		CPPPPIPCChannelManagement.getInstance().getCurrentMusicPlayStatus(mDevUID);
		CPPPPIPCChannelManagement.getInstance().getCurBtPlayMusicStatus(mDevUID);
		}

		if (UIFuntionUtil.useUnCludeKeeperView()) {
			live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_mute_off02);

			((AutoChangeThemeImageView) live_sound_vertical_iv).setCanFresh(true);
		}
		// 隐私模式控件
		if (UIFuntionUtil.needPrivateView(mDevice)) {
			LogHelper.d("显示隐私模式");
			live_camera_iv = (ImageView) findViewById(R.id.live_camera_iv);
			if (live_camera_iv != null) {
				live_camera_iv.setBackgroundResource(R.drawable.live_downbar_icon_camera);
				((AutoChangeThemeImageView) live_camera_iv).setCanFresh(true);
				((AutoChangeThemeImageView) live_camera_iv).setOnTouchListener(this);
			} else {
				findViewById(R.id.live_camera_fl).setOnClickListener(this);
			}
			live_privacy_mode_rel = (RelativeLayout) findViewById(R.id.live_privacy_mode_rel);
			live_privacy_mode_rel.setOnClickListener(this);
			live_privacy_mode_iv = (ImageView) findViewById(R.id.live_privacy_mode_iv);
			if (isPrivateMode) {
				if (live_privacy_mode_iv != null) {
					live_privacy_mode_iv.setImageResource(R.drawable.live_btn_cctv_privacy_press);
				}
				privacy_mode_img.setImageResource(R.drawable.setting_switch_on);
			} else {
				if (live_privacy_mode_iv != null) {
					live_privacy_mode_iv.setImageResource(R.drawable.live_btn_cctv_privacy);
				}
				privacy_mode_img.setImageResource(R.drawable.setting_switch_off);
			}
			// Privacy mode is offered only when the P2P version is 8 or higher. The check after
			// this one can hide the control again, so keep the two in this order.
			if (mDevice != null && mDevice.getP2pVersion() >= 8) {
				live_privacy_mode_rel.setVisibility(View.VISIBLE);
			} else {
				live_privacy_mode_rel.setVisibility(View.GONE);
			}
			if (live_privacy_mode_rel != null && UIFuntionUtil.showKaanskySetUpDev()) {
				live_privacy_mode_rel.setVisibility(View.GONE);
			}
		} else {
			live_privacy_mode_rel = (RelativeLayout) findViewById(R.id.live_privacy_mode_rel);
			live_privacy_mode_rel.setOnClickListener(this);
			live_privacy_mode_iv = (ImageView) findViewById(R.id.live_privacy_mode_iv);
			if (live_privacy_mode_rel != null) {
				live_privacy_mode_rel.setVisibility(View.GONE);
			}
			if (live_privacy_mode_iv != null) {
				live_privacy_mode_iv.setVisibility(View.GONE);
			}
		}

		findViewById(R.id.live_sound_vertical_rl).setOnClickListener(this);
		findViewById(R.id.live_calendar_vertical_rl).setOnClickListener(this);
		mTime = (TextView) findViewById(R.id.mytime);
		motion_level = (TextView) findViewById(R.id.motion_level);
		record_mode = (TextView) findViewById(R.id.record_mode);
		notify_mode = (TextView) findViewById(R.id.notify_mode);

		// When neither direction of voice is active, all speaking is stopped. Otherwise the icons
		// are chosen from the four combinations of listening from and talking to the device.
		if (!IsmVoiceComeFromDev && !IsmVoiceGotoDev) {
			if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
				live_sound_vertical_iv.setOnTouchListener(this);
			} else {
				live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);

				live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
			}

			StopAllSpeak();

		} else {
			if (IsmVoiceComeFromDev && !IsmVoiceGotoDev) {
				if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
					live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_on02);
				} else {
					live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
					live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
				}
			}
			if (!IsmVoiceComeFromDev && IsmVoiceGotoDev) {
				if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
					live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_mute_off02);
				} else {
					live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker_press);
					live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
				}
			}
			if (IsmVoiceComeFromDev && IsmVoiceGotoDev) {

				if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
					live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_on02);
				} else {
					live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
					live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker_press);

				}

			}
		}
		// The preset panel is hidden only when presets, the motor and showFindCamAP are all off.
		// Otherwise it is shown unless the device supports full view.
		if(mDevice.getFgSupportPreset()!=1&&mDevice.getFgSupportMotor()!=1&&(!UIFuntionUtil.showFindCamAP())){
			if(live_preset_vertical_rl!=null){
				live_preset_vertical_rl.setVisibility(View.GONE);
			}
		}else{
			if(live_preset_vertical_rl!=null&&mDevice.getFgSupportFullView()!=1){
				live_preset_vertical_rl.setVisibility(View.VISIBLE);
			}
		}
		
		
		// A settings popup left open from the previous layout is closed so it does not stay
		// attached over the new content view.
		if (mPopupWindowSetting != null && mPopupWindowSetting.isShowing()) {
			mPopupWindowSetting.dismiss();
		}
		if(title!=null){
			if(mDevice != null && mDevice.nickName != null)
					title.setText(mDevice.nickName);
		}
		
		// This hides the right icon for company code 23 or version sub 29, overriding the VISIBLE
		// set earlier.
		if(("23".equals(companyCode) || UbiaApplication.versionNameSub.equals("29"))&&rightIco!=null){
			rightIco.setVisibility(View.GONE);
		}
		
		setImg_control_runrefresh();
		
		// For non-full-view devices, the landscape size is the portrait screen size turned
		// sideways. For example, screenWidth 1080 and screenHeight 1920 give landscape 1920 x
		// 1080. The portrait height is taken from monitorNormal's current layout.
		if(mDevice.getFgSupportFullView()==0){
			monitorNormalVerticalWidth = screenWidth;
			if(monitorNormal!=null){
				monitorNormalVerticalHeight = monitorNormal.getLayoutParams().height;
				
				monitorNormalLandscapeWidth = screenHeight;
				monitorNormalLandscapeHeight = screenWidth;
				
				monitorNormal.setScreenRatio(monitorNormalVerticalWidth, monitorNormalVerticalHeight, monitorNormalLandscapeWidth, monitorNormalLandscapeHeight);
			}
		}
		// Version sub 13 hides the other panels and the playback panel.
		if(UbiaApplication.versionNameSub.equals("13")){
			// 隐藏动感板块
			showOtherPanel(false);
			live_playback_panel_ll.setVisibility(View.GONE);
		}
	} 
	
	@Override
	public void backActivon(int backStatus) {
		ThisClickTime = System.currentTimeMillis();
		// Presses closer than 800 ms to the last accepted one are dropped, and so is a backStatus
		// of -1. LastClickTime moves only on an accepted press, so a steady stream of quick
		// presses still gets one through every 800 ms.
		if (ThisClickTime - LastClickTime < 800||backStatus == -1) // 800毫秒，时间间隔
		{
			return;
		} else {
			LastClickTime = ThisClickTime;
			// Maps backStatus to a PTZ command: 2 sends 6, 3 sends 3, 0 sends 2, 1 sends 1. Any
			// other value is accepted but sends nothing.
			if (2 == backStatus) {

				// The toast only informs the user. The command below is sent even when the device
				// reports no support for that direction.
				if (mDevice.getFgNoSupportPtzFuncLevel() == 1) {
					ToastUtils.showShort(this,
							getString(R.string.BuZhiChiShuiPingYunTKZ));
				}

				CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 6);

			} else if (3 == backStatus) {

				if (mDevice.getFgNoSupportPtzFuncLevel() == 1) {
					ToastUtils.showShort(this,
							getString(R.string.BuZhiChiShuiPingYunTKZ));
				}

				CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 3);

			} else if (backStatus == 0) {

				if (mDevice.getFgNoSupportPtzFuncVer() == 1) {
					ToastUtils.showShort(this,
							getString(R.string.BuZhiChiChuiZhiYunTKZ));
				}

				CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 2);

			} else if (1 == backStatus) {

				if (mDevice.getFgNoSupportPtzFuncVer() == 1) {
					ToastUtils.showShort(this,
							getString(R.string.BuZhiChiChuiZhiYunTKZ));
				}

				CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 1);

			}
		}
	}
	
	@Override
	public void onSizeChangeChanged(final int a,final int b) {
		if(image_control_zoom_rlayout != null){
			// The size callback can come from a non-UI thread, so the layout change is posted to
			// the UI thread. a and b are final so the Runnable can capture them.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					image_control_zoom_rlayout.getLayoutParams().width = a;
					image_control_zoom_rlayout.getLayoutParams().height = b;
					image_control_zoom_rlayout.requestLayout();
					image_control_zoom_rlayout.invalidate();
				}
			});
		}
	}
	
	

	/**
	 * Decoding is initialised before the snapshot is converted. Message 1238 tells mHandler the
	 * converted bytes are ready in snapshopBytes.
	 */
	class SnapshotThread extends Thread {

		@Override
		public void run() {
			initMediaDecode();
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}

	}
	
	
		/**
		 * Sorts newest first: when o2 is newer, compare returns 1, which places o1 after o2. A
		 * null o2 returns -1 and a null o1 returns 1, so a single null goes to the end.
		 */
		private class ImageInfoComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {// 按照文件日期比较大小
			return compareLastModified((ImageInfo) o1, (ImageInfo) o2);
		}

		public int compareLastModified(ImageInfo photoInfo1, ImageInfo photoInfo2) {
			int result = -1;
			if (photoInfo2 == null) {
			} else if (photoInfo1 == null) {
				result = 1;
			} else if (photoInfo2.lastModifed - photoInfo1.lastModifed >= 0) {
				if (photoInfo2.lastModifed - photoInfo1.lastModifed > 0) // time2比time1大?
					result = 1;
				else
					result = 0;
			}
			return result;
		}
	}
	
}

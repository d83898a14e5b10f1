package com.velbevo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.media.audio.AudioBuffer;
import com.media.audio.AudioPlayer;
import com.media.callback.CameraEventCallback;
import com.media.callback.RecordStateCallback;
import com.media.record.RecordHelper;
import com.media.save.mSaveCallBack;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPChannelManagement;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceBlueToothMusicInfo;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.DeviceMusicInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.PresetInfo;
import com.sylato.bean.VelbeVoLiveViewTopMenu;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.DateUtils;
import com.sylato.util.LogHelper;
import com.sylato.util.StringUtils;
import com.sylato.util.ToastUtils;
import com.sylato.util.UIFuntionUtil;
import com.sylato.widget.EditTextDrawable;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import com.sylato.widget.PasswordView;
import com.sylato.widget.PresetControlPanelDialog;
import com.view.timeline.MyHorizontalScrollView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import kankan.wheel.widget.a.l;

@SuppressLint({ "NewApi" })
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
		View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory, AudioPlayer.AudioPlayerCallback,
		CameraEventCallback, RecordStateCallback, IRegisterIOTCListener, getCountBack,
		BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface, ShouldClearBuffer,
		AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener, PTZCtlView.TouchMoveListener {
	int PPPP_MODE;
	private LinearLayout add_preset_ll;
	private FrameLayout auto_pir;
	private ImageView bt_music_img;
	private EditTextDrawable camera_connect_pwd_et;
	private EditTextDrawable camera_new_pwd_et;
	private ProgressBar configure_pb;
	private TextView configure_tv;
	int day;
	private FrameLayout day_ir;
	private boolean flag_showpsd;
	private boolean isProtectionCanChange;
	private boolean isShowMiscImg;
	private ListView live_photo_lv;
	private LinearLayout live_photo_tip_ll;
	private RelativeLayout live_preset_vertical_rl;
	private ImageView live_privacy_mode_iv;
	private TextView live_time_tv;
	private Dialog mChangePrivacyAlertDialog;
	private DeviceBlueToothMusicInfo mCurDeviceBlueToothMusicInfo;
	private DeviceMusicInfo mCurrentPlayMusicInfo;
	private l mDataImageListVelbevoAdapter;
	private String mDevUID;
	private Animation mMusicAnim;
	private MyCamera mMyCamera;
	private int mOnlineNm;
	PresetControlPanelDialog mPresetControlDialog;
	private PopupWindow mPrivacyAlertDialog;
	private PopupWindow mPrivacyOpenPrivacyDialog2;
	private MyProgressBar mProgressBar;
	RelativeLayout monitor_rl;
	int month;
	private SeekBar music_play_seekbar;
	private TextView music_play_time_tv;
	MyHorizontalScrollView myHorizontalScrollView;
	private FrameLayout night_ir;
	private boolean noIndication;
	private ImageView pir_battry_img;
	private ImageView pir_battry_img_new;
	private ImageView play_pause_ok_img;
	private PasswordView privacy_pwd_view;
	private int recPlayBackTimeUTC;
	String retext;
	private TextView rockbacktoLive_photo;
	private TextView text_number;
	private TextView text_number_new;
	private TextView text_relay;
	private TextView text_time;
	private TextView txtWiFiSSID;
	private String wifiTips;
	private RelativeLayout wifi_change_rl;
	private EditTextDrawable wifi_new_pwd_et;
	int year;
	private final int SHOW_PHOTO_PANEL;
	private final int SHOW_PLAYBACK_PANEL;
	private final int SHOW_SETTING_PANEL;
	private final int SHOW_PRESET_PANEL;
	private final int SHOW_MUSIC_PANEL;
	private final int SHOW_DEVICEINFO_PANEL;
	private final int SHOW_STORE_PANEL;
	private final int SHOW_VOLUME_PANEL;
	private final int SHOW_ALARM_PANEL;
	private final int SHOW_NETWORK_PANEL;
	private final int SHOW_IMAGE_PANEL;
	private boolean isOSD;
	private boolean isPrivateMode;
	private boolean isSetPrivateMode;
	private boolean isDST;
	private boolean isHorizontal;
	private boolean isAutoGetIp;
	private boolean openPlayBackFromHorizontal;
	private AudioPlayer audioPlayer;
	AudioBuffer listenBuffer;
	private List<VelbeVoLiveViewTopMenu> settingTopMenuList;
	boolean oldListening;
	private List<AVIOCTRLDEFs.SWifiAp> m_wifiList;
	int videoflips;
	int envmode;
	int motionsensitivity;
	int alarmmode;
	int recordmode;
	int sdtotal;
	int sdfree;
	int audioCodec;
	public int micvalue;
	public int spvalue;
	boolean isOpenSteerWheel;
	boolean isOpencontrol_swheel;
	AVIOCTRLDEFs.PtzInfoEventStruct PtzInfoEvent;
	private AudioBuffer AudioBuffer;
	private AudioEncoder audioEncoder;
	private int streamType;
	private boolean isShowBasicPanel;
	private boolean isFristEnter;
	private int currentPresetPosition;
	private boolean isThisGetList;
	private boolean isSupportPreset;
	private boolean isSupportClick;
	private boolean isClickReplace;
	private boolean isFristGetPresetList;
	private boolean isruning;
	private long mBackPressTime;
	private boolean isPTZAuto;
	private int showPanelSwitch;
	private int showSettingPanelSwitch;
	private long lastPostLoginTime;
	private long lastPostplayTime;
	private CPPPPChannelManagement mChannelManagement;
	private CPPPPIPCChannelManagement mCPPPPIPCChannelManagement;
	private boolean isSrollToCurrentTime;
	private boolean isChangeingDate;
	private boolean isruningRefresh;
	private boolean startAndView;
	private Handler mHandler;
	private Handler presetHandle;
	private byte bPlayType;
	private boolean show_preset_view;
	int ConnectCount;
	Runnable Reconnectrun;
	boolean ispostingconnect;
	private Handler handler;
	private String mConnStatus;
	private DeviceInfo mDevice;
	private boolean IsmVoiceComeFromDev;
	private boolean IsmVoiceGotoDev;
	private String mplayTime;
	private Monitor monitorNormal;
	int[] width;

	class InitDecodeThread extends Thread {
		@Override
		public void run() {
			initMediaDecode();
			// Decoder setup and snapshot conversion run on this thread. Message 1238 is sent only
			// after snapshopBytes has been set.
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}

	class MusicPlaySecTimeTask extends TimerTask {
		/**
		 * activity must be assigned before the task is scheduled; run() reads it with no null
		 * check.
		 */
		LiveViewYLianIPCActivity activity;

		@Override
		public void run() {
			// This counts up only while playState is 0 and a track is set, one second per run. It
			// posts 104 so the seek bar follows.
			if (activity.playState == 0 && activity.mCurrentPlayMusicInfo != null) {
				if (activity.mCurrentPlayMusicInfo.getCur_play_sec() < activity.mCurrentPlayMusicInfo.getTotal_time_sec()) {
					activity.mCurrentPlayMusicInfo.setCur_play_sec(activity.mCurrentPlayMusicInfo.getCur_play_sec() + 1);
					activity.mMusicHandler.sendEmptyMessage(104);
					if (activity.musicTimeTaskGetDataCount > 0) {
						activity.musicTimeTaskGetDataCount = 0;
					}
				} else if (activity.musicTimeTaskGetDataCount < 20) {
					CPPPPIPCChannelManagement.getInstance().getCurrentMusicPlayStatus(activity.mDevUID);
					activity.musicTimeTaskGetDataCount++;
				}
			}
		}
	}

	/** 按修改时间从新到旧排序 */
	private class ImageInfoComparator implements Comparator<ImageInfo> {
		@Override
		public int compare(ImageInfo info, ImageInfo info1) {
			// Newer lastModifed sorts first, and equal times compare as 0. A null argument sorts
			// after a non-null one. For example, with info at 200 and info1 at 100 the result is
			// -1, so info comes first.
			int result = -1;
			if (info1 != null) {
				if (info == null) {
					result = 1;
				} else if (info1.lastModifed - info.lastModifed >= 0L) {
					result = info1.lastModifed - info.lastModifed > 0L ? 1 : 0;
				}
			}
			return result;
		}
	}

	/** 每60秒检查一次WiFi是否已连接，未连接则通知界面 */
	class IdleCheckThread extends Thread {
		LiveViewYLianIPCActivity activity;

		@Override
		public void run() {
			do {
				// If t1 is still 0 the first check fires at once, because the elapsed time is
				// already over 60000 ms. The loop ends only when stopCheck becomes true. That
				// happens here after a timeout with no connection, or in handler cases 833 and
				// 10241 when a connected AP is found.
				if (System.currentTimeMillis() - activity.t1 > 60000L) {
					if (!activity.changeStatus) {
						Message message = new Message();
						message.what = 123;
						activity.handler.sendMessage(message);
						// Message 123 tells the handler that the WiFi is not connected.
						activity.changeStatus = false;
						activity.stopCheck = true;
					}
					activity.t1 = System.currentTimeMillis();
				}
			} while (!activity.stopCheck);
		}
	}

	private boolean isGetWifiTableSuccess;
	boolean stopCheck;
	protected IdleCheckThread m_threadCheck;
	private long t1;
	private boolean changeStatus;
	private boolean isWifiLock;
	private boolean wifi_flag_showpsd;
	EditTextDrawable.DrawableListener drawableWifiListener;
	private boolean isShowOtherPanel;
	private List<ImageInfo> mImageInfos;
	private TreeMap<String, ArrayList<ImageInfo>> mGroupImageMap;
	private Handler photoHandle;
	private int viewDayLong;
	private int bReqSerial;
	int pauseCount;
	int dirCount;
	@SuppressLint("HandlerLeak")
	private Handler checkHandler;
	private float progressValue;
	private int checkCount;
	private String firmWareVersionName;
	private boolean isUpdateing;
	private boolean isLiving;
	private boolean preferisLiving;
	EditTextDrawable.DrawableListener drawableListener;
	private int deviceZoomValue;
	private float monitorNormalScaleValue;
	private boolean isNeedChangeMonitorScaleData;
	float defaultFullRadio;
	float defaultRadio;
	private int playMode;
	private int getMusicPlayStateCount;
	private int playState;
	private Timer mMusicPlaySecTimer;
	private MusicPlaySecTimeTask mMusicPlaySecTimeTask;
	private boolean isShowMusicVoiceView;
	private Handler mMusicHandler;
	private int musicTimeTaskGetDataCount;
	private Object resetHardDecoding;
	private final int BIT_RATE;
	public final int FRAME_RATE;
	private final int IFRAME_INTERVAL;
	public MediaCodec decoder;
	private boolean isHardDecodeInitialSuccess;
	private boolean bAlarmSoundSwitch;
	private Handler mZoomHandler;

	public LiveViewYLianIPCActivity() {
		// Values 101 to 105 identify top panels, and values 0 to 5 identify setting tabs. Two
		// settings share no number within a group, but numbers can repeat between the groups.
		SHOW_PHOTO_PANEL = 101;
		SHOW_PLAYBACK_PANEL = 102;
		SHOW_SETTING_PANEL = 103;
		SHOW_PRESET_PANEL = 104;
		SHOW_MUSIC_PANEL = 105;
		SHOW_DEVICEINFO_PANEL = 0;
		SHOW_STORE_PANEL = 1;
		SHOW_VOLUME_PANEL = 5;
		SHOW_ALARM_PANEL = 3;
		SHOW_NETWORK_PANEL = 4;
		SHOW_IMAGE_PANEL = 2;
		isOSD = false;
		isPrivateMode = false;
		isSetPrivateMode = false;
		isDST = false;
		isHorizontal = false;
		isAutoGetIp = false;
		openPlayBackFromHorizontal = false;
		audioPlayer = null;
		listenBuffer = null;
		settingTopMenuList = new ArrayList<>();
		oldListening = false;
		m_wifiList = new ArrayList<>();
		videoflips = 0;
		envmode = 0;
		motionsensitivity = 0;
		alarmmode = 0;
		recordmode = 0;
		sdtotal = 0;
		sdfree = 0;
		audioCodec = 0;
		micvalue = 0;
		spvalue = 0;
		isOpenSteerWheel = true;
		isOpencontrol_swheel = true;
		PtzInfoEvent = new AVIOCTRLDEFs.PtzInfoEventStruct();
		AudioBuffer = null;
		audioEncoder = null;
		streamType = 1;
		isShowBasicPanel = false;
		isFristEnter = true;
		currentPresetPosition = -1;
		isThisGetList = false;
		isSupportPreset = false;
		isSupportClick = true;
		isClickReplace = false;
		isFristGetPresetList = true;
		isruning = true;
		mBackPressTime = 0L;
		isPTZAuto = false;
		// The playback panel (102) is the initial top panel, and tab 0, device info, is the
		// initial setting tab.
		showPanelSwitch = 102;
		showSettingPanelSwitch = 0;
		lastPostLoginTime = 0L;
		lastPostplayTime = 0L;
		mChannelManagement = CPPPPChannelManagement.getInstance();
		mCPPPPIPCChannelManagement = CPPPPIPCChannelManagement.getInstance();
		isSrollToCurrentTime = true;
		isChangeingDate = true;
		isruningRefresh = false;
		startAndView = false;
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					switch (msg.what) {
					case 1:
						// isOneShow lets this message dismiss the progress bar only the first
						// time.
						if (isOneShow) {
							if (mProgressBar != null) {
								mProgressBar.dismiss();
							}
							isOneShow = false;
						}
						return;
					case 98:
					case 99:
						// DISPLAY and HIDE are set to 98 and 99 below, and both go through
						// changeControl.
						changeControl();
						return;
					case 103:
						if (bt_music_img != null) {
							if (mCurrentPlayMusicInfo != null && mCurrentPlayMusicInfo.getPlayStatus() != 2
									|| mCurDeviceBlueToothMusicInfo != null) {
								isShowMiscImg = true;
								// The music icon is shown while a track is not in status 2, or
								// while Bluetooth music info exists. It animates only when the
								// status is neither 1 nor 2, or when the Bluetooth play state is
								// not 0.
								if (mCurrentPlayMusicInfo != null && mCurrentPlayMusicInfo.getPlayStatus() != 1
										&& mCurrentPlayMusicInfo.getPlayStatus() != 2
										|| mCurDeviceBlueToothMusicInfo != null
										&& mCurDeviceBlueToothMusicInfo.getPlayState() != 0) {
									bt_music_img.setVisibility(View.VISIBLE);
									bt_music_img.startAnimation(mMusicAnim);
									return;
								}
								bt_music_img.clearAnimation();
								bt_music_img.setVisibility(View.VISIBLE);
								return;
							}
							bt_music_img.clearAnimation();
							bt_music_img.setVisibility(View.GONE);
							isShowMiscImg = false;
						}
						return;
					case 990:
						if (live_privacy_mode_iv != null) {
							live_privacy_mode_iv.setImageResource(R.drawable.live_btn_cctv_privacy);
						}
						isPrivateMode = false;
						// The UI is updated at once and the mode is then queried from the device.
						// The 1115 reply confirms the mode, and isSetPrivateMode lets a type-0
						// reply restart the stream.
						isSetPrivateMode = true;
						setPrivacyModeSwitch(isPrivateMode);
						if (mPrivacyAlertDialog != null && mPrivacyAlertDialog.isShowing()) {
							mPrivacyAlertDialog.dismiss();
						}
						CPPPPIPCChannelManagement.getInstance().getPrivateMode(mDevUID);
						return;
					case 991:
						if (live_privacy_mode_iv != null) {
							live_privacy_mode_iv.setImageResource(R.drawable.live_btn_cctv_privacy_press);
						}
						isPrivateMode = true;
						isSetPrivateMode = true;
						setPrivacyModeSwitch(isPrivateMode);
						if (mPrivacyAlertDialog != null && mPrivacyAlertDialog.isShowing()) {
							mPrivacyAlertDialog.dismiss();
						}
						CPPPPIPCChannelManagement.getInstance().getPrivateMode(mDevUID);
						return;
					case 997:
						// noIndication suppresses exactly one result toast and is then cleared.
						if (!noIndication) {
							ToastUtils.showShort(LiveViewYLianIPCActivity.this, R.string.MiMaXiuGaiShiBai);
							return;
						}
						noIndication = false;
						return;
					case 998:
						if (!noIndication) {
							ToastUtils.showShort(LiveViewYLianIPCActivity.this, R.string.MiMaXiuGaiChengGong);
							mChangePrivacyAlertDialog.dismiss();
							return;
						}
						noIndication = false;
						return;
					case 1111:
						if (privacy_pwd_view != null) {
							privacy_pwd_view.clearPawword();
						}
						ToastUtils.showShort(LiveViewYLianIPCActivity.this, R.string.MiMaCuoWu);
						return;
					case 1114:
						if (mPrivacyAlertDialog != null && mPrivacyAlertDialog.isShowing()) {
							mPrivacyAlertDialog.dismiss();
						}
						if (mPrivacyOpenPrivacyDialog2 != null) {
							// The second privacy popup is placed a quarter of the way across and
							// halfway down the monitor area. If that popup was never created, the
							// change-password dialog is shown instead.
							mPrivacyOpenPrivacyDialog2.showAtLocation(findViewById(R.id.rlmonitor), Gravity.NO_GRAVITY,
									monitor_rl.getWidth() / 4, monitor_rl.getHeight() / 2);
							return;
						}
						showChangePwdDialog();
						return;
					case 1234: {
						int onlineNum = msg.getData().getInt("onlinenum");
						mOnlineNm = onlineNum;
						if (mProgressBar != null) {
							mProgressBar.dismiss();
						}
						if (text_number != null) {
							if (text_number_new != null) {
								try {
									text_number_new.setText(retext + String.valueOf(mOnlineNm));
								} catch (java.lang.NumberFormatException ex) {
								}
							}
							try {
								text_number.setText(retext + String.valueOf(mOnlineNm));
							} catch (java.lang.NumberFormatException ex) {
							}
						}
						break;
					}
					case 1235:
						break;
					case 1236:
						if (mProgressBar != null) {
							mProgressBar.dismiss();
						}
						if (rockbacktoLive_photo != null) {
							int sectime = msg.getData().getInt("sectime");
							// Any value under the threshold is skipped. This includes the 0 that
							// Bundle.getInt returns when "sectime" is missing.
							if (sectime >= 1000000000) {// 有时间才刷新，必须大于1000000000秒
								// The value is multiplied as a long so it cannot overflow. For
								// example 1,700,000,000 * 1000 does not fit in an int, but it does
								// fit in a long.
								long time = sectime * 1000L;
								if (live_time_tv != null) {
									live_time_tv.setText("" + DateUtils.getLocalTime(sectime * 1000L));
								}
								rockbacktoLive_photo.setText("" + DateUtils.utc_SecToTime(sectime));
								// recPlayTime is the offset in seconds from the start of the day
								// the timeline shows, and it is what scrollToTime expects. The
								// timeline is not moved while the user is touching or scrolling
								// it.
								int recPlayTime = sectime - myHorizontalScrollView.getToadyStartTime();
								if (myHorizontalScrollView != null && !myHorizontalScrollView.isTouching
										&& !myHorizontalScrollView.isScrolling) {
									myHorizontalScrollView.scrollToTime(recPlayTime);
								}
								// isChangeingDate is false only right after the user changes the
								// date. The first valid time after that updates year, month and
								// day, reloads the timeline bitmap if the time falls outside the
								// loaded day, and sets the flag back, so this block runs once per
								// change.
								if (!isChangeingDate) {
									int startTime = myHorizontalScrollView.getToadyStartTime();
									int endTime = myHorizontalScrollView.getToadyEndTime();
									Calendar cd = Calendar.getInstance();
									cd.setTimeInMillis(time);
									year = cd.get(Calendar.YEAR);
									month = (cd.get(Calendar.MONTH) + 1);
									day = (cd.get(Calendar.DAY_OF_MONTH));
									myHorizontalScrollView.setCurrentDay(day);
									myHorizontalScrollView.setCurrentMonth(month);
									myHorizontalScrollView.setCurrentYear(year);
									if (sectime < startTime || sectime > endTime) {
										getTimeLineBitmap();
									}
									isChangeingDate = true;
								}
								return;
							}
						}
						return;
					case 1237:
						if (mProgressBar != null) {
							mProgressBar.dismiss();
						}
						if (rockbacktoLive_photo != null) {
							Bundle bundle = msg.getData();
							String sectimeStr = bundle.getString("sectime");
							int sectime = bundle.getInt("sectimeInt");
							if (sectime >= 1000000000) {
								rockbacktoLive_photo.setText(sectimeStr);
								if (live_time_tv != null) {
									live_time_tv.setText("" + DateUtils.getLocalTime(sectime * 1000L));
								}
								int recPlayTime = sectime - myHorizontalScrollView.getToadyStartTime();
								if (myHorizontalScrollView != null && !myHorizontalScrollView.isTouching
										&& !myHorizontalScrollView.isScrolling) {
									myHorizontalScrollView.scrollToTime(recPlayTime);
								}
								return;
							}
						}
						return;
					case 1239: {
						byte mDoorBellBattery = msg.getData().getByte("mDoorBellBattery");
						if (mProgressBar != null) {
							mProgressBar.dismiss();
						}
						boolean isCharge = false;// 1 允许充电，0 不充电
						// The battery byte packs two fields. The low 7 bits are the level from 0
						// to 127, and the top bit is the charging flag. For example 0xB2 gives
						// level 50 and charging, so the charge02 image is shown. 0x32 gives level
						// 50 and not charging, so the you02 image is shown.
						byte batter = (byte) (mDoorBellBattery & 0x7F);
						// The byte is sign-extended to an int before the shift. Any value with the
						// top bit set is negative, so >>> 7 gives a large positive number, while
						// values 0 to 127 give 0. The only test that matters is charge > 0.
						int charge = mDoorBellBattery >>> 7;
						if (charge > 0) {
							isCharge = true;
						}
						if (isCharge) {
							// A level of 0, or any level above 100, matches no branch, so the
							// image the view already had stays in place.
							if (batter > 0 && batter <= 20) {
								pir_battry_img.setImageResource(R.drawable.charge01);
								if (pir_battry_img_new != null) {
									pir_battry_img_new.setImageResource(R.drawable.charge01);
								}
							} else if (batter > 20 && batter <= 40) {
								pir_battry_img.setImageResource(R.drawable.charge01);
								if (pir_battry_img_new != null) {
									pir_battry_img_new.setImageResource(R.drawable.charge01);
								}
							} else if (batter > 40 && batter <= 60) {
								pir_battry_img.setImageResource(R.drawable.charge02);
								if (pir_battry_img_new != null) {
									pir_battry_img_new.setImageResource(R.drawable.charge02);
								}
							} else if (batter > 60 && batter <= 80) {
								pir_battry_img.setImageResource(R.drawable.charge03);
								if (pir_battry_img_new != null) {
									pir_battry_img_new.setImageResource(R.drawable.charge03);
								}
							} else if (batter > 80 && batter <= 100) {
								pir_battry_img.setImageResource(R.drawable.charge04);
								if (pir_battry_img_new != null) {
									pir_battry_img_new.setImageResource(R.drawable.charge04);
								}
							}
						} else {
							if (batter > 0 && batter <= 20) {
								pir_battry_img.setImageResource(R.drawable.you00);
								if (pir_battry_img_new != null) {
									pir_battry_img_new.setImageResource(R.drawable.you00);
								}
							} else if (batter > 20 && batter <= 40) {
								pir_battry_img.setImageResource(R.drawable.you01);
								if (pir_battry_img_new != null) {
									pir_battry_img_new.setImageResource(R.drawable.you01);
								}
							} else if (batter > 40 && batter <= 60) {
								pir_battry_img.setImageResource(R.drawable.you02);
								if (pir_battry_img_new != null) {
									pir_battry_img_new.setImageResource(R.drawable.you02);
								}
							} else if (batter > 60 && batter <= 80) {
								pir_battry_img.setImageResource(R.drawable.you03);
								if (pir_battry_img_new != null) {
									pir_battry_img_new.setImageResource(R.drawable.you03);
								}
							} else if (batter > 80 && batter <= 100) {
								pir_battry_img.setImageResource(R.drawable.you04);
								if (pir_battry_img_new != null) {
									pir_battry_img_new.setImageResource(R.drawable.you04);
								}
							}
						}
						return;
					}
					case 123123:
						if (text_time != null) {
							if (text_time != null) {
								text_time.setText(mplayTime);
							}
						}
						return;
					default:
						return;
					}
					// 1234、1235 之后同步时间轴位置
					if (mProgressBar != null) {
						mProgressBar.dismiss();
					}
					if (myHorizontalScrollView != null && !myHorizontalScrollView.isTouching
							&& !myHorizontalScrollView.isScrolling) {
						// For 1234 and 1235 the bundle normally has no "sectime", so getInt
						// returns 0 and the threshold skips the scroll.
						int sectime = msg.getData().getInt("sectime");
						if (sectime >= 1000000000) {
							int recPlayTime = sectime - myHorizontalScrollView.getToadyStartTime();
							myHorizontalScrollView.scrollToTime(recPlayTime);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		presetHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				String presetNameString = b.getString("presetName");
				int presetIndex = b.getInt("presetIndex");
				switch (msg.what) {
				case 2: {
					PresetInfo info = new PresetInfo();
					info.setPresetName(presetNameString);
					info.setPresetIndex(presetIndex);
					// Only index 31 triggers a guard query, and only on devices that support watch
					// presets.
					if (mDevice.getFgSupportWatchPreset() == 1 && presetIndex == 31) {
						CPPPPIPCChannelManagement.getInstance().getPresetGuards(mDevUID);
					}
					presetList.add(info);
					LogHelper.i("preset", "getInfo -- name = " + presetNameString + ", index = " + presetIndex);
					// Each message adds one preset. The dialog gets the list only after 997 has
					// marked it complete.
					if (isGetPresetListSuccess && mPresetControlDialog != null) {
						mPresetControlDialog.setPresetList(presetList);
					}
					break;
				}
				case 995:
					// 995 starts a new list. The vertical preset panel is hidden when the device
					// supports neither presets nor a motor and showFindCamAP is false. It is shown
					// unless the device supports full view.
					presetList.clear();
					mPresetAdapter.notifyDataSetChanged();
					isGetPresetListSuccess = false;
					isThisGetList = true;
					if (mDevice.getFgSupportPreset() != 1 && mDevice.getFgSupportMotor() != 1
							&& !UIFuntionUtil.showFindCamAP()) {
						if (live_preset_vertical_rl != null) {
							live_preset_vertical_rl.setVisibility(View.GONE);
						}
						break;
					}
					if (live_preset_vertical_rl != null && mDevice.getFgSupportFullView() != 1) {
						live_preset_vertical_rl.setVisibility(View.VISIBLE);
					}
					break;
				case 996:
					showToast(R.string.XiuGaiChengGong);
					// After a replace the list is not fetched again. Every other successful edit
					// clears the list and requests it fresh.
					if (!isClickReplace) {
						presetList.clear();
						isGetPresetListSuccess = false;
						isThisGetList = true;
						CPPPPIPCChannelManagement.getInstance().getPresetList(mDevUID);
					}
					isSupportClick = true;
					break;
				case 997:
					showPresetListInfo();
					if (add_preset_ll != null) {
						add_preset_ll.setVisibility(View.VISIBLE);
					}
					if (mPresetAdapter != null && presetList.size() > 0) {
						mPresetAdapter.notifyDataSetChanged();
					}
					break;
				case 998:
					showToast(R.string.ShanChuChengGong);
					presetList.clear();
					mPresetAdapter.notifyDataSetChanged();
					isGetPresetListSuccess = false;
					isThisGetList = true;
					CPPPPIPCChannelManagement.getInstance().getPresetList(mDevUID);
					isSupportClick = true;
					break;
				case 999:
					showToast(R.string.TianJiaChengGong);
					presetList.clear();
					mPresetAdapter.notifyDataSetChanged();
					isGetPresetListSuccess = false;
					isThisGetList = true;
					CPPPPIPCChannelManagement.getInstance().getPresetList(mDevUID);
					break;
				case 1000:
					// A failure re-enables preset clicks and clears the replace flag, so the next
					// tap is a normal one.
					isSupportClick = true;
					isClickReplace = false;
					showToast(R.string.CaoZuoShiBai);
					break;
				default:
					break;
				}
			}
		};
		bPlayType = -1;
		show_preset_view = true;
		ConnectCount = 0;
		Reconnectrun = new Runnable() {
			@Override
			public void run() {
				// This runs on its own thread, started from handler case 0. Each run counts one
				// attempt, then stops the P2P session and starts it again.
				LogHelper.v("main", "设备重连！！" + "ConnectCount =" + ConnectCount);
				ConnectCount++;
				// This UI-side check re-posts itself every 5 s. Once ConnectCount exceeds 10, and
				// no firmware upgrade is running, it shows a toast and closes the activity.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (ConnectCount > 10 && !LiveViewYLianIPCActivity.this.isUpdateing) {
							Toast.makeText(LiveViewYLianIPCActivity.this, getText(R.string.LianJieShiBai), Toast.LENGTH_SHORT).show();
							quit();
							LiveViewYLianIPCActivity.this.finish();
						} else {
							handler.postDelayed(this, 5000);
						}
					}
				});
				LogHelper.v("main", "设备重连！！" + "StopPPPP =" + ConnectCount);
				CPPPPIPCChannelManagement.getInstance().StopPPPP(mDevUID);
				try {
					// The one-second gap between StopPPPP and StartPPPP is spent on the worker
					// thread, so the UI is not blocked.
					Thread.sleep(1000);
				} catch (Exception ee) {

				}
				LogHelper.v("main", "设备重连！" + "callBackMessageNotify callBackMessageNotify！StartPPPP =" + ConnectCount);
				CPPPPIPCChannelManagement.getInstance().StartPPPP(mDevice.nickName,
						mDevUID, mDevice.viewAccount, mDevice.viewPassword, "");
			}
		};
		ispostingconnect = false;
		handler = new Handler() {

			private WeakReference<LiveViewYLianIPCActivity> activityRef = new WeakReference<LiveViewYLianIPCActivity>(LiveViewYLianIPCActivity.this);

			@Override
			@SuppressLint("NewApi")
			public void handleMessage(Message msg) {
				try {
					final byte[] data = msg.getData().getByteArray("data");
					msg.getData().getInt("avChannel");
					// Every message to this handler resets mOnlineNm to -1, whatever its type.
					mOnlineNm = -1;
					switch (msg.what) {
					case 0:// PPPP连接状态
						int result = msg.getData().getInt("param");
						// Results 3, 5, 6, 7 and 8 start a reconnect. A reconnect is started at
						// most once every 2 s, only while this activity is the running one, only
						// for UIDs longer than 19 characters, and only when none is already
						// pending. ispostingconnect is cleared only by result 2.
						if (result == 5 || result == 3 || result == 6 || result == 7 || result == 8) {
							nowtime = System.currentTimeMillis();
							if (nowtime - lasttime > 2000) {
								lasttime = nowtime;
								if (MainCameraFragment.getRunningActivityName(getClass().getSimpleName())) {
									if (mDevUID != null && mDevUID.length() > 19 && !ispostingconnect) {
										ispostingconnect = true;
										new Thread(Reconnectrun).start();
										StopAllSpeak();
									}
								}
							}
						} else if (result == 9) {
							if (activityRef != null && activityRef.get() != null) {
								ToastUtils.show(activityRef.get(), activityRef.get().getText(R.string.LianJieShiBai), Toast.LENGTH_SHORT);
							}
							quit();
							if (activityRef != null && activityRef.get() != null) {
								activityRef.get().finish();
							}
						} else if (result == 2) {
							ConnectCount = 0;
							if (MainCameraFragment.getRunningActivityName(activityRef.get().getClass().getSimpleName())) {
								if (mDevUID != null && mDevUID.length() > 19) {
									lastPostplayTime = System.currentTimeMillis();
									CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevUID, streamType);
									if (!IsmVoiceGotoDev) {
										StopTalk();
									}
								}
								handler.removeCallbacks(Reconnectrun);
								ispostingconnect = false;
							}
						} else if (result == 10) {
							if (mDevice.isDoolBell) {
								handler.removeCallbacks(Reconnectrun);
							} else if (!mDevice.online) {
								handler.removeCallbacks(Reconnectrun);
							}
						}
						break;
					case 1:
						int nP2PMode = msg.getData().getInt("param");
						PPPP_MODE = CPPPPIPCChannelManagement.getInstance()
								.GetP2Pmode(mDevUID, nP2PMode);
						if (UbiaApplication.ISSHOW_P2PMODE) {
							// The mode label appears only when ISSHOW_P2PMODE is set. Mode 2 shows
							// RELAY, 3 shows LAN, and any other value shows P2P.
							if (PPPP_MODE == 2) {
								text_relay.setVisibility(View.VISIBLE);
								text_relay.setText("RELAY");
							} else if (PPPP_MODE == 3) {
								text_relay.setVisibility(View.VISIBLE);
								text_relay.setText("LAN");
							} else {
								text_relay.setVisibility(View.VISIBLE);
								text_relay.setText("P2P");
							}
						} else {
							text_relay.setVisibility(View.GONE);
						}
						break;
					case 2:
						int nP2PSessionCode = msg.getData().getInt("param");
						if (200 == nP2PSessionCode) {
							CPPPPIPCChannelManagement.getInstance().getPrivateMode(mDevUID);
							if (isPrivateMode) {
								activityRef.get().getResources();
								if (activityRef.get().text_number != null) {
									if (text_number_new != null) {
										text_number_new.setText("" + getString(R.string.YinSiMoShi));
									}
									text_number.setText("" + getString(R.string.YinSiMoShi));
								}
								if (text_time != null) {
									text_time.setVisibility(View.GONE);
								}
								if (activityRef.get().monitorNormal != null) {
									activityRef.get().monitorNormal.deattachCamera();
									activityRef.get().monitorNormal.recycled();
									activityRef.get().monitorNormal = null;
								}
								if (activityRef.get().monitorGlview != null) {
									activityRef.get().monitorGlview.deattachCamera();
									activityRef.get().monitorGlview = null;
								}
								setPrivacyImg(true);
								if (live_privacy_mode_iv != null) {
									live_privacy_mode_iv.setImageResource(R.drawable.live_btn_cctv_privacy_press);
								}
							} else {
								if (preferisLiving) {
									// startAndView makes sure the live stream is started only once
									// by this path.
									if (!startAndView) {
										startAndView = true;
										CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevUID, streamType);
									}
								} else {
									if (recPlayBackTimeUTC >= 1000000000) {
										// bReqSerial is post-incremented, so each seek request
										// carries a new serial. Without a stored playback time
										// above the threshold, the method returns before
										// super.handleMessage.
										CPPPPIPCChannelManagement.getInstance().SeekBitMapPlayBack(mDevUID, recPlayBackTimeUTC, 0L, bReqSerial++, bPlayType);
									} else {
										return;
									}
								}
							}
						}
						break;
					case 98:
						ToastUtils.showShort(activityRef.get(), getText(R.string.ZhaoPianYiBaoCunDaoWDXC));
						break;
					case 123:// 未连接
						wifiTips = getString(R.string.WIFILianJieCS);
						isWifiManager = false;
						break;
					case 809:
						activityRef.get().invalidateOptionsMenu();
						break;
					case 833:
						/**
						 * 得到扫描的无线路由的个数
						 */
						int nApCount = Packet.byteArrayToInt_Little(data, 0);
						int wifiTotalSize = getwifiTotalSize();
						m_wifiList.clear();
						isGetWifiTableSuccess = true;
						wifiTips = getString(R.string.WIFILianJieCS);
						// Scan table layout: a little-endian AP count in bytes 0 to 3, then
						// nApCount records of wifiTotalSize bytes each. A record holds a 32-byte
						// SSID followed by one byte each for mode, enctype, signal and status. The
						// length check only proves that the first record fits, since 4 + 36 is 40
						// bytes. Record i starts at byte i * wifiTotalSize + 4.
						if (nApCount > 0 && data.length >= 4 + 36) {
							for (int i = 0; i < nApCount; i++) {
								byte[] ssid = new byte[32];
								System.arraycopy(data, i * wifiTotalSize + 4, ssid, 0, 32);
								byte mode = data[i * wifiTotalSize + 36];
								byte enctype = data[i * wifiTotalSize + 37];
								byte signal = data[i * wifiTotalSize + 38];
								byte status = data[i * wifiTotalSize + 39];
								m_wifiList.add(new AVIOCTRLDEFs.SWifiAp(ssid, mode, enctype, signal, status));
								// A status of 0 or 3 marks the AP the device is on. It shows that
								// SSID in bold and sets stopCheck, which ends the IdleCheckThread
								// loop.
								if (status == 0 || status == 3) {
									txtWiFiSSID.setText(StringUtils.getStringFromByte(ssid));
									txtWiFiSSID.setTypeface(null, Typeface.BOLD);
									wifiTips = getString(R.string.VelbeVoJie);
									changeStatus = true;
									stopCheck = true;
									m_threadCheck = null;
									wifiLockShow();
								}
							}
						}
						break;
					case 961:
						setSettingData();
						if (mDevice != null && mDevice.getFgSupportP2P_2() != 1
								&& UIFuntionUtil.useP2PVer2()) {
							// The P2P version prompt waits 1 s and is skipped if isruning has
							// become false by then. It applies only when the app uses P2P v2 and
							// the device does not support it.
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									if (isruning) {
										showP2Pversion();
									}
								}
							}, 1000);
						}
						break;
					case 1110:
						if (activityRef != null && activityRef.get() != null) {
							ToastUtils.show(activityRef.get(), R.string.XiuGaiChengGong, Toast.LENGTH_SHORT);
						}
						CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
						break;
					case 1111:
						if (activityRef != null && activityRef.get() != null) {
							ToastUtils.show(activityRef.get(), R.string.XiuGaiShiBai, Toast.LENGTH_SHORT);
						}
						break;
					case 1112:
						isWifiManager = true;
						switch (msg.arg1) {
						case 0:
							isWifiManager = false;
							txtWiFiSSID.setText(getText(R.string.BuZhiChiwifi));
							wifi_change_rl.setVisibility(View.GONE);
							break;
						case 1:
							wifi_change_rl.setVisibility(View.VISIBLE);
							configurationWifi(getString(R.string.WeiLianJie));
							break;
						case 2:
							wifi_change_rl.setVisibility(View.VISIBLE);
							configurationWifi(getString(R.string.LianJieZhong));
							break;
						case 3:
							wifi_change_rl.setVisibility(View.VISIBLE);
							configurationWifi(msg.obj.toString());
							break;
						case 4:
							wifi_change_rl.setVisibility(View.VISIBLE);
							configurationWifi(getString(R.string.WIFILianJieSB));
							break;
						default:
							break;
						}
						break;
					case 1113:
						if (activityRef != null && activityRef.get() != null) {
							ToastUtils.show(activityRef.get(), getString(R.string.XiuGaiChengGong), Toast.LENGTH_SHORT);
						}
						if (isPrivateMode) {
							CPPPPIPCChannelManagement.getInstance().getPrivateMode(mDevUID);
						} else if (mDevice.getFgSupportMotor() == 0 || mDevice.getFgSupportPreset() == 0) {
							CPPPPIPCChannelManagement.getInstance().getPrivateMode(mDevUID);
						}
						break;
					case 1114:
						if (activityRef != null && activityRef.get() != null) {
							ToastUtils.show(activityRef.get(), getString(R.string.XiuGaiShiBai), Toast.LENGTH_SHORT);
						}
						break;
					case 1115:
						// msg.obj must be an Integer. A null value throws when it is unboxed, and
						// the outer catch absorbs that.
						int type = (Integer) msg.obj;
						switch (type) {
						case 0:// 正常
							// isSetPrivateMode is true only when the change came from this screen,
							// through mHandler 990 or 991. Only then is the live stream stopped
							// and restarted.
							if (isSetPrivateMode) {
								CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
								// This 300 ms sleep runs on the UI thread, between stopping and
								// restarting the stream.
								SystemClock.sleep(300);
								CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevUID, streamType);
								preferisLiving = true;
							}
							isSetPrivateMode = false;
							isPrivateMode = false;
							setPrivacyImg(false);
							if (live_privacy_mode_iv != null) {
								live_privacy_mode_iv.setImageResource(R.drawable.live_btn_cctv_privacy);
							}
							break;
						// In privacy mode both monitors are detached and released, and the camera
						// is marked as not live streaming.
						case 2:// 隐私
							isPrivateMode = true;
							activityRef.get().getResources();
							if (activityRef != null && activityRef.get() != null && activityRef.get().text_number != null) {
								if (text_number_new != null) {
									text_number_new.setText(""
											+ getString(R.string.YinSiMoShi));
								}
								text_number.setText(""
										+ getString(R.string.YinSiMoShi));
							}
							if (text_time != null) {
								text_time.setVisibility(View.GONE);
							}
							if (activityRef.get().monitorNormal != null) {
								activityRef.get().monitorNormal.deattachCamera();
								activityRef.get().monitorNormal.recycled();
								activityRef.get().monitorNormal = null;
							}
							if (activityRef.get().monitorGlview != null) {
								activityRef.get().monitorGlview.deattachCamera();
								activityRef.get().monitorGlview = null;
							}
							mMyCamera.setStartLiveStream(false);
							setPrivacyImg(true);
							if (live_privacy_mode_iv != null) {
								live_privacy_mode_iv.setImageResource(R.drawable.live_btn_cctv_privacy_press);
							}
							break;
						case 255:// 对方APP版本不兼容
							BitmapFactory.decodeResource(getResources(), R.drawable.home_pics_defualt);
							if (activityRef != null && activityRef.get() != null && activityRef.get().text_number != null) {
								// The incompatible-version text is not shown when the version sub
								// is "29" or "23". The stream is stopped in every case.
								if (text_number_new != null
										&& !UbiaApplication.getInstance().getVersionNameSub().equals("29")
										&& !UbiaApplication.getInstance().getVersionNameSub().equals("23")) {
									text_number_new.setText(""
											+ getString(R.string.P2PBanBenBuJR));
								}
								if (!UbiaApplication.getInstance().getVersionNameSub().equals("29")
										&& !UbiaApplication.getInstance().getVersionNameSub().equals("23")) {
									text_number.setText(""
											+ getString(R.string.P2PBanBenBuJR));
								}
							}
							CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
							break;
						default:
							break;
						}
						break;
					case 1234:
						mProgressBar.dismiss();
						ToastUtils.showShort(activityRef.get(), R.string.XiuGaiChengGong);
						CPPPPIPCChannelManagement.getInstance().getDevIpAndType(mDevice.UID);
						break;
					case 1235:
						mProgressBar.dismiss();
						ToastUtils.showShort(activityRef.get(), R.string.XiuGaiShiBai);
						break;
					case 4690:
						if (msg.getData().getInt("Result") == 0) {
							Toast.makeText(activityRef.get(), getText(R.string.XiuGaiChengGong), Toast.LENGTH_SHORT).show();
							break;
						}
						Toast.makeText(activityRef.get(), getText(R.string.XiuGaiShiBai), Toast.LENGTH_SHORT).show();
						break;
					case 4692:
						int infrared = msg.getData().getInt("Result");
						// Result 0 highlights auto_pir, 1 highlights night_ir and 2 highlights
						// day_ir. Any other value leaves the backgrounds unchanged.
						if (infrared == 0) {
							if (auto_pir != null) {
								auto_pir.setBackgroundColor(getResources().getColor(R.color.blue));
							}
							if (day_ir != null) {
								day_ir.setBackgroundColor(Color.TRANSPARENT);
							}
							if (night_ir != null) {
								night_ir.setBackgroundColor(Color.TRANSPARENT);
							}
						} else if (infrared == 1) {
							if (auto_pir != null) {
								auto_pir.setBackgroundColor(Color.TRANSPARENT);
							}
							if (day_ir != null) {
								day_ir.setBackgroundColor(Color.TRANSPARENT);
							}
							if (night_ir != null) {
								night_ir.setBackgroundColor(getResources().getColor(R.color.blue));
							}
						} else if (infrared == 2) {
							if (auto_pir != null) {
								auto_pir.setBackgroundColor(Color.TRANSPARENT);
							}
							// Privacy mode is queried again after a change, either while private
							// or when the device lacks motor or preset support.
							if (day_ir != null) {
								day_ir.setBackgroundColor(getResources().getColor(R.color.blue));
							}
							if (night_ir != null) {
								night_ir.setBackgroundColor(Color.TRANSPARENT);
							}
						}
						break;
					case 8459:
						mProgressBar.dismiss();
						int EndFlag = msg.getData().getInt("EndFlag");
						// Protection is applied only from a final reply, EndFlag 0, that carries
						// exactly one 4-byte little-endian value.
						if (EndFlag == 0 && data.length == 4) {
							isProtectionCanChange = true;
							setProtection(Packet.byteArrayToInt_Little(data, 0), false);
						}
						break;
					case 8462:
						if (data.length == 40) {
							// The 40-byte PTZ reply carries four little-endian ints in its last 16
							// bytes: max horizontal, max vertical, current horizontal and current
							// vertical position. The 36-byte reply in 8463 has the same four ints
							// four bytes earlier. Any other length is ignored.
							PtzInfoEvent.setMaxLevelPos(Packet.byteArrayToInt_Little(data, 24));
							PtzInfoEvent.setMaxVerPos(Packet.byteArrayToInt_Little(data, 28));
							PtzInfoEvent.setCurLevelPos(Packet.byteArrayToInt_Little(data, 32));
							PtzInfoEvent.setCurVerPos(Packet.byteArrayToInt_Little(data, 36));
						}
						break;
					case 8463:
						if (data.length == 36) {
							PtzInfoEvent.setMaxLevelPos(Packet.byteArrayToInt_Little(data, 20));
							PtzInfoEvent.setMaxVerPos(Packet.byteArrayToInt_Little(data, 24));
							PtzInfoEvent.setCurLevelPos(Packet.byteArrayToInt_Little(data, 28));
							PtzInfoEvent.setCurVerPos(Packet.byteArrayToInt_Little(data, 32));
						}
						break;
					case 8465:
						AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead returnDataHead = new AVIOCTRLDEFs.SMsgAVIoctrl_ReturnDataHead(data);
						switch (returnDataHead.getCmd()) {
						case 0:
							// A delete toast is shown only when the end flag is 1.
							if (returnDataHead.getEngFlag() == 1) {
								Toast.makeText(activityRef.get(), getText(R.string.ShanChuChengGong), Toast.LENGTH_SHORT).show();
							}
							break;
						case 2:
							if (returnDataHead.getEngFlag() != 1) {
								Packet.byteArrayToInt_Little(data, 24);
							}
							break;
						default:
							break;
						}
						break;
					case 10241:
						for (AVIOCTRLDEFs.SWifiAp ap : m_wifiList) {
							if (ap.status == 0 || ap.status == 3) {
								txtWiFiSSID.setText(StringUtils.getStringFromByte(ap.ssid));
								txtWiFiSSID.setTypeface(null, Typeface.BOLD);
								wifiTips = getString(R.string.VelbeVoJie);
								changeStatus = true;
								stopCheck = true;
								m_threadCheck = null;
								wifiLockShow();
							}
						}
						break;
					default:
						break;
					}
					super.handleMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mConnStatus = "";
		mDevice = null;
		IsmVoiceComeFromDev = false;
		IsmVoiceGotoDev = false;
		mplayTime = "";
		monitorNormal = null;
		monitorGlview = null;
		isChangeonConfigChange = false;
		isquit = false;
		lasttime = 0L;
		nowtime = 0L;
		showPtzLand = false;
		mPresetAdapter = new PresetListAdapter();
		LastClickTime = 0L;
		ThisClickTime = 0L;
		mSave = new mSaveCallBack() {
			@Override
			public void saveVidio() {
				saveVideoByException();
			}
		};
		IsPlayReceiver = false;
		LastIsListen = false;
		arrayOfBitmap = new Bitmap[2];
		isIframe = false;
		isOneShow = true;
		width = new int[1];
		height = new int[1];
		bitmap = null;
		j = 0;
		size = 0;
		tryMediaCodecCount = 0;
		tryMediaCodec = false;
		isControlShow = true;
		mPopViewSettingWidth = 0;
		inputPassword = "";
		isGuards = false;
		isGuardsSwitch = false;
		DISPLAY = 98;
		HIDE = 99;
		isLongPress = false;
		recodeHelper = new RecordHelper();
		StartisIFrame = false;
		isGetPresetListSuccess = false;
		presetList = new ArrayList<>();
		mPresetControl = new PresetControlPanelDialog.PresetControl() {

			@Override
			public void addPreset(String presetName) {
				CPPPPIPCChannelManagement.getInstance().addPreset(mDevUID, presetName, 0);
			}

			@Override
			public void refreshPresetList() {
				CPPPPIPCChannelManagement.getInstance().getPresetList(mDevUID);
			}

			@Override
			public void goPreset(int index) {
				CPPPPIPCChannelManagement.getInstance().goPreset(mDevUID, index);
			}

			@Override
			public void delOnePreset(int index) {
				CPPPPIPCChannelManagement.getInstance().delPresetOne(mDevUID, index);
			}
		};
		isGetSuccess = false;
		QR_WIDTH = 220;
		QR_HEIGHT = 220;
		pwd_flag_showpsd = true;
		drawablePwdListener = new EditTextDrawable.DrawableListener() {
			@Override
			public void onRight() {
				if (camera_new_pwd_et != null) {
					pwd_flag_showpsd = !pwd_flag_showpsd;
					pwdToggleShowpsd();
				}
			}

			@Override
			public void onLeft() {
			}
		};
		isWifiManager = false;
		isGetWifiTableSuccess = false;
		stopCheck = true;
		m_threadCheck = null;
		t1 = 0L;
		changeStatus = false;
		isWifiLock = false;
		wifi_flag_showpsd = true;
		drawableWifiListener = new EditTextDrawable.DrawableListener() {
			@Override
			public void onRight() {
				if (wifi_new_pwd_et != null) {
					wifi_flag_showpsd = !wifi_flag_showpsd;
					toggleWifiShowpsd();
				}
			}

			@Override
			public void onLeft() {
			}
		};
		isShowOtherPanel = false;
		mImageInfos = new ArrayList<>();
		// 按日期倒序分组
		mGroupImageMap = new TreeMap<>(new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return rhs.compareTo(lhs);
			}
		});
		photoHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
				case 1111:
					// Messages 1 and 1111 rebind the grouped photos. An empty map shows the tip
					// instead of the list.
					mDataImageListVelbevoAdapter.a(mGroupImageMap);
					if (mGroupImageMap.size() == 0) {
						live_photo_lv.setVisibility(View.GONE);
						live_photo_tip_ll.setVisibility(View.VISIBLE);
					} else {
						live_photo_lv.setVisibility(View.VISIBLE);
						live_photo_tip_ll.setVisibility(View.GONE);
					}
					break;
				case 2:
					mDataImageListVelbevoAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
		viewDayLong = 1;
		bReqSerial = 0;
		pauseCount = 0;
		dirCount = 0;
		checkHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				LogHelper.v("main", "mDeviceInfo   升级新版本:" + msg.what + "    checkCount =" + checkCount
						+ "   mDeviceInfo.online=" + mDevice.online);
				if (msg.what == 1001) {
					CPPPPIPCChannelManagement.getInstance().StopPPPP(mDevice.UID);
				}
				if (msg.what == 1002) {
					CPPPPIPCChannelManagement.getInstance().StartPPPP(mDevice.nickName, mDevice.UID,
							mDevice.viewAccount, mDevice.viewPassword, "");
				}
				if (msg.what == 100) {
					if (mDevice.online) {
						// The device came back online, so the pending re-check is dropped and the
						// counter reset before the last update state is requested.
						removeMessages(100);
						checkCount = 0;
						CPPPPIPCChannelManagement.getInstance().getLastUpdateState(mDevice.UID);
					} else if (checkCount < 50) {
						checkCount++;
						sendEmptyMessageDelayed(1001, 100L);
						sendEmptyMessageDelayed(1002, 1000L);
						sendEmptyMessageDelayed(100, 10000L);
					} else {
						removeMessages(100);
						removeMessages(104);
						showUpdatedResult(false);
						checkCount = 0;
					}
				} else if (msg.what == 101) {
					removeMessages(104);
					showUpdatedResult(false);
				} else if (msg.what == 102) {
					showUpdatedResult(false);
					removeMessages(104);
				} else if (msg.what == 103) {
					// The completed upgrade sets the bar to 125 and the label to 100%, then
					// reloads the device info.
					progressValue = 125.0F;
					configure_pb.setProgress((int) progressValue);
					configure_tv.setText("100%");
					removeMessages(104);
					showUpdatedResult(true);
					CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
				} else if (msg.what == 104) {
					// This is simulated upgrade progress, advanced every 2 s. A multiple of 3
					// jumps by 4, and any other value steps by 1, so values run 0, 4, 5, 6, 10,
					// 11, 12, 16 and so on, about 2 per tick. The last value shown is 96; after
					// that only message 103 moves the bar, by setting it to 125 and the label to
					// 100%.
					if (progressValue % 3.0F == 0.0F) {
						progressValue = progressValue + 4.0F;
					} else {
						progressValue = progressValue + 1.0F;
					}
					if (progressValue < 97.0F) {
						configure_pb.setProgress((int) progressValue);
						configure_tv.setText(progressValue + "%");
						sendEmptyMessageDelayed(104, 2000L);
					}
				}
			}
		};
		progressValue = 0.0F;
		checkCount = 0;
		firmWareVersionName = "";
		isUpdateing = false;
		isLiving = false;
		preferisLiving = false;
		drawableListener = new EditTextDrawable.DrawableListener() {
			@Override
			public void onRight() {
				if (camera_connect_pwd_et != null) {
					flag_showpsd = !flag_showpsd;
					toggleShowpsd();
				}
			}

			@Override
			public void onLeft() {
			}
		};
		deviceZoomValue = 10;
		monitorNormalScaleValue = 1.0F;
		isNeedChangeMonitorScaleData = false;
		defaultFullRadio = 0.8F;
		defaultRadio = 0.618F;
		playMode = 0;
		getMusicPlayStateCount = 0;
		playState = 2;
		mMusicPlaySecTimer = null;
		mMusicPlaySecTimeTask = null;
		isShowMusicVoiceView = false;
		mMusicHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 100:
					showToast(R.string.CaoZuoChengGong);
					break;
				case 101:
					// States 0, 3 and 4 show the pause image, and states 1 and 2 show the play
					// image. Any other state leaves the button unchanged.
					if (playState == 0 || playState == 3 || playState == 4) {
						play_pause_ok_img.setImageResource(R.drawable.music_pause);
					} else if (playState == 1 || playState == 2) {
						play_pause_ok_img.setImageResource(R.drawable.music_play);
					}
					break;
				case 102:
					showToast(R.string.CaoZuoShiBai);
					break;
				case 104:
					music_play_seekbar.setProgress(mCurrentPlayMusicInfo.getCur_play_sec());
					music_play_time_tv.setText(DateUtils.secToTimeMinuteAndSecond(mCurrentPlayMusicInfo.getCur_play_sec(), false));
					break;
				case 105:
					// Each message asks the device for the play status. The toast and counter
					// reset happen only once the count reaches Integer.MAX_VALUE.
					if (getMusicPlayStateCount < Integer.MAX_VALUE) {
						CPPPPIPCChannelManagement.getInstance().getCurrentMusicPlayStatus(mDevUID);
						getMusicPlayStateCount++;
					} else {
						showToast(R.string.ShuJuYiChangQingZhongXJRYLJM);
						getMusicPlayStateCount = 0;
					}
					break;
				default:
					break;
				}
			}
		};
		musicTimeTaskGetDataCount = 0;
		resetHardDecoding = new Object();
		BIT_RATE = 100000;
		FRAME_RATE = 15;
		IFRAME_INTERVAL = 2;
		decoder = null;
		isHardDecodeInitialSuccess = false;
		bAlarmSoundSwitch = false;
		mZoomHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 101:
					if (monitorNormal != null && monitorNormal.getVisibility() == View.VISIBLE) {
						if (mDevice != null && mDevice.getFgSupportAutoFocus() == 1) {
							// On auto-focus devices, a zoom value of 40 or more zooms the picture
							// digitally, and below 40 the zoom command goes to the camera. Either
							// way the key repeats every 400 ms, and the zoom value is read back
							// 400 ms after each command. Other devices zoom digitally every 40 ms.
							if (deviceZoomValue >= 40) {
								monitorNormal.setZoomRatio(true);
								try {
									// The tip is the scale times deviceZoomValue / 10. For
									// example, scale 1.5 and zoom value 40 show 6.0. If the scale
									// text does not parse, the tip is left empty.
									setZoomValueTip("" + Float.valueOf(monitorNormal.getCurrentScale())
											* (deviceZoomValue * 10 / 100.0F));
								} catch (NumberFormatException ex) {
									setZoomValueTip("");
								}
							} else {
								CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 24);
								sendEmptyMessageDelayed(105, 400L);
							}
							sendEmptyMessageDelayed(101, 400L);
							break;
						}
						monitorNormal.setZoomRatio(true);
						setZoomValueTip(monitorNormal.getCurrentScale());
						sendEmptyMessageDelayed(101, 40L);
					}
					break;
				case 102:
					if (monitorNormal != null && monitorNormal.getVisibility() == View.VISIBLE) {
						if (mDevice != null && mDevice.getFgSupportAutoFocus() == 1) {
							if (deviceZoomValue >= 40) {
								monitorNormal.setZoomRatio(false);
								try {
									setZoomValueTip("" + Float.valueOf(monitorNormal.getCurrentScale())
											* (deviceZoomValue * 10 / 100.0F));
								} catch (NumberFormatException ex) {
									setZoomValueTip("");
								}
							} else {
								CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 23);
								sendEmptyMessageDelayed(105, 400L);
							}
							sendEmptyMessageDelayed(102, 400L);
							break;
						}
						monitorNormal.setZoomRatio(false);
						setZoomValueTip(monitorNormal.getCurrentScale());
						sendEmptyMessageDelayed(102, 40L);
					}
					break;
				case 103:
					if (monitorNormal != null) {
						setZoomValueTip("" + Float.valueOf(monitorNormal.getCurrentScale())
								* (msg.arg1 * 10 / 100.0F));
					}
					break;
				case 104:
					try {
						setZoomValueTip("" + Float.valueOf(msg.obj.toString())
								* (deviceZoomValue * 10 / 100.0F));
						break;
					} catch (NumberFormatException ex) {
						setZoomValueTip("");
						break;
					}
				case 105:
					CPPPPIPCChannelManagement.getInstance().getPtzZoomValue(mDevUID);
					break;
				case 106:
					if (monitorNormal != null && monitorNormal.getVisibility() == View.VISIBLE) {
						if (mDevice != null && mDevice.getFgSupportAutoFocus() == 1) {
							// 106 and 107 zoom digitally only while the zoom value is 40 or below,
							// and they re-read the value after each step.
							if (deviceZoomValue <= 40) {
								monitorNormal.setZoomRatio(true);
								try {
									setZoomValueTip("" + Float.valueOf(monitorNormal.getCurrentScale())
											* (deviceZoomValue * 10 / 100.0F));
								} catch (NumberFormatException ex) {
									setZoomValueTip("");
								}
								sendEmptyMessageDelayed(105, 400L);
							}
							sendEmptyMessageDelayed(106, 400L);
							break;
						}
						monitorNormal.setZoomRatio(true);
						setZoomValueTip(monitorNormal.getCurrentScale());
						sendEmptyMessageDelayed(106, 40L);
					}
					break;
				case 107:
					if (monitorNormal != null && monitorNormal.getVisibility() == View.VISIBLE) {
						if (mDevice != null && mDevice.getFgSupportAutoFocus() == 1) {
							if (deviceZoomValue <= 40) {
								monitorNormal.setZoomRatio(false);
								try {
									setZoomValueTip("" + Float.valueOf(monitorNormal.getCurrentScale())
											* (deviceZoomValue * 10 / 100.0F));
								} catch (NumberFormatException ex) {
									setZoomValueTip("");
								}
								sendEmptyMessageDelayed(105, 400L);
							}
							sendEmptyMessageDelayed(107, 400L);
							break;
						}
						monitorNormal.setZoomRatio(false);
						setZoomValueTip(monitorNormal.getCurrentScale());
						sendEmptyMessageDelayed(107, 40L);
					}
					break;
				case 108:
					if (monitorNormal != null && monitorNormal.getVisibility() == View.VISIBLE) {
						if (mDevice != null && mDevice.getFgSupportAutoFocus() == 1) {
							// The camera's own zoom is used below 40, or at exactly 40 while the
							// digital scale is still 1.0. This makes 40 the hand-off point between
							// the device zoom and the digital zoom.
							if (deviceZoomValue < 40) {
								CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 24);
								mZoomHandler.sendEmptyMessageDelayed(105, 400L);
							} else if (deviceZoomValue == 40 && monitorNormal.getCurrentScaleFloat() == 1.0F) {
								CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 24);
								mZoomHandler.sendEmptyMessageDelayed(105, 400L);
							}
							sendEmptyMessageDelayed(108, 400L);
							break;
						}
						CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 24);
						mZoomHandler.sendEmptyMessageDelayed(105, 400L);
					}
					break;
				case 109:
					if (monitorNormal != null && monitorNormal.getVisibility() == View.VISIBLE) {
						if (mDevice != null && mDevice.getFgSupportAutoFocus() == 1) {
							if (deviceZoomValue < 40) {
								CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 23);
								mZoomHandler.sendEmptyMessageDelayed(105, 400L);
							} else if (deviceZoomValue == 40 && monitorNormal.getCurrentScaleFloat() == 1.0F) {
								CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 23);
								mZoomHandler.sendEmptyMessageDelayed(105, 400L);
							}
							sendEmptyMessageDelayed(109, 400L);
							break;
						}
						CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 23);
						mZoomHandler.sendEmptyMessageDelayed(105, 400L);
					}
					break;
				default:
					break;
				}
			}
		};
	}
}

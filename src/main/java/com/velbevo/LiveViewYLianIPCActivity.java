package com.velbevo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import android.widget.ViewSwitcher.ViewFactory;
import com.bluesee.bluesee.R;
import com.baidu.push.DevIpAddressCallback_Manager;
import com.baidu.push.DevIpAddressInterface;
import com.baidu.push.GetProtectStateCallback_Manager;
import com.baidu.push.ProtectStatebackInterface;
import com.baidu.push.PushWifiStateCallback_Manager;
import com.baidu.push.PushWifiStatebackInterface;
import com.callback.manager.CallbackManager;
import com.crash.CrashHandler;
import com.decoder.xiaomi.H264Decoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.media.audio.AudioBuffer;
import com.media.audio.AudioFrameInfo;
import com.media.audio.AudioPacket;
import com.media.audio.AudioPlayer;
import com.media.callback.CameraEventCallback;
import com.media.callback.RecordStateCallback;
import com.media.record.RecordHelper;
import com.media.save.mSaveCallBack;
import com.record.note.NoteInfoListener;
import com.record.note.NoteInfoManager;
import com.wifilist.callback.WifiApListCallback;
import com.wifilist.manager.WifiApListManager;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.AVFrameQueue;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPChannelManagement;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.ErrorCodeRegisterControl;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.VideoInfo;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.BridgeService.CallBack_GSetSystemParmCallbackResult;
import com.sylato.BridgeService.PlayInterface;
import com.sylato.CheckUpdateFilesActivity;
import com.sylato.DeviceIpcSettingActivity;
import com.sylato.EventIpcShowUpActivity;
import com.sylato.IOTC.IOTCAPIs;
import com.sylato.MyCamera;
import com.sylato.PresetListInIpcActivity;
import com.sylato.PushManagementInIpcActivity;
import com.sylato.RecodeTimeListInIpcActivity;
import com.sylato.SmartHomeListInIpcActivity;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.BitMapTimeData;
import com.sylato.bean.DevIpInfo;
import com.sylato.bean.DeviceBlueToothMusicInfo;
import com.sylato.bean.DeviceBlueToothSystemInfo;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.DeviceMusicInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.NvrDiskInfo;
import com.sylato.bean.PresetInfo;
import com.sylato.bean.UpdateType;
import com.sylato.bean.VelbeVoLiveViewTopMenu;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.LiveAboutCallback;
import com.sylato.manager.LoginDeviceCallback_Manager;
import com.sylato.manager.NotificationTagManager;
import com.sylato.manager.PrivacyModeCallback;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.manager.SynPhoneTimeCallback;
import com.sylato.manager.XiMaLaYaMusicCallback;
import com.sylato.manager.callbackif.LiveAboutInterface;
import com.sylato.manager.callbackif.LoginDeviceCallback;
import com.sylato.manager.callbackif.PrivacyModeInterface;
import com.sylato.manager.callbackif.SynPhoneTimeInterface;
import com.sylato.manager.callbackif.XiMaLaYaMusicInterface;
import com.sylato.util.AudioEncoder;
import com.sylato.util.AudioEncoder.AudioRecordResult;
import com.sylato.util.ByteUtil;
import com.sylato.util.CameraDataUtil;
import com.sylato.util.DateUtils;
import com.sylato.util.LogHelper;
import com.sylato.util.NetworkUtil;
import com.sylato.util.PreferenceUtil;
import com.sylato.util.SavePhoto;
import com.sylato.util.StringUtils;
import com.sylato.util.ToastUtils;
import com.sylato.util.UIFuntionUtil;
import com.sylato.util.UbiaUtil;
import com.sylato.vr.GLView;
import com.sylato.vr.VRConfig;
import com.sylato.widget.AlwaysMarqueeTextView;
import com.sylato.widget.AutoChangeThemeImageView;
import com.sylato.widget.EditTextDrawable;
import com.sylato.widget.HorizontalListView;
import com.sylato.widget.HorizontalListViewAdapter;
import com.sylato.widget.HorizontalMenuScrollView;
import com.sylato.widget.IPInputView;
import com.sylato.widget.LoadingDialog;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import com.sylato.widget.PTZCtlView.OnSizeChangeListener;
import com.sylato.widget.PTZCtlView.TouchMoveListener;
import com.sylato.widget.PasswordView;
import com.sylato.widget.PresetControlPanelDialog;
import com.sylato.widget.SquareLayout;
import com.view.timeline.MyHorizontalScrollView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import kankan.wheel.widget.a.DataImageListAdapter;
import kankan.wheel.widget.timewheeltools.ScreenInfo;
import kankan.wheel.widget.timewheeltools.WheelMain;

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
	private FrameLayout day_ir;
	private boolean isShowMiscImg;
	private ListView live_photo_lv;
	private LinearLayout live_photo_tip_ll;
	private RelativeLayout live_preset_vertical_rl;
	private ImageView live_privacy_mode_iv;
	private TextView live_time_tv;
	private Dialog mChangePrivacyAlertDialog;
	private DeviceBlueToothMusicInfo mCurDeviceBlueToothMusicInfo;
	private DeviceMusicInfo mCurrentPlayMusicInfo;
	private DataImageListAdapter mDataImageListVelbevoAdapter;
	private Animation mMusicAnim;
	private MyCamera mMyCamera;
	private int mOnlineNm;
	PresetControlPanelDialog mPresetControlDialog;
	private PopupWindow mPrivacyAlertDialog;
	private PopupWindow mChangePwdPromptDialog;
	private MyProgressBar mProgressBar;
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
	private String wifiTips;
	private EditTextDrawable wifi_new_pwd_et;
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
	private boolean show_preset_view;
	int ConnectCount;
	Runnable Reconnectrun;
	boolean ispostingconnect;
	private Handler handler;
	private String mConnStatus;
	private boolean IsmVoiceComeFromDev;
	private boolean IsmVoiceGotoDev;
	private String mplayTime;
	private Monitor monitorNormal;
	int[] width;

	class SnapshotThread extends Thread {
		@Override
		public void run() {
			initMediaDecode();
			// Decoder setup and snapshot conversion run on this thread. MSG_SNAPSHOT_GENERATED is sent only
			// after snapshopBytes has been set.
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(MSG_SNAPSHOT_GENERATED);
		}
	}

	/** 按修改时间从新到旧排序 */
	private class ImageInfoComparator implements Comparator<ImageInfo> {
		@Override
		public int compare(ImageInfo lhs, ImageInfo rhs) {
			// Newer lastModified sorts first, and equal times compare as 0. A null argument sorts
			// after a non-null one. For example, with lhs at 200 and rhs at 100 the result is
			// -1, so lhs comes first.
			int result = -1;
			if (rhs != null) {
				if (lhs == null) {
					result = 1;
				} else if (rhs.lastModified - lhs.lastModified >= 0L) {
					result = rhs.lastModified - lhs.lastModified > 0L ? 1 : 0;
				}
			}
			return result;
		}
	}

	private boolean isGetWifiTableSuccess;
	boolean stopCheck;
	protected IdleCheckThread m_threadCheck;
	private long idleCheckStart;
	private boolean changeStatus;
	private boolean isWifiLock;
	private boolean wifi_flag_showpsd;
	EditTextDrawable.DrawableListener drawableWifiListener;
	private boolean isShowOtherPanel;
	private List<ImageInfo> mImageInfos;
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
	EditTextDrawable.DrawableListener drawableListener;
	private int deviceZoomValue;
	private float monitorNormalScaleValue;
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
	private Handler mZoomHandler;

	private long lasttime;
	private boolean isIframe;
	private int tryMediaCodecCount;
	private boolean tryMediaCodec;
	private int DISPLAY;
	private int HIDE;
	private boolean isWifiManager;
	private AlertDialog mAlertDialogp2p;
	private PopupWindow popv_infrared;
	private ImageButton privatemode_ib;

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
		showPanelSwitch = SHOW_PLAYBACK_PANEL;
		showSettingPanelSwitch = SHOW_DEVICEINFO_PANEL;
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
							privacy_pwd_view.clearPassword();
						}
						ToastUtils.showShort(LiveViewYLianIPCActivity.this, R.string.MiMaCuoWu);
						return;
					case 1114:
						if (mPrivacyAlertDialog != null && mPrivacyAlertDialog.isShowing()) {
							mPrivacyAlertDialog.dismiss();
						}
						if (mChangePwdPromptDialog != null) {
							// The change-password prompt is placed a quarter of the way across and
							// halfway down the monitor area. If that popup was never created, showChangePwdDialog
							// builds and shows it.
							mChangePwdPromptDialog.showAtLocation(findViewById(R.id.rlmonitor), Gravity.NO_GRAVITY,
									monitor_rl.getWidth() / 4, monitor_rl.getHeight() / 2);
							return;
						}
						showChangePwdDialog();
						return;
					case MSG_SNAPSHOT_GENERATED:
						// The hardware decoder is set up: the panorama view draws the YUV frames
						// queued for it, the device's snapshot first.
						if (snapshopBytes != null) {
							AVFrame snapshot = new AVFrame(snapshopBytes, snapshopBytes.length);
							snapshot.setVideoWidth(mDevice.getSnapshot().getWidth() & ~1);
							snapshot.setVideoHeight(mDevice.getSnapshot().getHeight() & ~1);
							snapshot.setColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
							VideoFrameQueue.addLast(snapshot);
						}
						if (monitorGlview != null)
							monitorGlview.getRenderer().setFrameQueue(VideoFrameQueue);
						return;
					case 1234: {
						mOnlineNm = msg.getData().getInt("onlinenum");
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
						byte battery = msg.getData().getByte("mDoorBellBattery");
						if (mProgressBar != null) {
							mProgressBar.dismiss();
						}
						boolean isCharge = false;// 1 允许充电，0 不充电
						// The battery byte packs two fields. The low 7 bits are the level from 0
						// to 127, and the top bit is the charging flag. For example 0xB2 gives
						// level 50 and charging, so the charge02 image is shown. 0x32 gives level
						// 50 and not charging, so the you02 image is shown.
						byte batter = (byte) (battery & 0x7F);
						// The byte is sign-extended to an int before the shift. Any value with the
						// top bit set is negative, so >>> 7 gives a large positive number, while
						// values 0 to 127 give 0. The only test that matters is charge > 0.
						int charge = battery >>> 7;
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
				Bundle bundle = msg.getData();
				String presetNameString = bundle.getString("presetName");
				int presetIndex = bundle.getInt("presetIndex");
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
				// This UI-side check re-posts itself every 5 s while the reconnect is pending and the
				// screen open, with Reconnectrun as its token, so removing Reconnectrun's callbacks and
				// messages ends it. Once ConnectCount exceeds 10, and no firmware upgrade is running,
				// it shows a toast and closes the activity.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (ConnectCount > 10 && !LiveViewYLianIPCActivity.this.isUpdateing) {
							Toast.makeText(LiveViewYLianIPCActivity.this, getText(R.string.LianJieShiBai), Toast.LENGTH_SHORT).show();
							quit();
							LiveViewYLianIPCActivity.this.finish();
						} else if (ispostingconnect && !isFinishing()) {
							handler.postAtTime(this, Reconnectrun, SystemClock.uptimeMillis() + 5000);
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
								if (MainCameraFragment.getRunningActivityName(activityRef.get().getClass().getSimpleName())) {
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
								handler.removeCallbacksAndMessages(Reconnectrun);
								ispostingconnect = false;
							}
						} else if (result == 10) {
							if (mDevice.isDoolBell) {
								handler.removeCallbacksAndMessages(Reconnectrun);
							} else if (!mDevice.online) {
								handler.removeCallbacksAndMessages(Reconnectrun);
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
					case SavePhoto.SAVED:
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
									currentSSID = StringUtils.getStringFromByte(ssid);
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
							configurationWifi(currentSSID);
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
								currentSSID = StringUtils.getStringFromByte(ap.ssid);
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
		mPresetAdapter = new PresetAdapter();
		LastClickTime = 0L;
		ThisClickTime = 0L;
		mSave = new mSaveCallBack() {
			@Override
			public void saveVideo() {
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
		idleCheckStart = 0L;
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
					mDataImageListVelbevoAdapter.setData(mGroupImageMap);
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
					if (mCurrentPlayMusicInfo != null) {
						music_title.setText(mCurrentPlayMusicInfo.getSongName());
						music_play_alltime_tv.setText(DateUtils.secToTimeMinuteAndSecond(mCurrentPlayMusicInfo.getTotal_time_sec(), false));
						music_play_seekbar.setMax(mCurrentPlayMusicInfo.getTotal_time_sec());
						music_collection_img.setSelected(mCurrentPlayMusicInfo.isCollection());
						sendEmptyMessage(104);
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

	private LinearLayout bottom_menu_ll;
	private ImageView online_img_new;

	RelativeLayout control_bottom_new;
	boolean isquit;

	FrameLayout live_ptz_vertical_fl,live_ptznull_vertical_fl;
	private RelativeLayout pir_num_rel_new;

    private int monitorNormalVerticalWidth;
    private int monitorNormalVerticalHeight;
    private int monitorNormalLandscapeWidth;
    private int monitorNormalLandscapeHeight;

	private String companyCode;
	private TextView getting_preset_tip;
	private ListView liv_preset_lv;
	private TextView mTime;
	private LinearLayout no_preset_tips_ll;
	private int nowScreenWidth;
	private ImageView online_img;
	private RelativeLayout pir_num_rel;
	private TextView ptz_zoom_txt;
	private ImageView rightIco;
	private ImageView saveImage_iv;
	private GLView monitorGlview;
	private boolean isChangeonConfigChange;
	private boolean showPtzLand;
	private List<PresetInfo> presetList;

	/**
	 * Only -12 swaps in the privacy picture; every other code leaves the image as it is.
	 */
	private void setBitmapPrivacy(int errorNub)
	{
		if(errorNub==-12)
		{
			saveImage_iv.setImageResource(R.drawable.live_pics_cctv_bg_privacy);
		}
	}
	private void setupViewInLandscapeLayout() {
		isHorizontal = true;
		// Keeps the screen on and hides the status bar while the landscape view is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.new_ipc_live_view_landscape);
		isChangeonConfigChange = true;
		nowScreenWidth = getWindowManager().getDefaultDisplay().getWidth();

		mTime = (TextView) findViewById(R.id.mytime);

		bt_music_img = ((ImageView) findViewById(R.id.bt_music_img));
		((AutoChangeThemeImageView) bt_music_img).setCanFresh(true);
		bt_music_img.setOnTouchListener(this);

		// Doorbells skip the music and Bluetooth play status queries.
		if(mDevice!=null && !mDevice.isDoolBell)
		{
			CPPPPIPCChannelManagement.getInstance().getCurrentMusicPlayStatus(mDevUID);
			CPPPPIPCChannelManagement.getInstance().getCurBtPlayMusicStatus(mDevUID);
		}

		updateVRmodeView(mDevice);

		initView();

		findViewById(R.id.live_regulate_vertical_fl).setOnClickListener(this);
		findViewById(R.id.live_amplify_vertical_fl).setOnClickListener(this);
		findViewById(R.id.live_sound_vertical_fl).setOnClickListener(this);
		findViewById(R.id.live_calendar_vertical_fl).setOnClickListener(this);

		if(rightIco != null){
			rightIco.setVisibility(View.GONE);
		}

		live_ptz_vertical_fl = (FrameLayout) findViewById(R.id.live_ptz_vertical_fl);
		live_ptz_vertical_fl.setOnClickListener(this);
		live_ptznull_vertical_fl = (FrameLayout) findViewById(R.id.live_ptznull_vertical_fl);
		image_control_rlayout = (RelativeLayout) findViewById(R.id.image_control_rlayout);
		// 仅部分公司代码且支持云台或预置点的设备显示云台控制
		if(!"12".equals(companyCode) &&!"31".equals(companyCode) && !UbiaApplication.versionNameSub.equals("33") &&
				!UbiaApplication.versionNameSub.equals("37") && !UbiaApplication.versionNameSub.equals("38") && !UbiaApplication.versionNameSub.equals("39")
				&& !UbiaApplication.versionNameSub.equals("36") && !"30".equals(companyCode) && !"20".equals(companyCode)
				|| (mDevice.getVrmode() != 0 || mDevice.getFgSupportFullView() != 0 || (mDevice.getFgSupportPreset() != 1 && mDevice.getFgSupportMotor() != 1)))
		{

			image_control_rlayout.setVisibility(View.GONE);
			live_ptz_vertical_fl.setVisibility(View.GONE);
			live_ptznull_vertical_fl.setVisibility(View.GONE);
		}else{
			// showPtzLand decides only the landscape control panel. The two PTZ buttons below are
			// shown either way.
			if(showPtzLand){
				image_control_rlayout.setVisibility(View.VISIBLE);
			}else{
				image_control_rlayout.setVisibility(View.GONE);

			}

			live_ptz_vertical_fl.setVisibility(View.VISIBLE);
			live_ptznull_vertical_fl.setVisibility(View.VISIBLE);
		}

		ptz_zoom_txt = (TextView) findViewById(R.id.ptz_zoom_txt);
		ptz_zoom_txt.setVisibility(View.GONE);
		ptz_zoom_txt_new = (TextView) findViewById(R.id.ptz_zoom_txt_new);


		initFinCamView();
		control_bottom_new = (RelativeLayout) findViewById(R.id.control_bottom_new);
		live_title = (RelativeLayout) findViewById(R.id.live_title);
		// Alpha is out of 255: 148 is about 58 percent opaque, and 100 below is about 39 percent.
		live_title.getBackground().setAlpha(148);
		bottom_menu_ll= (LinearLayout) findViewById(R.id.bottom_menu_ll);
		bottom_menu_ll.getBackground().setAlpha(100);
		text_number = (TextView) findViewById(R.id.text_number);
		text_number.setVisibility(View.GONE);
		text_number_new = (TextView) findViewById(R.id.text_number_new);
		online_img = (ImageView) findViewById(R.id.online_img);
		online_img_new = (ImageView) findViewById(R.id.online_img_new);

		text_time = (TextView) findViewById(R.id.text_time);
		pir_battry_img = (ImageView) findViewById(R.id.pir_battry_img);
		pir_battry_img_new = (ImageView) findViewById(R.id.pir_battry_img_new);

		pir_num_rel = (RelativeLayout) findViewById(R.id.pir_num_rel);
		pir_num_rel_new = (RelativeLayout) findViewById(R.id.pir_num_rel_new);

		if(online_img_new != null){
			online_img_new.setVisibility(View.VISIBLE);
		}
		if(online_img != null){
			online_img.setVisibility(View.GONE);
		}
		if(text_number != null){
			text_number.setText(""+getString(R.string.JiaZaiShiPin));
		}
		if(text_number_new != null){
			text_number_new.setText(""+getString(R.string.JiaZaiShiPin));
		}

		// Mapping: 0 is GaoQing, 1 is BiaoQing, 2 is ChaoQing, 250 is ZiDong. Any other value
		// leaves the label text from the layout unchanged.
		if (streamType==1){
			live_regulate_tv.setText(getString(R.string.BiaoQing));
		}else if(streamType==0){
			live_regulate_tv.setText(getString(R.string.GaoQing));
		}else if(streamType==2){
			live_regulate_tv.setText(getString(R.string.ChaoQing));
		}else if(streamType==250){
			live_regulate_tv.setText(getString(R.string.ZiDong));
		}

		// Close any open settings dialog or popup before the landscape layout takes over.
		if(mSettingChangePwdAlertDialog!=null &&  mSettingChangePwdAlertDialog.isShowing())
		{
			mSettingChangePwdAlertDialog.dismiss();
		}
		if(mSettingChangeRecordDialog!=null && mSettingChangeRecordDialog.isShowing())
		{
			mSettingChangeRecordDialog.dismiss();
		}
		if(mSettingChangeFormatSDDialog!=null && mSettingChangeFormatSDDialog.isShowing())
		{
			mSettingChangeFormatSDDialog.dismiss();
		}

		if(mSettingChangeMotionsensitityDialog!=null && mSettingChangeMotionsensitityDialog.isShowing())
		{
			mSettingChangeMotionsensitityDialog.dismiss();
		}
		if(mSettingChangeIRDialog!=null && mSettingChangeIRDialog.isShowing())
		{
			mSettingChangeIRDialog.dismiss();
		}
		if(mSettingChangeIRLedDialog!=null && mSettingChangeIRLedDialog.isShowing())
		{
			mSettingChangeIRLedDialog.dismiss();
		}
		if(mSettingChangeFilpDialog!=null && mSettingChangeFilpDialog.isShowing())
		{
			mSettingChangeFilpDialog.dismiss();
		}
		if(mSettingChangeWifiDialog!=null && mSettingChangeWifiDialog.isShowing())
		{
			mSettingChangeWifiDialog.dismiss();
		}
		if(mSettingShowQrcodeDialog!=null && mSettingShowQrcodeDialog.isShowing())
		{
			mSettingShowQrcodeDialog.dismiss();
		}
		if(mSettingChangeIpAlertDialog!=null && mSettingChangeIpAlertDialog.isShowing())
		{
			mSettingChangeIpAlertDialog.dismiss();
		}
		// This flips the flag rather than resetting it, so each landscape setup inverts its
		// previous value.
		isShowOtherPanel=!isShowOtherPanel;
		if(mPopupWindowSetting!=null && mPopupWindowSetting.isShowing())
			mPopupWindowSetting.dismiss();

		// Private mode covers the video with the privacy picture and shows the unlock row.
		// Otherwise both are hidden.
		if(isPrivateMode)
		{
			saveImage_iv.setVisibility(View.VISIBLE);
			LinearLayout unlock_ll=(LinearLayout)findViewById(R.id.unlock_ll);
			if(unlock_ll!=null)
			{
				unlock_ll.setVisibility(View.VISIBLE);;
			}
			setBitmapPrivacy(-12);
		}
		else{
			saveImage_iv.setVisibility(View.GONE);
			isPrivateMode=false;
			LinearLayout unlock_ll=(LinearLayout)findViewById(R.id.unlock_ll);
			if(unlock_ll!=null)
			{
				unlock_ll.setVisibility(View.GONE);;
			}
		}
		findViewById(R.id.timelineView).setVisibility(View.GONE);
		// Only devices without full view are rescaled, using the saved portrait and landscape
		// sizes.
		if(mDevice.getFgSupportFullView() == 0 && monitorNormal != null){
			monitorNormal.setScreenRatio(monitorNormalVerticalWidth, monitorNormalVerticalHeight,
					monitorNormalLandscapeWidth, monitorNormalLandscapeHeight);
		}
	}
	private TextView live_regulate_tv;
	private TextView ptz_zoom_txt_new;
	RelativeLayout monitor_rl,live_title;
	private RelativeLayout image_control_rlayout;

	private boolean isGetPresetListSuccess;
	/**
	 * Three states. A non-empty list shows the list. An empty list after a successful fetch shows
	 * the no-preset tip. An empty list before a fetch shows the loading tip. presetList must not
	 * be null here.
	 */
	private void showPresetListInfo() {
		if(presetList.size() > 0){
			if(no_preset_tips_ll != null){
				no_preset_tips_ll.setVisibility(View.GONE);
			}
			if(liv_preset_lv != null){
				liv_preset_lv.setVisibility(View.VISIBLE);
			}
			if(getting_preset_tip != null){
				getting_preset_tip.setVisibility(View.GONE);
			}
		}else{
			//判断是否获取到该列表
			if(isGetPresetListSuccess){
				if(getting_preset_tip != null){
					getting_preset_tip.setVisibility(View.GONE);
				}
				if(no_preset_tips_ll != null){
					no_preset_tips_ll.setVisibility(View.VISIBLE);
				}
			}else{
				if(no_preset_tips_ll != null){
					no_preset_tips_ll.setVisibility(View.GONE);
				}
				if(liv_preset_lv != null){
					liv_preset_lv.setVisibility(View.GONE);
				}
				if(getting_preset_tip != null){
					getting_preset_tip.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	private void configurationWifi(String wifiName) {
		txtWiFiSSID.setText(wifiName);
		txtWiFiSSID.setTypeface(null, Typeface.BOLD);
	}

	/**
	 * Hands the file to the media scanner as a JPEG so gallery apps can list it (MediaStore takes no
	 * file path from apps since Android 10).
	 */
	private void addImageGallery(File file) {  
		MediaScannerConnection.scanFile(this, new String[] { file.getAbsolutePath() }, new String[] { "image/jpeg" }, null);
	} 
	/**
	 * Re-encodes as JPEG at quality 100 and decodes the bytes back into a new bitmap. If an
	 * exception is thrown, the input bitmap is returned unchanged.
	 */
	private Bitmap compressImage(Bitmap image) {  

		try{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中  
			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
			image = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片  
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		return image;
	}
	/**
	 * Builds a name like "IMG_<year>0307_090502.jpg" for March 7, 09:05:02. Calendar.MONTH counts
	 * from zero, hence the +1. Each field below 10 gets a leading zero. Two calls within the same
	 * second return the same name.
	 */
	public static String getFileNameWithTime() {
		Calendar cal = Calendar.getInstance();
		int cYear = cal.get(Calendar.YEAR);
		int cMonth = cal.get(Calendar.MONTH) + 1;
		int cDay = cal.get(Calendar.DAY_OF_MONTH);
		int cHour = cal.get(Calendar.HOUR_OF_DAY);
		int cMinute = cal.get(Calendar.MINUTE);
		int cSecond = cal.get(Calendar.SECOND);
		int cMillisecond = cal.get(Calendar.MILLISECOND);
		StringBuffer mFileName = new StringBuffer();
		mFileName.append("IMG_");
		mFileName.append(cYear);
		if (cMonth < 10)
			mFileName.append('0');
		mFileName.append(cMonth);
		if (cDay < 10)
			mFileName.append('0');
		mFileName.append(cDay);
		mFileName.append('_');
		if (cHour < 10)
			mFileName.append('0');
		mFileName.append(cHour);
		if (cMinute < 10)
			mFileName.append('0');
		mFileName.append(cMinute);
		if (cSecond < 10)
			mFileName.append('0');
		mFileName.append(cSecond);
		mFileName.append(".jpg");
		return mFileName.toString();
	}
	private String getSessionMode(int mode) {
		// 0 = p2p, 1 = relay
		String sessionMode = "";

		// Any mode other than 0, 1 or 2 falls through to the Wu text.
		if (mode == 0)
			sessionMode = getText(R.string.P2P).toString();
		else if (mode == 1)
			sessionMode = getText(R.string.Relay).toString();
		else if (mode == 2)
			sessionMode = getText(R.string.JuYuWang).toString();
		else
			sessionMode = getText(R.string.Wu).toString();

		return sessionMode;
	}
	private String getPerformance(int perf) {
		String per = "";
		// Below 30 gives Cha, 30 to 59 gives PuTong, 60 and above gives Jia. For example, 45 maps
		// to PuTong.
		if (perf < 30)
			per = getText(R.string.Cha).toString();
		else if (perf < 60)
			per = getText(R.string.PuTong).toString();
		else
			per = getText(R.string.Jia).toString();

		return per;
	}

	/**
	 * Only MEDIA_MOUNTED counts, so a read-only mounted card returns false.
	 */
	public static boolean isSDCardValid() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	/**
	 * Both monitors are detached and speaking stopped before finish. The result carries the uid,
	 * the uuid, a null snapshot and streamType under "camera_channel". isquit is set and the
	 * reconnect check posted with Reconnectrun as token removed, so it does not run after finish.
	 * handler must already be set.
	 */
	private void quit() {
		LogHelper.i("IOTCamera", "0000000000000000000000000");

		mProgressBar.show();
		if(monitorGlview != null){
			monitorGlview.deattachCamera();
		}
		if(monitorNormal != null){
			monitorNormal.deattachCamera();
		}
		LogHelper.i("IOTCamera", "111111111111111111111111111");
		StopAllSpeak();
		Bundle bd = new Bundle();
		bd.putString("dev_uuid", mDevUUID);
		bd.putString("dev_uid", mDevUID);
		bd.putByteArray("snapshot", null);
		bd.putInt("camera_channel", streamType);

		Intent result = new Intent();
		result.putExtras(bd);
		setResult(RESULT_OK, result);
		isquit = true;
		handler.removeCallbacksAndMessages(Reconnectrun);
		finish();
		System.gc();
		LogHelper.i("IOTCamera", "this.mCamera\t\tthis.finish();");
	}
	/**
	 * A null or empty path returns false without writing. An existing file is overwritten, since
	 * append is false. The gallery entry is added only after the write and close succeed.
	 */
	private boolean saveImage(String imagePath, Bitmap image) {
		boolean isSave = false;
		if ((imagePath != null) && (imagePath.length() > 0)) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(imagePath, false);
				image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
				isSave = true;
			} catch (Exception ex) {
				ex.printStackTrace();
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
				return false;
			}
			LogHelper.v("IOTCamera", "缩略图保存成功");
			addImageGallery(new File(imagePath));
		}
		return isSave;
	}

	public void showChangePwdDialog() {
		View contentView = getLayoutInflater().inflate(R.layout.dialog_ipc_replace,null);
		mChangePwdPromptDialog = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		TextView titleTv = (TextView) contentView.findViewById(R.id.replace_title);
		TextView messageTv = (TextView) contentView.findViewById(R.id.replace_tv);
		TextView ok = (TextView) contentView.findViewById(R.id.replace_ok);
		TextView cancel = (TextView) contentView.findViewById(R.id.replace_cancel);
		titleTv.setText(getString(R.string.MiMaCuoWuShiFouXGMM));
		messageTv.setVisibility(View.GONE);
		ok.setTextColor(this.getResources().getColor(R.color.blue_light));
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mChangePwdPromptDialog.dismiss();

			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showChangePrivacyPWDDialo();
				mChangePwdPromptDialog.dismiss();

			}
		});
		mChangePwdPromptDialog.setOutsideTouchable(true);
		// Places the popup at a quarter of the monitor width and half its height. For a 1080x600
		// area that is (270, 300).
		mChangePwdPromptDialog.showAtLocation(findViewById(R.id.rlmonitor), Gravity.NO_GRAVITY, monitor_rl.getWidth()/4,monitor_rl.getHeight()/2);
	}
	private AlertDialog mSettingChangePwdAlertDialog;
	private AlertDialog mSettingChangeRecordDialog;
	private AlertDialog mSettingChangeMotionsensitityDialog;
	private AlertDialog mSettingChangeIRDialog;
	private AlertDialog mSettingChangeIRLedDialog;
	private AlertDialog mSettingChangeFilpDialog;
	private AlertDialog mSettingChangeWifiDialog;
	private AlertDialog mSettingShowQrcodeDialog;
	private AlertDialog mSettingChangeIpAlertDialog;
	private String mDevUUID;
	private void record(){

	}

	private TextView title;
	private LinearLayout live_playback_panel_ll;
	private ImageView live_sound_vertical_iv;
	private ImageView live_loudspeaker_iv;
	private RelativeLayout mView;
	int[] height;
	private int screenWidth = 0;
	private int screenHeight = 0;
	
	private ImageView privacy_mode_img;
	
	private ImageView edit_init_pwd_img;
	private RelativeLayout image_control_zoom_rlayout;
	private ImageView live_camera_iv;
	private ImageView live_video_img;
	TextView motion_level;
	TextView notify_mode;
	TextView record_mode;
	private ImageView tipImgView;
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
				live_camera_iv.setOnTouchListener(this);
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
	public void onTouchMove(int direction) {
		ThisClickTime = System.currentTimeMillis();
		// Presses closer than 800 ms to the last accepted one are dropped, and so is a direction
		// of -1. LastClickTime moves only on an accepted press, so a steady stream of quick
		// presses still gets one through every 800 ms.
		if (ThisClickTime - LastClickTime < 800||direction == -1) // 800毫秒，时间间隔
		{
			return;
		} else {
			LastClickTime = ThisClickTime;
			// Maps direction to a PTZ command: 2 sends 6, 3 sends 3, 0 sends 2, 1 sends 1. Any
			// other value is accepted but sends nothing.
			if (2 == direction) {

				// The toast only informs the user. The command below is sent even when the device
				// reports no support for that direction.
				if (mDevice.getFgNoSupportPtzFuncLevel() == 1) {
					ToastUtils.showShort(this,
							getString(R.string.BuZhiChiShuiPingYunTKZ));
				}

				CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 6);

			} else if (3 == direction) {

				if (mDevice.getFgNoSupportPtzFuncLevel() == 1) {
					ToastUtils.showShort(this,
							getString(R.string.BuZhiChiShuiPingYunTKZ));
				}

				CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 3);

			} else if (direction == 0) {

				if (mDevice.getFgNoSupportPtzFuncVer() == 1) {
					ToastUtils.showShort(this,
							getString(R.string.BuZhiChiChuiZhiYunTKZ));
				}

				CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 2);

			} else if (1 == direction) {

				if (mDevice.getFgNoSupportPtzFuncVer() == 1) {
					ToastUtils.showShort(this,
							getString(R.string.BuZhiChiChuiZhiYunTKZ));
				}

				CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 1);

			}
		}
	}
	
	@Override
	public void onSizeChangeChanged(final int width,final int height) {
		if(image_control_zoom_rlayout != null){
			// The size callback can come from a non-UI thread, so the layout change is posted to
			// the UI thread. width and height are final so the Runnable can capture them.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					image_control_zoom_rlayout.getLayoutParams().width = width;
					image_control_zoom_rlayout.getLayoutParams().height = height;
					image_control_zoom_rlayout.requestLayout();
					image_control_zoom_rlayout.invalidate();
				}
			});
		}
	}

	    Resources res;
	    Bitmap bitmap;
	    private ImageView full_screen_iv;   //full screen         button
	    private GestureDetector mGestureDetector;       		 //GestureDetector for image switcher
	    private StringListAdapter mAdapter;
	    private ImageView live_speaker_iv;			//speak button	
	    private Animation myAnimation_zoomout;
	    
	    private double screenScale;
	    
		private ArrayList<String> infolist;
	    
	    private CrashHandler mCustomExceptionHandler;
	    
	    mSaveCallBack mSave;
	    boolean LastIsListen;
	    boolean IsPlayReceiver;
		private boolean FramThreadStart;
		private int mMaxSystemVoice;//system max vlue
		private int mCurSystemVoice;//system cur vlue
		private int mCurDeviceVoice;//wifi device cur source
		private int mCurBtVoice;//bt device cur source
		private AudioManager mAudioManager;
		
		private ImageView music_iv;		
		private boolean isStopPlayMusic;
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(v.getId())
			{
			case R.id.live_sound_vertical_iv:
				{
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if(((AutoChangeThemeImageView)live_sound_vertical_iv)	.isFresh)
						{
							live_sound_vertical_iv.setSelected(true);
							live_sound_vertical_iv.invalidate();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if(((AutoChangeThemeImageView)live_sound_vertical_iv)	.isFresh)
						{
							live_sound_vertical_iv.setSelected(true);
							live_sound_vertical_iv.invalidate();
						}
						break;
					case MotionEvent.ACTION_UP:
						if(((AutoChangeThemeImageView)live_sound_vertical_iv)	.isFresh)
						{
							live_sound_vertical_iv.setSelected(false);
							live_sound_vertical_iv.invalidate();
						}
						{
						    MyCamera camera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
						    // When the camera exists, has no live stream started and StartisIFrame
						    // is set, the button toggles the playback audio path. It returns
						    // before the live audio handling below runs.
						    if(camera != null && !camera.isStartLiveStream() && StartisIFrame) {
							    	if (IsmVoiceComeFromDev == true) {
							    		LastIsListen=false;
							    		StopAllSpeak();
								    	CPPPPIPCChannelManagement.getInstance().PPPPStopAudioThread_Audio(mDevUID);
									}else {
										StartPlaybackAudio();
									}
								return true;
							}
						    
							if (IsmVoiceComeFromDev == true) {
								//点击了静音
								LastIsListen=false;
								StopAudio();
								
							}else {
								//点击了播放
								StartAudio();
								// On a duplex-capable device, listening is started and then a
								// toast is shown. The method returns without touching the talk
								// state.
								if (mDevice.getFgSupportAudioDuplex() != 0) {
									showToast(R.string.SheBeiZhiChiShuangGongDJ);
									return true;
								}
								
								if(IsmVoiceGotoDev == true){
									return true;
								}
							}
						}
						break;
					default:
						break;
				}
			}
				break;
			case R.id.bt_music_img:
				{
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if(bt_music_img != null && ((AutoChangeThemeImageView)bt_music_img)	.isFresh)
						{
							bt_music_img.setSelected(true);
							bt_music_img.invalidate();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if(bt_music_img != null && ((AutoChangeThemeImageView)bt_music_img)	.isFresh)
						{
							bt_music_img.setSelected(true);
							bt_music_img.invalidate();
						}
						break;
					case MotionEvent.ACTION_UP:
						{
							if(bt_music_img != null)
							{
								if(((AutoChangeThemeImageView)bt_music_img)	.isFresh)
								{
									bt_music_img.setSelected(false);
									bt_music_img.invalidate();
								}
								// In Bluetooth mode (mode 2), play state 1 sends 2 and play state
								// 0 sends 1. The animation changes at once, before the device
								// reports its new state.
								if (mCurDeviceBlueToothMusicInfo != null && mCurDeviceBlueToothMusicInfo.getMode() == 2) {
									if (mCurDeviceBlueToothMusicInfo != null) {
										isShowMiscImg = true;
										bt_music_img.setVisibility(View.VISIBLE);
										if (mCurDeviceBlueToothMusicInfo.getPlayState() == 1) {
											bt_music_img.clearAnimation();
											CPPPPIPCChannelManagement.getInstance().controlBtPlayMode(mDevUID, 2);
										}else if(mCurDeviceBlueToothMusicInfo.getPlayState() == 0)
										{
											bt_music_img.startAnimation(mMusicAnim);
											CPPPPIPCChannelManagement.getInstance().controlBtPlayMode(mDevUID, 1);
										}
									}
								}else {
									if (mCurrentPlayMusicInfo != null) {
										isShowMiscImg = true;
										bt_music_img.setVisibility(View.VISIBLE);
										int playStatus = mCurrentPlayMusicInfo.getPlayStatus();
										// Local music states 0, 3 and 4 send 1 and stop the
										// rotation. States 1 and 2 send 0 and start it. Any other
										// state changes nothing.
										if (playStatus == 0
												||playStatus == 3
												||playStatus == 4) {
											bt_music_img.clearAnimation();
											CPPPPIPCChannelManagement.getInstance().controlMusicPlayStatus(mDevUID, 1);
										}else if(playStatus == 1
												|| playStatus == 2)
										{
											bt_music_img.startAnimation(mMusicAnim);
											CPPPPIPCChannelManagement.getInstance().controlMusicPlayStatus(mDevUID, 0);
										}
									}
								}
							}
						}
						break;
					default:
						break;
					}
				}
				break;
			
			case R.id.live_camera_iv:
				{
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if(((AutoChangeThemeImageView)live_camera_iv)	.isFresh)
						{
							live_camera_iv.setSelected(true);
							live_camera_iv.invalidate();
						}
					break;
				case MotionEvent.ACTION_MOVE:
					if(((AutoChangeThemeImageView)live_camera_iv)	.isFresh)
					{
						live_camera_iv.setSelected(true);
						live_camera_iv.invalidate();
					}
					break;
				case MotionEvent.ACTION_UP:
					if(((AutoChangeThemeImageView)live_camera_iv)	.isFresh)
					{
						live_camera_iv.setSelected(false);
						live_camera_iv.invalidate();
					}
					// The VR view is the snapshot source only when vrmode is non-zero and full
					// view support is exactly 1. If neither monitor exists, bitmap keeps the
					// previous capture, because it is a field.
					if (monitorGlview != null&&mDevice!=null&&mDevice.getVrmode()!=0&&mDevice.getFgSupportFullView()==1) {
						bitmap=monitorGlview.getLastPlayingView();
					} else if (monitorNormal != null) {
						bitmap=monitorNormal.getLastPlayingView();
					}
					
					if (bitmap != null) {
						saveImage_iv.setImageBitmap(bitmap);
						saveImage_iv.setVisibility(View.VISIBLE);
						if (myAnimation_zoomout == null) {
							myAnimation_zoomout = AnimationUtils.loadAnimation(this, R.anim.save_image_anim);
						}
						saveImage_iv.startAnimation(myAnimation_zoomout);
						// The animation object is loaded once and reused across taps. The listener
						// is replaced on every capture and hides the preview when the animation
						// ends.
						myAnimation_zoomout.setAnimationListener(new Animation.AnimationListener() {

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
							// 只保存了当前图片
							
							synchronized (bitmap) {
								
							new SavePhoto(bitmap,mDevice,this,handler).savePhotoToSystem();
								System.gc();
							}
						}
						// The gallery scan runs only in portrait.
						if (!isHorizontal)
						{
							scannerPhoto();
						}
					} 
					break;
				default:
					break;
				}
			}
				break;
			case R.id.music_iv:
			{
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(((AutoChangeThemeImageView)music_iv)	.isFresh)
					{
						music_iv.setSelected(true);
						music_iv.invalidate();
					}
				break;
			case MotionEvent.ACTION_MOVE:
				if(((AutoChangeThemeImageView)music_iv)	.isFresh)
				{
					music_iv.setSelected(true);
					music_iv.invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				if(((AutoChangeThemeImageView)music_iv)	.isFresh)
				{
					music_iv.setSelected(false);
					music_iv.invalidate();
				}
				
				// Lock-capable devices open the lock straight away. Others open the music screen
				// with request 111.
				if (mDevice.getFgSupportDbFpLock() == 1) {
					CPPPPIPCChannelManagement.getInstance().openLock(   mDevice.UID);
				} else {
					Intent intent = new Intent(this,
							BlueToothMusicActivity.class);
					intent.putExtra("device_uid", mDevUID);
					startActivityForResult(intent, 111);
				}
				break;
							
			default:
				break;
			}
			}
				break;
			case R.id.live_other_choose_img:
			{
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(((AutoChangeThemeImageView)live_other_choose_img)	.isFresh)
					{
						live_other_choose_img.setSelected(true);
						live_other_choose_img.invalidate();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if(((AutoChangeThemeImageView)live_other_choose_img)	.isFresh)
					{
						live_other_choose_img.setSelected(true);
						live_other_choose_img.invalidate();
					}
					break;
				case MotionEvent.ACTION_UP:
					if(((AutoChangeThemeImageView)live_other_choose_img)	.isFresh)
					{
						live_other_choose_img.setSelected(false);
						live_other_choose_img.invalidate();
					}
					showOtherPanel(!isShowOtherPanel);
					break;
				default:
					break;
				}
			}
			default:
				break;
			}
			return true;
		}
		
		@Override
		public View makeView()
		{
			// Each ViewSwitcher child is a plain TextView.
			return new android.widget.TextView (this);
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			super.onActivityResult(requestCode, resultCode, data);
			// Request 99 means the VR mode may have changed, so the view is rebuilt for the
			// current device.
			if(requestCode == 99)
			{
				updateVRmodeView(mDevice);
			}else if (requestCode == 2&&resultCode==3) {
				LogHelper.v("LiveViewActivity","finish This Activity");
				finish();
			}
			else if(resultCode == 123){
				Intent intent=new Intent(this,LiveViewYLianIPCActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("dev_uuid", mDevUUID);
				bundle.putString("dev_uid", mDevUID);
				bundle.putByteArray("snapshot", null);
				bundle.putInt("camera_channel", streamType);
				intent.putExtras(bundle);
				setResult(123, intent);
				finish();
			}else if (requestCode == 111 && resultCode == 112) {
				isStopPlayMusic = false;
				CPPPPIPCChannelManagement.getInstance().getCurrentMusicPlayStatus(mDevUID);	
				CPPPPIPCChannelManagement.getInstance().getCurBtPlayMusicStatus(mDevUID);	
			}else if (requestCode == 111 && resultCode == 113) {
				isStopPlayMusic = true;
				bt_music_img.clearAnimation();
				bt_music_img.setVisibility(View.GONE);
			}
		}
			
		private ClickHandler mDeviceMusicViewOnClick;
		
		private ImageView live_other_choose_img;
		private LiveImgControlClickListener mLiveImgControlOnClick;
		private DeviceSettingClickListener mDeviceSettingOnClick;
		
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			// The last captured bitmap is pushed into the monitor before the device buffer is
			// cleared, so the view is not empty while the layout is rebuilt.
			if (monitorNormal != null) {
							monitorNormal.receiveFrameData(bitmap);
						}
			CPPPPIPCChannelManagement.getInstance().cameraClearBuf(mDevUID);
		        	changeAppLanguage();
		        	isOpenSteerWheel = true;
		        	isChangeonConfigChange = true;
		        	// Online count and default ratio are reset so they are set again for the new
		        	// layout.
		        	mOnlineNm = -1;
				    defaultRadio = 0.618f;
			 		// Orientation is read from the current resources rather than from newConfig.
			 		Configuration newOrient = getResources().getConfiguration();    
			 		if (newOrient.orientation==Configuration.ORIENTATION_LANDSCAPE) {   
			 			mTime.invalidate();
			 			isHorizontal = true;
			 			setupViewInLandscapeLayout();
			 			if(full_screen_iv != null)
			 			{
					    	// isHorizontal was set just above, so landscape always gets the
					    	// horizontal drawable and portrait always gets the vertical one.
					    	if(isHorizontal)
					    	{
								full_screen_iv.setBackgroundResource(R.drawable.selector_live_amplify_horizontal_img);
							}else if(!isHorizontal)
							{
								full_screen_iv.setBackgroundResource(R.drawable.selector_live_amplify_vertical_img);
							}
			 			}

			 		} else if (newOrient.orientation==Configuration.ORIENTATION_PORTRAIT) {
			  		//竖屏
			 			mTime.invalidate();
			 			isHorizontal = false;
			  		setupViewInPortraitLayout();
			  		if(full_screen_iv != null)
					 {
						 if(isHorizontal)
						 {
							 full_screen_iv.setBackgroundResource(R.drawable.selector_live_amplify_horizontal_img);
						 }else if(!isHorizontal)
						 {
							 full_screen_iv.setBackgroundResource(R.drawable.selector_live_amplify_vertical_img);
						 }
					 }
			 			}
			 		// The monitor scale is recomputed later because the view size changes with
			 		// rotation.
			 		isNeedChangeMonitorScaleData = true;
		}
		@Override
		public void setContentView(int layoutResID) {
			super.setContentView(layoutResID);
		}

		/** The class is written for the plain View lookup (e.g. for PopupWindow.showAtLocation(View, ...)). */
		@Override
		@SuppressWarnings("unchecked")
		public View findViewById(int id) {
			return super.findViewById(id);
		}
		protected void StopAllSpeak() {
			try {
		    	// Talk and listen are each stopped only if their flag is set. Both flags are then
		    	// cleared in every case, and exceptions are only printed.
		    	if (IsmVoiceGotoDev == true){
		    		
		    		StopTalk();
				}
		    
		    	if(IsmVoiceComeFromDev == true)
		    	StopAudio();
		    	
		    		
		    	IsmVoiceGotoDev = false;
		    	IsmVoiceComeFromDev = false;
		    	IsmVoiceComeFromDev = false;
		    	// The mute icon used depends on the UI variant and on orientation.
		    	if(UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal)
				{
		    		live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_mute_off02);
				}else
				{
					live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
					live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
					if(live_speaker_iv != null)
					{
						 live_speaker_iv.setBackgroundResource(R.drawable.live_speaker_iv);
					}
				}
			    LogHelper.i("onTouch", "button_say.StopAllSpeak"); 
			    }catch (Exception e) {
			    	e.printStackTrace();
				}  
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The live view turns the screen on, stays on, and shows above the lock screen.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
		            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
		            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
		            |  WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

			IsPlayReceiver = false;
		
			mGestureDetector = new GestureDetector(this, new MyGestureListener());
	    	companyCode = UbiaApplication.getInstance().getVersionNameSub();
	    	
	    	mMusicAnim = AnimationUtils.loadAnimation(this, R.anim.image_rotation);
	     	
	     	if("12".equals(companyCode) || "31".equals(companyCode) || UbiaApplication.versionNameSub.equals("33")
	     			||UbiaApplication.versionNameSub.equals("37") || UbiaApplication.versionNameSub.equals("38")
	     			||UbiaApplication.versionNameSub.equals("39") || UbiaApplication.versionNameSub.equals("36")
	     			|| "30".equals(companyCode) || "20".equals(companyCode))
	     	{
	     		show_preset_view = false;
	     	}
			isChangeonConfigChange = true;
			bPlayType = -1;
			Display display = getWindowManager().getDefaultDisplay();
			//Screen resolution acquisition
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
			// Layout scale against a 720-pixel-wide base: a 1080-pixel screen gives 1.5.
			screenScale = screenWidth / 720.0;
			mAudioManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
			mMaxSystemVoice = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
			mCurSystemVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
			// The ring volume is scaled to the device's 0..255 and the Bluetooth 0..15: with a max
			// of 7 and a current volume of 5, the device volume is 182 and the Bluetooth one 10.
			mCurDeviceVoice = mCurSystemVoice * 255 / mMaxSystemVoice;
			mCurBtVoice = mCurSystemVoice * 15 / mMaxSystemVoice;
			LogHelper.v("test", "  mCurDeviceVoice = "+mCurDeviceVoice + "   mCurBtVoice:"+mCurBtVoice
					+ "   mMaxSystemVoice:" + mMaxSystemVoice);

			mCustomExceptionHandler = new CrashHandler(mSave);
			// This replaces the default uncaught exception handler for every thread in the
			// process, not only for this activity.
			Thread.setDefaultUncaughtExceptionHandler(mCustomExceptionHandler);
			
			audioEncoder = new AudioEncoder(this);
			mProgressBar = new MyProgressBar(this);
			mProgressBar.show();
			
			res = this.getResources();
			retext="";
			infolist = new ArrayList<String>();
			mAdapter = new StringListAdapter(this, infolist);
			// The launching intent must carry extras with "dev_uid", or this throws.
			Bundle extras = getIntent().getExtras();
			mDevUID = extras.getString("dev_uid");
			mDevUUID = extras.getString("dev_uuid");
			mConnStatus = extras.getString("conn_status");
			if (CPPPPIPCChannelManagement.getInstance() != null) {
				mMyCamera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
			}
			mDevice = MainCameraFragment.getexistDevice(mDevUID);
			// An unknown device makes the camera list load again; the activity finishes when the
			// device is still not in it.
			if (mDevice == null) {
				try {
					MainCameraFragment.getInstance().initCameraList();
				} catch (NullPointerException e1) {
				}
				mDevice = MainCameraFragment.getexistDevice(mDevUID);
				if (mDevice == null) {
					finish();
					return;
				}
			}
			
			FramThreadStart = true;
			isThisGetList = true;
	          // The loop checks isruning before each 5-second sleep, and an interrupt does not end
	          // it. Every pass sets isSupportClick again and clears isClickReplace.
	          new Thread(){  
	        @Override
	        public void run() {  
	        	while(isruning)
	        	{
		        	try  
		            {  
		        		Thread.sleep(5000);
		            } catch (InterruptedException e)  
		            {  
		                e.printStackTrace();  
		            }
		        	isSupportClick = true;
		        	isClickReplace = false;
	        	}
	       }  
	     }.start();  
	     
			initMenuData();
			mDeviceSettingOnClick = new DeviceSettingClickListener();
			mDeviceMusicViewOnClick = new ClickHandler();
			mLiveImgControlOnClick = new LiveImgControlClickListener();
		}

    H264Decoder H264Decoder;
    private boolean bInitH264;
    FrameLayout live_loudspeaker_fl;
    private SeekBar spSeekBar;
    private ImageView voice_state;
    Bitmap[] arrayOfBitmap;
    private boolean isOneShow;
    private String inputPassword;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (mPrivacyAlertDialog != null && mPrivacyAlertDialog.isShowing()) {
                    // Drops whatever was typed into the privacy dialog, so reopening it starts
                    // empty.
                    inputPassword = "";
                    mPrivacyAlertDialog.dismiss();
                } else {
                    if (isHorizontal) {
                        System.gc();
                        isHorizontal = false;
                        // Forces portrait first, then hands orientation back to the sensor.
                        // Setting only SENSOR would leave a landscape-held phone in landscape.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                    } else {
                        finish();
                        break;
                    }
                }
                // Consumes BACK in both the dialog and landscape cases, so only the portrait path
                // reaches finish().
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                mMaxSystemVoice = mAudioManager.getStreamMaxVolume(UbiaUtil.getMasterStreamType(mAudioManager));
                mCurSystemVoice = mAudioManager.getStreamVolume(UbiaUtil.getMasterStreamType(mAudioManager));
                // Scaled to the device's range: with a max of 15, level 7 gives 119 and the Bt value
                // 7. A max of 0 throws.
                mCurDeviceVoice = mCurSystemVoice * 255 / mMaxSystemVoice;
                mCurBtVoice = mCurSystemVoice * 15 / mMaxSystemVoice;
                setDeviceVoice();
                // Returning false leaves the key to the system, so the phone volume still changes
                // as usual.
                return false;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                mMaxSystemVoice = mAudioManager.getStreamMaxVolume(UbiaUtil.getMasterStreamType(mAudioManager));
                mCurSystemVoice = mAudioManager.getStreamVolume(UbiaUtil.getMasterStreamType(mAudioManager));

                mCurDeviceVoice = mCurSystemVoice * 255 / mMaxSystemVoice;
                mCurBtVoice = mCurSystemVoice * 15 / mMaxSystemVoice;
                LogHelper.v("test", "  mCurDeviceVoice = " + mCurDeviceVoice + "   mCurBtVoice:" + mCurBtVoice + "   mMaxSystemVoice:" + mMaxSystemVoice);
                setDeviceVoice();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void StartAudio() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous. The code below runs at once, without waiting for the
            // user's answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }

        LogHelper.i("onTouch", "button_say.StartAudio");


        AudioBuffer = com.media.audio.AudioBuffer.getInstance();
        audioPlayer = AudioPlayer.getInstance(AudioBuffer, this, this);
        StartEcho();
        // Same lock as StartEcho and StopEcho, so the player and buffer are not started and
        // cleared at the same time.
        synchronized (this) {
            LastIsListen = true;
            AudioBuffer.clearBuffer();
            audioPlayer.startPlay();
            autoSetAudioVolumn();

            // The device audio commands are sent only when getfgNoSupportAudioIn() is 0. The
            // thread starts now and the live command follows 300 ms later.
            if (mDevice.getfgNoSupportAudioIn() == 0) {
                CPPPPIPCChannelManagement.getInstance().PPPPStartAudio_Thread(mDevUID);
            }
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mDevice.getfgNoSupportAudioIn() == 0) {
                        CPPPPIPCChannelManagement.getInstance().PPPPStartAudio_CMD_Live(mDevUID);
                    }
                }
            }, 300);

        }
        IsmVoiceComeFromDev = true;

        if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
            live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_on02);
        } else {
            live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
        }
    }

    protected void StartTalk() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            // Talk starts at the next tap, once the microphone is granted.
            return;
        }
        LogHelper.i("onTouch", "button_say.StartTalk");
        // Without an encoder nothing is recorded or sent, and the UI stays unchanged.
        if (audioEncoder != null) {
            audioEncoder.initRecorder();
            try {
                AudioBuffer = com.media.audio.AudioBuffer.getInstance();
                audioPlayer = AudioPlayer.getInstance(AudioBuffer, this, this);
                StartEcho();
                // Blocks the calling thread for 500 ms before the player's init state is read. An
                // init state of 1 is taken as success. Any other value, or an exception, shows the
                // recording-init toast.
                SystemClock.sleep(500);
                if (audioPlayer.getInitState() == 1) {
                    audioEncoder.StartEncoder();
                    audioEncoder.clearAllBuffer();
                    IsmVoiceGotoDev = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (voice_state != null) {
                                voice_state.setVisibility(View.VISIBLE);
                            }
                            live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker_press);
                            if (live_speaker_iv != null) {
                                live_speaker_iv.setBackgroundResource(R.drawable.live_speaker_press_iv);
                            }
                            if (!UIFuntionUtil.useUnCludeKeeperView()) {
                                live_loudspeaker_fl.setBackgroundResource(R.drawable.selector_press_speak_bg);
                            }
                            // The talk command goes out on the UI thread, after the talk
                            // indicators are switched on.
                            CPPPPIPCChannelManagement.getInstance().PPPPStartTalk(mDevUID);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLong(LiveViewYLianIPCActivity.this, R.string.LuYinChuShiHuaShiBQCKQXSFBGB);
                        }
                    });
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong(LiveViewYLianIPCActivity.this, R.string.LuYinChuShiHuaShiBQCKQXSFBGB);
                    }
                });
            }
        }
    }

    protected void StopTalk() {
        LogHelper.i("onTouch", "button_say.StopTalk");
        if (voice_state != null) {
            voice_state.setVisibility(View.GONE);
        }

        // Device talk is stopped only when an encoder exists. The flag and the talk UI are reset
        // either way.
        if (audioEncoder != null) {
            audioEncoder.StopRecord();
            StopEcho();
            CPPPPIPCChannelManagement.getInstance().PPPPStopTalk(mDevUID);
        }

        IsmVoiceGotoDev = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
                if (live_speaker_iv != null) {
                    live_speaker_iv.setBackgroundResource(R.drawable.live_speaker_iv);
                }
                if (!UIFuntionUtil.useUnCludeKeeperView()) {
                    live_loudspeaker_fl.setBackgroundResource(R.drawable.selector_speak_bg);
                }
            }
        });
    }

    protected void StopAudio() {
        IsmVoiceComeFromDev = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
                    live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_mute_off02);
                } else {
                    live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
                }

            }
        });
        // Reverse of StartAudio: the live command stops first and the audio thread 300 ms later,
        // again only when getfgNoSupportAudioIn() is 0.
        synchronized (this) {
            if (mDevice.getfgNoSupportAudioIn() == 0) {
                CPPPPIPCChannelManagement.getInstance().PPPPStopAudio_CMD_Live(mDevUID);
            }
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mDevice.getfgNoSupportAudioIn() == 0) {
                        CPPPPIPCChannelManagement.getInstance().PPPPStopAudioThread_Audio(mDevUID);
                    }
                }
            }, 300);
        }
        // Stopping listening also always ends talking.
        StopTalk();
    }


    public void setDeviceVoice() {

        // Clamps to the device range 0..255 and the Bt range 0..15 before sending.
        if (mCurDeviceVoice < 0) {
            mCurDeviceVoice = 0;
        }
        if (mCurDeviceVoice > 255) {
            mCurDeviceVoice = 255;
        }
        if (mCurBtVoice > 15) {
            mCurBtVoice = 15;
        }
        if (mCurBtVoice < 0) {
            mCurBtVoice = 0;
        }
        // The speaker level is sent only once the seek bar exists. The Bt level is always sent.
        if (spSeekBar != null) {
            CPPPPIPCChannelManagement.getInstance().SetSpeakParam(mDevice.UID, mCurDeviceVoice);
        }
        CPPPPIPCChannelManagement.getInstance().setBtPlayVoice(mDevUID, mCurBtVoice);
    }

    @Override
    protected void onDestroy() {
        // Swaps in an empty layout before the monitors and bitmaps below are released.
        setContentView(R.layout.empty_null);
        mNoteInfoData = null;
        saveVideoByException();

        onActivityRuning = false;
        isruningRefresh = false;
        isruning = false;

        // Ends IdleCheckThread's loop.
        stopCheck = true;
        isOneShow = true;
        StopEcho();
        FramThreadStart = false;
        // The bitmap pair exists only after H264 init. Both slots are recycled and cleared before
        // the decoder is released.
        if (bInitH264) {
            if (this.arrayOfBitmap[0] != null) {
                this.arrayOfBitmap[0].recycle();
            }
            if (this.arrayOfBitmap[1] != null) {
                this.arrayOfBitmap[1].recycle();
            }
            arrayOfBitmap[0] = null;
            arrayOfBitmap[1] = null;
            bInitH264 = false;
            this.H264Decoder.release();
            this.H264Decoder = null;
        }
        if (monitorNormal != null) {
            monitorNormal.deattachCamera();
            monitorNormal.recycled();
            monitorNormal = null;
        }

        if (monitorGlview != null) {
            monitorGlview.deattachCamera();
            monitorGlview.recycled();
            monitorGlview = null;
        }

        if (audioEncoder != null) {
            audioEncoder.StopRecord();
            CPPPPIPCChannelManagement.getInstance().PPPPStopTalk(mDevUID);
            audioEncoder = null;
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }

        mDevUID = null;

        // Drops queued messages so none of them run after the views and audio objects are gone.
        checkHandler.removeMessages(1001);
        checkHandler.removeMessages(1002);
        checkHandler.removeMessages(100);
        checkHandler.removeMessages(101);
        checkHandler.removeMessages(102);
        checkHandler.removeMessages(103);
        checkHandler.removeMessages(104);
        mMusicHandler.removeMessages(100);
        mMusicHandler.removeMessages(101);
        mMusicHandler.removeMessages(102);
        mMusicHandler.removeMessages(103);
        mMusicHandler.removeMessages(104);
        mMusicHandler.removeMessages(105);
        handler.removeCallbacksAndMessages(Reconnectrun);
        if (mMusicPlaySecTimer != null) {
            mMusicPlaySecTimer.cancel();
        }

        if (mCustomExceptionHandler != null) {
            mCustomExceptionHandler.unregister();
            mCustomExceptionHandler = null;
        }

        StopAllSpeak();
        // Both lists must be non-null here, or clear() throws.
        settingTopMenuList.clear();
        settingTopMenuList = null;
        m_wifiList.clear();
        m_wifiList = null;
        releaseAllView();
        System.gc();
        // Called last, after all cleanup.
        super.onDestroy();
    }

    /**
     * Clears the buffer on both stop and start, so stale audio is never played when playback
     * resumes.
     */
    private void StopEcho() {
        synchronized (this) {
            if (audioPlayer != null) {
                audioPlayer.stopPlay();
            }
            if (AudioBuffer != null) {
                AudioBuffer.clearBuffer();
            }
        }
    }

    private void StartEcho() {
        synchronized (this) {
            if (audioPlayer != null) {
                audioPlayer.startPlay();
            }
            if (AudioBuffer != null) {
                AudioBuffer.clearBuffer();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println("执行  onSaveInstanceState");
    }

    private void savePhotoToAlbum() {
        if (isSDCardValid()) {
            File file = new File(UbiaApplication.PHOTO_SAVE_URL + mDevUID + "/");
            LogHelper.i("IOTCamera", "抓图：" + file.getAbsolutePath());
            if (!file.exists()) {
                try {
                    // mkdirs builds the whole path, including the per-UID folder.
                    file.mkdirs();
                } catch (SecurityException se) {

                }
            }
            String path = file.getAbsoluteFile() + "/" + getFileNameWithTime();
            // Nothing is written without a decoded bitmap, and a failed save shows the
            // photo-failed toast.
            if (bitmap != null && saveImage(path, bitmap)) {
                MediaScannerConnection.scanFile(this, new String[]{path.toString()}, new String[]{"image/*"},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String scannedPath, Uri uri) {
                                LogHelper.i("ExternalStorage", "Scanned " + scannedPath + ":");
                                LogHelper.i("ExternalStorage", "-> uri=" + uri);
                                // Runs on the scanner's callback thread, so the result is passed
                                // back through handler as message 98.
                                Message msg = handler.obtainMessage();
                                msg.what = SavePhoto.SAVED;
                                handler.sendMessage(msg);
                            }
                        });
            } else {
                Toast.makeText(this, getText(R.string.PaiZhaoShiBai), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getText(R.string.NinDeShouJiWeiAnZSDK).toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void lastsnap() {
        // Skipped until an I-frame has been seen.
        if (StartisIFrame) {
            if (isSDCardValid()) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LastSnapshot/");
                LogHelper.i("IOTCamera", "抓图：" + file.getAbsolutePath());
                File deviceDir = new File(file.getAbsolutePath() + "/" + mDevUID);
                // mkdir makes only one level, so the LastSnapshot parent is created before the
                // per-UID child.
                if (!file.exists()) {// 判断文件是否存在
                    try {
                        file.mkdir();// 先建立路径的文件夹
                    } catch (SecurityException se) {

                    }
                }
                if (!deviceDir.exists()) {
                    try {
                        deviceDir.mkdir();// 先建立路径的文件夹
                    } catch (SecurityException se) {

                    }
                }
                // One file per device, overwritten on each pause: LastSnapshot/<uid>/<uid>.jpg.
                String path = deviceDir.getAbsoluteFile() + "/" + mDevUID + ".jpg";
                Bitmap bm = null;
                // The GL view is used when getVrmode() is non-zero and getFgSupportFullView() is
                // 1. Otherwise the normal monitor is used. Either way the frame also becomes the
                // device's stored snapshot. Without a monitor the last decoded bitmap is used.
                if (mDevice.getVrmode() != 0 && mDevice.getFgSupportFullView() == 1) {
                    if (this.monitorGlview != null) {
                        bm = this.monitorGlview.getLastPlayingView();
                        mDevice.setSnapshot(bm);
                    } else {
                        bm = bitmap;
                    }
                } else {
                    if (this.monitorNormal != null) {
                        bm = this.monitorNormal.getLastPlayingView();
                        mDevice.setSnapshot(bm);
                    } else {
                        bm = bitmap;
                    }
                }
                if (bm != null && !bm.isRecycled() && bm != null)
                    saveImage(path, bm);
            } else {
                Toast.makeText(this, getText(R.string.NinDeShouJiWeiAnZSDK).toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UbiaApplication.currentDeviceLive = "";
        isruning = false;
        startAndView = false;
        LogHelper.v("main", "LiveView on onPause");
        // Unregisters from every callback source before the stream stops, so no callback reaches
        // the paused activity.
        CPPPPChannelManagement.getInstance().setPlayInterface(null);
        CPPPPChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(null);
        CPPPPChannelManagement.getInstance().setgetCountBack(null);
        CPPPPIPCChannelManagement.getInstance().setPlayInterface(null);
        CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(null);
        CPPPPIPCChannelManagement.getInstance().setgetCountBack(null);
        DevIpAddressCallback_Manager.getInstance().setmCallback(null);
        PrivacyModeCallback.getInstance().setCallback(null);
        LoginDeviceCallback_Manager.getInstance().setmCallback(null);
        GetProtectStateCallback_Manager.getInstance().setmCallback(null);
        PushWifiStateCallback_Manager.getInstance().setmCallback(null);
        CallbackManager.getInstance().setCallback(null);
        LoginDeviceCallback_Manager.getInstance().setmCallback(null);
        GetProtectStateCallback_Manager.getInstance().setmCallback(null);
        SynPhoneTimeCallback.getInstance().setCallback(null);
        WifiApListManager.getInstance().clearCallback();
        LiveAboutCallback.getInstance().setCallback(null);
        onActivityRuning = false;
        isruningRefresh = false;
        // The frame is grabbed before the stream stops and the monitors detach, while the last
        // view still holds it.
        lastsnap();
        CPPPPIPCChannelManagement.getInstance().StopPPPPLivestream(mDevUID);
        if (monitorNormal != null && mDevUID != null) {
            monitorNormal.deattachCamera();
        }
        if (monitorGlview != null && mDevUID != null) {
            // The GL monitor is both detached and recycled on pause. The normal monitor is only
            // detached.
            monitorGlview.deattachCamera();
            monitorGlview.recycled();
        }

        StopAllSpeak();
        mMusicHandler.removeMessages(105);
    }

    private TextView dns_tv;
    private TextView gateway_tv;
    private TextView ip_tv;
    private LinearLayout net_work_info_ll;
    private TextView subnetmask_tv;
    private int checkPwdfailCount;
    int j;

    private boolean isCheckPwdSuccess;

    /**
     * Registers this screen's device callbacks and starts the stream; it runs on every resume.
     */
    protected void dealData() {
        mOnlineNm = -1;
        // Set true here and cleared at the end, so the delayed preset request (995) goes out once
        // per call.
        isFristGetPresetList = true;
        preferisLiving = true;
        CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevice.UID, streamType);

        if (UbiaApplication.ISVRHARDDECODE && mDevice != null) {
            new SnapshotThread().start();
        }
        setPrivacyModeCallback();
        setPrivacyPwdCallback();
        setSynPhoneTimeCallback();

        PushWifiStateCallback_Manager.getInstance().setmCallback(new PushWifiStatebackInterface() {

            @Override
            public void PushWifiStatecallback(String uid, final int result) {
                // Callbacks arrive off the UI thread. Results 0 to 4 each show a toast and
                // re-query the WiFi state; any other result only dismisses the progress bar.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mProgressBar != null) {
                            mProgressBar.dismiss();
                        }
                        if (result == 1) {
                            ToastUtils.showShort(LiveViewYLianIPCActivity.this, getText(R.string.SheZhiwifiLJSBKNYYMMCWLYXZ));
                            CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
                        } else if (result == 0) {
                            ToastUtils.showShort(LiveViewYLianIPCActivity.this, getText(R.string.SheZhiWiFiCG));
                            CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
                        } else if (result == 2) {
                            ToastUtils.showShort(LiveViewYLianIPCActivity.this, getText(R.string.LianJieShiBaiKeNengYYMMCWLYXZYSCZQPZZXLJ));
                            CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
                        } else if (result == 3) {
                            ToastUtils.showShort(LiveViewYLianIPCActivity.this, getText(R.string.YongShangCiZhengQuePeiZZXLJSZWiFiCG));
                            CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
                        } else if (result == 4) {
                            ToastUtils.showShort(LiveViewYLianIPCActivity.this, getText(R.string.YongShangCiZhengQuePeiZZXLJSZwifiLJSBKNYYMMCWLYXZ));
                            CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
                        }

                    }
                });

            }
        });
        DevIpAddressCallback_Manager.getInstance().setmCallback(new DevIpAddressInterface() {

            @Override
            public void getDevIpAddress(boolean diff, String ip) {
                // Only a changed address is shown; an unchanged one is ignored.
                if (diff) {
                    final String ipStr = ip;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The address rows exist only once the portrait view was built, not
                            // in a screen opened in landscape.
                            if (net_work_info_ll != null) {
                                net_work_info_ll.setVisibility(View.VISIBLE);
                                ip_tv.setText(ipStr);
                            }
                            mDevice.setIpcIp(ipStr);
                        }
                    });
                }
            }

            @Override
            public void getNetGateLastUpdateState(boolean diff, boolean success) {
                // Changed and true sends 103, changed and false sends 102, unchanged sends 101,
                // all to checkHandler.
                if (diff) {
                    if (success) {
                        checkHandler.sendEmptyMessage(103);
                    } else {
                        checkHandler.sendEmptyMessage(102);
                    }
                } else {
                    checkHandler.sendEmptyMessage(101);
                }
            }

            @Override
            public void getDevIpAndType(final DevIpInfo info) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mDevice.setIpcIp(info.ipAddressStr);
                        mDevice.setDii(info);
                        // The address rows exist only once the portrait view was built, not in a
                        // screen opened in landscape.
                        if (net_work_info_ll != null) {
                            net_work_info_ll.setVisibility(View.VISIBLE);
                            ip_tv.setText(info.ipAddressStr);
                            subnetmask_tv.setText(info.subNetMaskStr);
                            gateway_tv.setText(info.gatewayStr);
                            dns_tv.setText(info.dnsStr);
                        }
                        // The DHCP flag is kept so later edits know whether the address is
                        // assigned automatically.
                        isAutoGetIp = info.fgDhcp;
                        setAuto_get_net_enable(info.fgDhcp);
                    }
                });

            }

            @Override
            public void setNetWorkInfo(boolean success) {
                if (success) {
                    // 1234 reports that the network settings were applied, 1235 that they were
                    // not.
                    handler.sendEmptyMessage(1234);
                } else {
                    handler.sendEmptyMessage(1235);
                }
            }
        });

        GetProtectStateCallback_Manager.getInstance().setmCallback(new ProtectStatebackInterface() {

            @Override
            public void getAlarmProtectcallback(final String uid, final int protectType, final boolean armed) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The progress bar is hidden for every result, even one for another
                        // device.
                        if (mProgressBar != null) {
                            mProgressBar.hide();
                        }

                        // Applies only to the device on screen, and only in portrait. A true
                        // result maps to protection state 0, false to 1.
                        if (uid.equals(mDevice.UID) && !isHorizontal) {
                            if (armed) {
                                setProtection(0, true);
                            } else {
                                setProtection(1, true);
                            }
                        }

                    }
                });

            }
        });

        // The try covers only the scheduling; the write itself runs 500 ms later, outside it.
        // Doorbells skip this request.
        try {
            if (mDevice != null && !mDevice.isDoolBell) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        CPPPPIPCChannelManagement.getInstance().Write433Data(
                                mDevUID,
                                8458,
                                AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0, 0, 0, Packet.intToByteArray_Little(0)),
                                16);
                    }
                }, 500);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        WifiApListManager.getInstance().setCallback(new WifiApListCallback() {

            @Override
            public void getSWifiApCallback(List<AVIOCTRLDEFs.SWifiAp> list) {
                // The list is replaced in place, and the callback removes itself, so only the
                // first list after registering is taken.
                m_wifiList.clear();
                m_wifiList.addAll(list);
                WifiApListManager.getInstance().clearCallback();
                handler.sendEmptyMessage(10241);
            }
        });

        LiveAboutCallback.getInstance().setCallback(new LiveAboutInterface() {

            @Override
            public void getPtzZoomValue(String uid, int zoom) {
                // Zoom is applied only when the device reports autofocus support as 1.
                if (mDevice.getFgSupportAutoFocus() == 1) {

                    Message msg = new Message();
                    msg.what = 103;
                    msg.obj = uid;
                    // A value below 1 becomes 10: a reported 0 is shown as 10, while 5 stays 5.
                    if (zoom < 1) {
                        zoom = 10;
                    }
                    msg.arg1 = zoom;
                    deviceZoomValue = zoom;
                    mZoomHandler.sendMessage(msg);
                }
            }

            @Override
            public void controlPtz(boolean isSend) {
                // Asks for the zoom value, which comes back through getPtzZoomValue above.
                if (isSend) {
                    CPPPPIPCChannelManagement.getInstance().getPtzZoomValue(mDevUID);
                }
            }
        });

        // Doorbells skip the privacy mode and Bluetooth play status queries.
        if (!mDevice.isDoolBell) {
            CPPPPIPCChannelManagement.getInstance().getPrivateMode(mDevUID);
            CPPPPIPCChannelManagement.getInstance().getBtPlaySystemStatus(mDevUID);
        }
        if (isFristGetPresetList) {
            presetHandle.sendEmptyMessageDelayed(995, 100);
            isFristGetPresetList = false;
        }
    }

    /**
     * Resets per-session flags before the stream starts. onActivityRuning must be true, or the
     * refresh thread started in onResume exits at once.
     */
    private void initData() {
        mOnlineNm = -1;
        isOneShow = true;
        StartisIFrame = false;
        onActivityRuning = true;
        isruningRefresh = false;
        defaultRadio = 0.618f;
        if (mDevice != null) {
            // Cleared so the new session does not count a frame from an earlier one.
            mDevice.isHaveIframe = false;
            PPPP_MODE = mDevice.StatusP2Pmode;
        }
        if (CPPPPIPCChannelManagement.getInstance() != null) {
            CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
            CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(this);
            // The device queries are sent one second later. Music and Bluetooth status are asked
            // for only when the device flags those features as 1.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mDevice != null && !mDevice.isDoolBell) {
                        CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
                        CPPPPIPCChannelManagement.getInstance().GetRecordTimeParam(mDevice.UID, mDevice.recordmode);

                        if (mDevice.getFgSupportMusicXMLY() == 1) {
                            CPPPPIPCChannelManagement.getInstance().getCurrentMusicPlayStatus(mDevUID);
                        }
                        if (mDevice.getgSupportUartBt() == 1) {
                            CPPPPIPCChannelManagement.getInstance().getCurBtPlayMusicStatus(mDevUID);
                        }

                        CPPPPIPCChannelManagement.getInstance().GetListWifiAp(mDevUID);
                        CPPPPIPCChannelManagement.getInstance().getDevIpAndType(mDevice.UID);
                    }
                }
            }, 1000);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        LogHelper.v("main", "LiveView onNewIntent setIntent(intent) ");
        // Stored so later getIntent calls see the new extras. A missing bundle makes the next
        // lines throw.
        setIntent(intent);

        Bundle bundle = getIntent().getExtras();
        mDevUID = bundle.getString("dev_uid");
        mDevUUID = bundle.getString("dev_uuid");
        mConnStatus = bundle.getString("conn_status");
        LogHelper.v("main", "Liveview onNewIntent this.mDevUID =" + mDevUID);
    }

    public void setPrivacyModeCallback() {
        PrivacyModeCallback.getInstance().setCallback(new PrivacyModeInterface() {

            @Override
            public void setPrivateModeCallback(boolean success) {
                if (success) {
                    handler.sendEmptyMessage(1113);
                } else {
                    handler.sendEmptyMessage(1114);
                }

            }

            @Override
            public void getPrivateModeCallback(boolean success, int status) {
                // A failed read sends nothing. On success the status goes into privacyMode and
                // travels as msg.obj with 1115.
                if (success) {
                    Message msg = handler.obtainMessage(1115);
                    msg.obj = status;
                    privacyMode = status;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public void setSynPhoneTimeCallback() {
        SynPhoneTimeCallback.getInstance().setCallback(new SynPhoneTimeInterface() {

            @Override
            public void setSynPhoneTimeCallback(boolean success) {
                // 1110 reports a successful time sync, 1111 a failed one, both on handler.
                if (success) {
                    handler.sendEmptyMessage(1110);
                } else {
                    handler.sendEmptyMessage(1111);
                }

            }

        });
    }

    public void setPrivacyPwdCallback() {
        LoginDeviceCallback_Manager.getInstance().setmCallback(new LoginDeviceCallback() {

            // The typed password is cleared after either outcome. From the third failure on, the
            // user is offered to change the password; the count resets on success.
            @Override
            public void charmPassword(boolean success) {
                if (success) {
                    isCheckPwdSuccess = true;
                    checkPwdfailCount = 0;
                    isPrivateMode = false;
                    mHandler.sendEmptyMessage(990);

                } else {
                    isCheckPwdSuccess = false;
                    mHandler.sendEmptyMessage(++checkPwdfailCount >= 3 ? 1114 : 1111);
                }
                inputPassword = "";
            }

            @Override
            public void checkPrivateModePassword(int result, boolean success) {
                inputPassword = "";
                isSetPrivateMode = true;
                if (result == 0 && success) {
                    isCheckPwdSuccess = true;
                    isPrivateMode = false;

                    mHandler.sendEmptyMessage(990);

                    Message msg = handler.obtainMessage(1115);
                    msg.obj = result;
                    privacyMode = result;
                    handler.sendMessage(msg);

                    checkPwdfailCount = 0;
                } else if (result == 2 && success) {
                    checkPwdfailCount = 0;
                    isCheckPwdSuccess = true;
                    isPrivateMode = true;
                    mHandler.sendEmptyMessage(991);

                    Message msg = handler.obtainMessage(1115);
                    msg.obj = result;
                    privacyMode = result;
                    handler.sendMessage(msg);
                } else {
                    isCheckPwdSuccess = false;
                    mHandler.sendEmptyMessage(++checkPwdfailCount >= 3 ? 1114 : 1111);
                }
            }

            @Override
            public void resetPrivateModePassword(String strPwd, boolean success) {
                // 998 reports success, 997 failure. The failure count resets in both cases.
                if (success) {
                    mHandler.sendEmptyMessage(998);
                } else {
                    mHandler.sendEmptyMessage(997);
                }
                checkPwdfailCount = 0;
            }

            @Override
            public void CallBack_SetNewSecurityPassword(String strPwd, boolean success) {
                if (success) {
                    mHandler.sendEmptyMessage(998);
                } else {
                    mHandler.sendEmptyMessage(997);
                }
            }
        });
    }
    @Override
    protected void onResume() {

        // Without a device the camera list is rebuilt and the device looked up by UID again; the
        // screen closes when no device is found.
        if (mDevice == null) {
            if (mDevice == null) {
                try {
                    MainCameraFragment.getInstance().initCameraList();
                } catch (NullPointerException e) {
                }
                mDevice = MainCameraFragment.getexistDevice(mDevUID);
                if (mDevice == null) {
                    finish();
                    return;
                }
            }
        }

        super.onResume();
        // The base class also takes the device, so it must be known by this point.
        super.onResume(mDevice);
        UbiaApplication.currentDeviceLive = mDevUID;

        dealData();
        mProgressBar.show();
        startAndView = false;
        Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int ori = display.getOrientation();
        // Rotation 0 and 2 (upright and upside down) use the portrait layout; 1 and 3 use
        // landscape.
        if (ori == Surface.ROTATION_0 || ori == Surface.ROTATION_180) {
            setupViewInPortraitLayout();

        } else {
            initData();
            setupViewInLandscapeLayout();
        }

        // Refreshes the VR view's touch point while refreshing is on, until the activity stops running
        new Thread() {
            @Override
            public void run() {
                while (onActivityRuning) {
                    while (isruningRefresh) {
                        if (monitorGlview != null) {
                            monitorGlview.refreshPointF();
                        }
                        try {
                            sleep(70);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }.start();
    }

	RecordHelper recodeHelper;

	com.tutk.IOTC.AVFrame avFrame;
	private byte mDoorBellBattery;
	int bitmapIndex;
	int sectimeIntLast;
	
	boolean isControlShow;

	PTZCtlView mycircle;


	/**
	 * 解码器同步锁
	 */
	Object H264DecoderLock = new Object();
	private Rect monitorNormalRect;

	/**
	 * 硬解码是否初始化成功
	 */
	private boolean isHardDecodeInitialSuccess;

	/**
	 * 设置弹出层布局对象
	 */
	private View mPopViewSetting;
	/**
	 * 设置弹出窗口
	 */
	private PopupWindow mPopupWindowSetting;
	private int mPopViewSettingWidth;
	
	private void showFrameBitmap() {
		if(bitmap == null || bitmap.isRecycled() || StartisIFrame == false) return;
		// The GL view is used in VR mode with full-view support, or when there is no normal
		// monitor. It gets the frame only when fgSupportFullView is 1.
		if(mDevice.getVrmode() != 0 && mDevice.getFgSupportFullView() != 0 || monitorNormal == null){
			if(monitorGlview != null){
				if(1 == mDevice.getFgSupportFullView()){
					monitorGlview.receivePayingBitmap(bitmap);
				}
			}
		}else{
			if (monitorNormal != null) {
				if(("12".equals(companyCode) 
						|| "31".equals(companyCode) 
						|| "30".equals(companyCode)
						|| UbiaApplication.versionNameSub.equals("37")
						|| UbiaApplication.versionNameSub.equals("38")
						|| UbiaApplication.versionNameSub.equals("39")
						|| UbiaApplication.versionNameSub.equals("36")
						|| UbiaApplication.versionNameSub.equals("33")|| 
						"20".equals(companyCode))
						&& (monitorNormalScaleValue >= 1f && isNeedChangeMonitorScaleData)){
					if(isHorizontal){
						monitorNormal.startGetScaleData();
						monitorNormal.setScaleData(isHorizontal, monitorNormalScaleValue, monitorNormalRect);
					}else{
						monitorNormal.startGetScaleData();
						monitorNormal.setScaleData(isHorizontal, monitorNormalScaleValue, monitorNormalRect);
					}
					// The scale data is applied once, then the flag is cleared. It takes effect
					// again only after isNeedChangeMonitorScaleData is set elsewhere.
					isNeedChangeMonitorScaleData = false;
				}
				monitorNormal.receiveFrameData(bitmap);
			}
		}
	}
	
	@Override
	public void callBackH264Data(String did, final byte[] avFrameData,
			final int avFrameType/* 视频帧标示 */, final int avFrameSize/* 帧大小 */,
			final int onlineNum/* 在线人数 */, final int timestamp/*从1970年1月1日起算时间，单位秒*/, final int show_timestamp,
			final com.tutk.IOTC.AVFrame frame) {
		
		// Every frame is handled under the decoder lock. The fallback below and SCDecoding swap
		// H264Decoder and the bitmaps, so these must not run on two frames at once.
		synchronized (H264DecoderLock) {
			LogHelper.d("", "callBackH264Data did:"+did+"    mDevUID:" +mDevUID + "   ");
			
			if(avFrameType == 1){//I帧
				StartisIFrame = true;
			}
			// Every path out of this block clears avFrame and its frmData. Keep that on any new
			// early return so the frame buffer is not kept.
			avFrame = frame;

			if (MainCameraFragment.getRunningActivityName(getClass().getSimpleName()) && did.equals(mDevUID)) {
				long time = System.currentTimeMillis();
				int sectime = (int) (time / 1000L);
				if(frame.getbHeadType() == 0x84 || 
						frame.getbHeadType() == 0x0C ||
						frame.getbHeadType() == 0x0E || 
						frame.getbHeadType() == 0x84 ||
						frame.getbHeadType() == 0x10){
					
					//非直播
					setLive(false);

					//判断当前数据是否有效请求，若无效则不作处理
					if(bReqSerial != (frame.getbOptionIdex() + 1)){
						LogHelper.d("", "callBackH264Data 非当前数据  did:"+did+"    mDevUID:" +mDevUID+"      bReqSerial："+bReqSerial+"  avFrame.getbOptionIdex()："+avFrame.getbOptionIdex());
						//非当前数据
						avFrame.frmData = null;
						avFrame = null;
						return;
					}
					
					//回放零点校验
					if (preferisLiving != isLiving) {
						//实景与回放做比较
						avFrame.frmData = null;
						avFrame = null;
						LogHelper.d("", "callBackH264Data did:"+did+"    mDevUID:"+mDevUID+"   isLiving:"+isLiving+"    preferisLiving:"+preferisLiving);
						return;
					}
					
					if (rockbacktoLive_photo != null && myHorizontalScrollView != null) {
						// The timeline label is updated at most once per wall-clock second, and
						// never while the user is touching the timeline.
						if(!myHorizontalScrollView.isUserTouching && (sectime != sectimeIntLast)){
							Message msg = new Message();
							msg.what = 1236;
							Bundle data = new Bundle();
							sectimeIntLast = sectime;
							data.putInt("sectime", timestamp);
							msg.setData(data);
							mHandler.sendMessage(msg);
						}
					}
				}else if(frame.getbHeadType() == AVFrame.HEAD_LIVE ||frame.getbHeadType() == 0x80){
					
					//直播
					setLive(true);

					
					//直播零点校验
					if (preferisLiving != isLiving) {
						//实景与回放做比较
						avFrame.frmData = null;
						avFrame = null;
						LogHelper.d("", "callBackH264Data did:"+did+"    mDevUID:"+mDevUID+"   isLiving:"+isLiving+"    preferisLiving:"+preferisLiving);
						return;
					}
					
					if (rockbacktoLive_photo != null && myHorizontalScrollView != null) {//单位为秒
						if(!myHorizontalScrollView.isUserTouching && (sectime != sectimeIntLast)){
							Date now = new Date();
							SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
							String liveText = sdf.format(now);
							Message msg = new Message();
							msg.what = 1237;
							Bundle data = new Bundle();
							data.putString("sectime", liveText);	
							data.putInt("sectimeInt", sectime);
							sectimeIntLast = sectime;
							msg.setData(data);
							mHandler.sendMessage(msg);
						}
					}
				}
				
				if (!UbiaApplication.isMultiChannelDecoding) {
					if (isHardDecodeInitialSuccess) {
						try {
							hardDecode(did, avFrameData, avFrameType, avFrameSize, onlineNum, timestamp,show_timestamp, frame);
						} catch (Exception e) {
							e.printStackTrace();
							// Turns hard decoding off in the stored preferences and switches this
							// session to the software decoder. bInitH264 is set so SCDecoding
							// keeps this new decoder instead of making another one.
							PreferenceUtil.getInstance().putBoolean("IS_HARDDECODE_CHECKED", false);//设置不是硬解码数据
							if (H264Decoder != null) {
								H264Decoder.release();
								H264Decoder = null;
							}
							H264Decoder = new H264Decoder();
							bInitH264 = true;
							monitorGlview.getRenderer().setHardDecodeMode(false);
							releaseHardDecode();
							//没有初始化成功则不用进行硬解码
							isHardDecodeInitialSuccess = false;
							//获取硬解码的最后一张位图
							Bitmap glViewBitmap = monitorGlview.getRenderLastPlayView();
							if(glViewBitmap != null){
								monitorGlview.receiveFrameData(glViewBitmap, false);
							}else{
								//否则使用设备截图
								monitorGlview.receiveFrameData(mDevice.getSnapshot(), false);
							}
						}
					} else {
						SCDecoding(did, avFrameData, avFrameType, avFrameSize, onlineNum, timestamp,show_timestamp, frame);
					}
				} else {
					multiChannelDecoding(did, avFrameData, avFrameType, avFrameSize, onlineNum, timestamp,show_timestamp, frame);
				}

				if (StartisIFrame && recodeHelper.isRecording()) {
					recodeHelper.writeFrame(avFrame);
				}
				
				if (isOneShow && StartisIFrame) {
					mHandler.sendEmptyMessage(1);
				}
				// Posts the viewer count only when it changes. Nothing is posted in private mode.
				if (mOnlineNm!= onlineNum&& !isPrivateMode) {
					Message msg = new Message();
					msg.what = 1234;
					Bundle data = new Bundle();
					data.putInt("onlinenum", onlineNum);
					msg.setData(data);
					mHandler.sendMessage(msg);
					mOnlineNm = onlineNum;
				}
				if(mDevice.isDoolBell){
					Message msg = new Message();
					msg.what = 1239;
					Bundle data = new Bundle();
					mDoorBellBattery = frame.getmBatteryLever();
					data.putByte("mDoorBellBattery", mDoorBellBattery);
					msg.setData(data);
					mHandler.sendMessage(msg);
				}

				//设置时间值
				if (timestamp > 1000000000) {
					String playTime = AVIOCTRLDEFs.STimeDay.getLocalTime(1000l * timestamp);
					if (!mplayTime.equalsIgnoreCase(playTime)) {
						mplayTime = playTime;
						mHandler.sendEmptyMessage(123123);
					}
				}
				avFrame.frmData = null;
				avFrame = null;
			}else{
				avFrame.frmData = null;
				avFrame = null;
			}
		}
	}

	/**
	 * 普通的单通道解码
	 */
	private void SCDecoding(String did, final byte[] avFrameData,
			final int avFrameType/* 视频帧标示 */, final int avFrameSize/* 帧大小 */,
			final int onlineNum/* 在线人数 */, final int timestamp/*从1970年1月1日起算时间，单位秒*/, final int show_timestamp,
			final com.tutk.IOTC.AVFrame frame) {
		
		if(preferisLiving == isLiving && StartisIFrame){
			// The first decode after bInitH264 is cleared makes a new decoder and drops both
			// cached bitmaps.
			if (!bInitH264) {
				if (H264Decoder != null) {
					H264Decoder.release();
					H264Decoder = null;
				}
				H264Decoder = new H264Decoder();
				
				bInitH264 = true;
				if(arrayOfBitmap[0] !=null){
					arrayOfBitmap[0].recycle();
				} 
				if(arrayOfBitmap[1] !=null){
					arrayOfBitmap[1].recycle();
				}
				arrayOfBitmap[0] = null;
				arrayOfBitmap[1] = null;
			}
			
			if (H264Decoder.decode(avFrameData, avFrameSize, 0L)) {
				
				if(StartisIFrame){
					width[0] = H264Decoder.getWidth();
					height[0] = H264Decoder.getHeight();
					VRConfig.width = width[0];
					VRConfig.height = height[0];
					// Two bitmaps take turns (index 0, 1, 0, …). The other bitmap can still be
					// drawn while this one is filled.
					bitmapIndex = (bitmapIndex+1)%arrayOfBitmap.length;
					// On a resolution change both bitmaps are freed and this frame is not shown.
					// The next frame creates a bitmap at the new size.
					if(arrayOfBitmap[bitmapIndex] !=null && 
							(arrayOfBitmap[bitmapIndex].getWidth() != width[0] || 
							 arrayOfBitmap[bitmapIndex].getHeight() != height[0])){
						
						if(arrayOfBitmap[0] !=null){
							arrayOfBitmap[0].recycle();
						} 
						if(arrayOfBitmap[1] !=null){
							arrayOfBitmap[1].recycle();
						}
						arrayOfBitmap[0] = null;
						arrayOfBitmap[1] = null;

					}else{
						//这里需要判断已经回收则需要重新去创建
						if(arrayOfBitmap[bitmapIndex] == null || arrayOfBitmap[bitmapIndex].isRecycled()){
							// RGB_565 takes 2 bytes per pixel. For example, 1280×720 needs 1843200
							// bytes.
							arrayOfBitmap[bitmapIndex] = Bitmap.createBitmap(width[0], height[0], Bitmap.Config.RGB_565);
						}
						
						H264Decoder.toBitmap(arrayOfBitmap[bitmapIndex]);
						
						bitmap = arrayOfBitmap[bitmapIndex];

						runOnUiThread(new Runnable() {
							@Override//竖屏时按画面比例重设监控视图高度
							public void run() {
								if(!isHorizontal){
									resetMonitorViewHeight(width[0], height[0]);
								}
							}
						});
						showFrameBitmap();
						this.recPlayBackTimeUTC = timestamp;
					}
				} 
				
			}else{
				StartisIFrame = false; //不处理后续的数据
				System.gc();
				LogHelper.d("testTakeVideo", "H264Decoder  解码数据失败："+avFrameData.length);
			}
		}
	}

	/**
	 * Multi-channel decoding: only notes whether an I frame has come; the caller writes each frame to a recording.
	 */
	private void multiChannelDecoding(String did, final byte[] avFrameData,
			final int avFrameType, final int avFrameSize,
			final int onlineNum, final int timestamp, final int show_timestamp,
			final com.tutk.IOTC.AVFrame frame) {
		avFrame = frame;
		if(avFrameType == 0 && !mDevice.isHaveIframe){
			LogHelper.tipOutPut_FrameChange(getClass().getSimpleName(), "No I frame after the switch");
		}else{
			mDevice.isHaveIframe = true;
			StartisIFrame = true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(CPPPPIPCChannelManagement.getInstance() != null){
			CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
		}
		if(monitorNormal != null){
			monitorNormal.attachCamera(mDevice.getSnapshot());
		}
	}

	@Override
	protected void onStop() {
		isThisGetList = false;
		// Detaching happens only when a device UID was set.
		if(monitorNormal != null && mDevUID != null){
			monitorNormal.deattachCamera();
		}
		if(monitorGlview != null && mDevUID != null){
			monitorGlview.deattachCamera();
		}
		if(mycircle !=null){
			// The listener is cleared so the PTZ view does not call back into a stopped activity.
			mycircle.setOnTouchMoveListener(null);
		}
		StopEcho();
		super.onStop();
		LogHelper.v("main", "LiveView on stop");

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		LogHelper.i("IOTCamera",  "222222\tonLongPress");

	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		LogHelper.i("IOTCamera",  "222222\tonShowPress222");
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) { 
		// A single tap toggles the landscape controls. Returning false leaves the event to other
		// handlers.
		changeControl();  
		LogHelper.i("IOTCamera",  "onSingleTapUp.....................................");
		return false;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		LogHelper.i("IOTCamera",  "222222\tonDown = false;222");
		return false;	 
	}
public void changeControl(){
	// The controls are toggled only in landscape, and only while the timeline is not scrolling,
	// flinging or being touched.
	if(!isHorizontal || myHorizontalScrollView != null && (myHorizontalScrollView.isScrolling || myHorizontalScrollView.isFlinging || myHorizontalScrollView.isUserTouching) || myHorizontalScrollView != null && myHorizontalScrollView.isUserTouching){
		return;
	}
	if(isControlShow){	
		isControlShow = false;	//GONE
		// A pending auto-hide would show the controls again.
		mHandler.removeMessages(HIDE);
		// One 200 ms fade-out animation is shared by every view hidden here.
		Animation animation = AnimationUtils.loadAnimation(LiveViewYLianIPCActivity.this, android.R.anim.fade_out);
		animation.setDuration(200);
		
		control_bottom_new.startAnimation(animation);
		control_bottom_new.setVisibility(View.GONE);
		
		live_title.startAnimation(animation);
		live_title.setVisibility(View.GONE);
		
		
		text_number_new.setVisibility(View.GONE);

		pir_battry_img.setVisibility(View.VISIBLE);
		pir_battry_img_new.setVisibility(View.GONE);
		text_number.setVisibility(View.VISIBLE);
		if(online_img_new!=null)
			online_img_new.setVisibility(View.GONE);
		if(online_img!=null)
			online_img.setVisibility(View.VISIBLE);
		
		ptz_zoom_txt_new.setVisibility(View.GONE);
		ptz_zoom_txt.setVisibility(View.VISIBLE);
		isOpenSteerWheel = true;
		
		if(("12".equals(companyCode) ||
				"31".equals(companyCode) ||
				"30".equals(companyCode) ||
				UbiaApplication.versionNameSub.equals("37") ||
				UbiaApplication.versionNameSub.equals("38") ||
				UbiaApplication.versionNameSub.equals("39")||
				UbiaApplication.versionNameSub.equals("36") ||
				UbiaApplication.versionNameSub.equals("33")
				|| "20".equals(companyCode))&& mDevice.getVrmode() == 0 && mDevice.getFgSupportFullView() == 0 && showPtzLand){
			image_control_rlayout.startAnimation(animation);
			image_control_rlayout.setVisibility(View.GONE);
		}
		
		findViewById(R.id.timelineView).setVisibility(View.GONE);
	}else{
		isControlShow = true;
	
		text_number_new.setVisibility(View.VISIBLE);
		
		text_number.setVisibility(View.GONE);
		if(online_img_new!=null)
			online_img_new.setVisibility(View.VISIBLE);
		if(online_img!=null)
			online_img.setVisibility(View.GONE);

		pir_battry_img.setVisibility(View.GONE);
		pir_battry_img_new.setVisibility(View.VISIBLE);
		ptz_zoom_txt_new.setVisibility(View.VISIBLE);
		ptz_zoom_txt.setVisibility(View.GONE);
		control_bottom_new.setVisibility(View.VISIBLE);
		live_title.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(LiveViewYLianIPCActivity.this, android.R.anim.fade_in);
		animation.setDuration(200);
		control_bottom_new.startAnimation(animation);
		live_title.startAnimation(animation);

		if(("12".equals(companyCode) ||
				"31".equals(companyCode) ||
				UbiaApplication.versionNameSub.equals("33")||
				"30".equals(companyCode)
				|| "20".equals(companyCode)) && mDevice.getVrmode() == 0 && mDevice.getFgSupportFullView() == 0 && (mDevice.getFgSupportPreset() == 1 || mDevice.getFgSupportMotor() == 1)){
			if(showPtzLand){
				image_control_rlayout.startAnimation(animation);
				image_control_rlayout.setVisibility(View.VISIBLE);
			}else{
				image_control_rlayout.setVisibility(View.GONE);
			} 
		}else{
			image_control_rlayout.setVisibility(View.GONE);
		}
		
		// Each time the controls are shown, message HIDE (99) is posted to the handler 14 seconds later.
		mHandler.sendEmptyMessageDelayed(HIDE, 14000);
		
	}
}
public void initSettingPopupWindow(){
	mPopViewSetting = LayoutInflater.from(this).inflate(R.layout.live_setting_pop_ylian_in_up, null);
	mPopViewSettingWidth = nowScreenWidth / 4;
	mPopViewSettingWidth = nowScreenWidth / 7;
	int popupHeight = mPopViewSetting.getHeight() * 2;
	
	if(screenHeight < 1300){
		popupHeight = mPopViewSetting.getHeight() * 2;
	}
	if(mDevice != null){
		// The height is the inflated view's height × 2, or × 3 when the device supports 1080p.
		if(mDevice.getFgSupport1080p() == 1){
			popupHeight = (mPopViewSetting.getHeight() * 3 );
		}
	}
	
	if(mDevice != null){
		if(mDevice.getFgSupportPreset() == 1){
			// The width is nowScreenWidth / 7, or / 5 with preset support. Landscape resets it to
			// / 7. For a width of 1080 that gives 154 or 216.
			mPopViewSettingWidth = nowScreenWidth / 5;
		}
	}
	
	if(isHorizontal){
		mPopViewSettingWidth = nowScreenWidth / 7;
	}
	
	mPopupWindowSetting = new PopupWindow(mPopViewSetting, mPopViewSettingWidth, popupHeight, true);// 取得popupwindow
	mPopupWindowSetting.setHeight(popupHeight);
	mPopupWindowSetting.setFocusable(true); // 设置popupwindow可聚焦
	mPopupWindowSetting.setOutsideTouchable(true);// 设置popupwindow外部可点击
	// A background drawable lets touches outside the popup dismiss it. Colour 0 makes that
	// background fully transparent.
	mPopupWindowSetting.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置 popupwindow弹出窗体的背景
	
	mPopupWindowSetting.setOnDismissListener(new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
				mPopupWindowSetting.dismiss();
		}
	});
	initSettingPopupWindowView();// 初始化popupwindow的布局
}

	private TextView pop_vga_tv;
	FrameLayout pop_1080p_fl,pop_auto_fl;
	private FrameLayout pop_vga_fl,pop_hd_fl,
			pop_normal_fl,pop_rotate_fl,pop_mirror_rotate_fl,pop_mirror_fl,
			pop_indoor50_fl,pop_outdoor_fl,pop_indoor60_fl;
	private ImageView back;


	private PopupWindow mPrivacyOpenPrivacyDialog;

	/**
	 * Popup height is a whole number of rows of mPopViewSetting. For example, with 1080p supported
	 * and 720p not hidden there are 3 rows, so a 100 px view gives a 300 px popup. Any other
	 * combination gives 2 rows.
	 */
	private void initSettingPopupWindowView() {
		pop_vga_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_vga_fl);
		pop_vga_tv = (TextView) mPopViewSetting.findViewById(R.id.pop_vga_tv);
		pop_vga_fl.setOnClickListener(this);

		pop_hd_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_hd_fl);
		pop_hd_fl.setOnClickListener(this);

		pop_1080p_fl = (FrameLayout)mPopViewSetting.findViewById(R.id.pop_1080p_fl);
		pop_auto_fl = (FrameLayout)mPopViewSetting.findViewById(R.id.pop_auto_fl);

		if(mDevice!=null){
			if(mDevice!=null){
				if(mDevice.getFgNoSupport720P() == 0){
					pop_hd_fl.setVisibility(View.VISIBLE);
					mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 2);
				}else{
					pop_hd_fl.setVisibility(View.GONE);
					mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 2);
				}
			}
			if(mDevice.getFgSupport1080p()==1){
				pop_1080p_fl.setVisibility(View.VISIBLE);
				mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 3);
				// For these company codes and version suffixes the HD row is always hidden when
				// 1080p is offered, whatever getFgNoSupport720P reports.
				if(companyCode.equals("16") || companyCode.equals("27") || companyCode.equals("12") ||
						"31".equals(companyCode) || "30".equals(companyCode) || UbiaApplication.versionNameSub.equals("33")  || UbiaApplication.versionNameSub.equals("37")
				|| UbiaApplication.versionNameSub.equals("38") || UbiaApplication.versionNameSub.equals("39") || UbiaApplication.versionNameSub.equals("36") || "20".equals(companyCode) || companyCode.equals("13")){
					mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 2);
					pop_hd_fl.setVisibility(View.GONE);
				}
				else{
					if(mDevice!=null){
						if(mDevice.getFgNoSupport720P() == 0){
							pop_hd_fl.setVisibility(View.VISIBLE);
							mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 3);
						}else{
							pop_hd_fl.setVisibility(View.GONE);
							mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 2);
						}
					}
				}

			}else{
				mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 2);
				pop_1080p_fl.setVisibility(View.GONE);
			}
		}

		pop_auto_fl.setOnClickListener(this);

		pop_1080p_fl.setOnClickListener(this);

	}
	/**
	 * Values 0 to 3 each highlight exactly one flip row. Any other value only dismisses the popup
	 * and leaves the highlight as it was.
	 */
	private void SetVideoFlip(int defaultfliptype) {
		mPopupWindowSetting.dismiss();
		if (defaultfliptype == 0) {
			pop_normal_fl.setBackgroundColor(getResources().getColor(R.color.blue));
			pop_rotate_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_mirror_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_mirror_rotate_fl.setBackgroundColor(Color.TRANSPARENT);
		} else if (defaultfliptype == 1) {
			pop_normal_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_rotate_fl.setBackgroundColor(getResources().getColor(R.color.blue));
			pop_mirror_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_mirror_rotate_fl.setBackgroundColor(Color.TRANSPARENT);
		} else if (defaultfliptype == 2) {
			pop_normal_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_rotate_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_mirror_fl.setBackgroundColor(getResources().getColor(R.color.blue));
			pop_mirror_rotate_fl.setBackgroundColor(Color.TRANSPARENT);
		} else if (defaultfliptype == 3) {
			pop_normal_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_rotate_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_mirror_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_mirror_rotate_fl.setBackgroundColor(getResources().getColor(R.color.blue));
		}
	}
	/**
	 * Values 0 to 2 highlight one environment row. Other values only dismiss the popup.
	 */
	private void SetViedoEnvironment(int defaulthz) {
		if (defaulthz == 0) {
			pop_indoor50_fl.setBackgroundColor(getResources().getColor(R.color.blue));
			pop_indoor60_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_outdoor_fl.setBackgroundColor(Color.TRANSPARENT);
		} else if (defaulthz == 1) {
			pop_indoor50_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_indoor60_fl.setBackgroundColor(getResources().getColor(R.color.blue));
			pop_outdoor_fl.setBackgroundColor(Color.TRANSPARENT);
		} else if (defaulthz == 2) {
			pop_indoor50_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_indoor60_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_outdoor_fl.setBackgroundColor(getResources().getColor(R.color.blue));
		}
		mPopupWindowSetting.dismiss();
	}
	private void SetIREnvironment(int defaultIRCUT) {


		if (defaultIRCUT == 0) {
			if(auto_pir!=null){
				auto_pir.setBackgroundColor(getResources().getColor(R.color.blue));
			}
			day_ir.setBackgroundColor(Color.TRANSPARENT);
			night_ir.setBackgroundColor(Color.TRANSPARENT);
		} else if (defaultIRCUT == 1) {
			auto_pir.setBackgroundColor(Color.TRANSPARENT);
			day_ir.setBackgroundColor(Color.TRANSPARENT);
			night_ir.setBackgroundColor(getResources().getColor(R.color.blue));
		} else if (defaultIRCUT == 2) {
			auto_pir.setBackgroundColor(Color.TRANSPARENT);
			day_ir.setBackgroundColor(getResources().getColor(R.color.blue));
			night_ir.setBackgroundColor(Color.TRANSPARENT);
		}

		mPopupWindowSetting.dismiss();
	}

	/**
	 * Switches the live stream to streamType and moves the quality highlight to match. It must run
	 * after mDevice and the popup views are set up.
	 */
	private void channelSel(final int streamType){
		if(UbiaApplication.ISVRHARDDECODE){

			// The hard-decoder reset runs on its own thread. Holding resetHardDecoding makes
			// release and re-init of one reset finish before another reset starts.
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (resetHardDecoding){
						releaseHardDecode();
						initMediaDecode();
					}
			}}).start();


		}
		if(mProgressBar != null){
			mProgressBar.show();
		}

		// If the popup does not exist yet, it is built here so the pop_* views used below are not
		// null.
		if(mPopupWindowSetting != null)
			mPopupWindowSetting.dismiss();
		else
			initSettingPopupWindow();
		lastsnap();
		// The I-frame flags are cleared before the stream change is requested, so frames of the
		// new stream are not treated as following an earlier I-frame.
		StartisIFrame = false;
		preferisLiving = true;
		mDevice.isHaveIframe = false;
		// The decoder is swapped under H264DecoderLock, and the old one is released before the new
		// one is created. Code holding the same lock therefore never sees a released instance.
		synchronized (H264DecoderLock) {
			if (H264Decoder != null) {
				H264Decoder.release();
				H264Decoder = null;
			}
			H264Decoder = new H264Decoder();
			bInitH264 = true;
		}

		CPPPPIPCChannelManagement.getInstance().ChangePPPPLivestream(mDevUID, streamType);
		// This blocks the calling thread for 500 ms after the change request. An interrupt is only
		// logged and the method carries on.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		this.streamType = streamType;
		pop_vga_tv.setTextColor(getResources().getColor(R.color.font_white_black));
		// 1 selects the standard row, 0 HD, 2 1080p and 250 auto. Any other value leaves every
		// row's highlight unchanged apart from the text color reset above.
		if (this.streamType == 1) {
			pop_vga_fl.setBackgroundColor(getResources().getColor(R.color.white));
			pop_vga_tv.setTextColor(getResources().getColor(R.color.black));

			pop_hd_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_hd_fl.setSelected(false);

			pop_1080p_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_1080p_fl.setSelected(false);

			pop_auto_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_auto_fl.setSelected(false);

			live_regulate_tv.setText(getString(R.string.BiaoQing));


		} else if (this.streamType == 0) {
			pop_vga_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_vga_tv.setSelected(false);

			pop_hd_fl.setBackgroundColor(getResources().getColor(R.color.white));
			pop_hd_fl.setSelected(true);

			pop_1080p_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_1080p_fl.setSelected(false);

			pop_auto_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_auto_fl.setSelected(false);

			live_regulate_tv.setText(getString(R.string.GaoQing));

		}else if (this.streamType == 2) {
			pop_vga_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_vga_tv.setSelected(false);

			pop_hd_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_hd_fl.setSelected(false);

			pop_hd_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_hd_fl.setSelected(false);

			pop_1080p_fl.setBackgroundColor(getResources().getColor(R.color.white));
			pop_1080p_fl.setSelected(true);

			pop_auto_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_auto_fl.setSelected(false);

			live_regulate_tv.setText(getString(R.string.ChaoQing));

		}else if (this.streamType == 250){
			pop_vga_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_vga_tv.setSelected(false);

			pop_hd_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_hd_fl.setSelected(false);

			pop_1080p_fl.setBackgroundColor(Color.TRANSPARENT);
			pop_1080p_fl.setSelected(false);

			pop_auto_fl.setBackgroundColor(getResources().getColor(R.color.white));
			pop_auto_fl.setSelected(true);

			live_regulate_tv.setText(getString(R.string.ZiDong));


		}
		// Set only after a full switch. Any value of streamType reaches this line.
		isOneShow = true;
	}
	//首次打开私密模式弹框
	public void showFirstOpenPrivacyDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_ipc_replace, null);
		mPrivacyOpenPrivacyDialog = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		TextView replace_title  = (TextView) view.findViewById(R.id.replace_title);
		TextView replace_tv  = (TextView) view.findViewById(R.id.replace_tv);
		TextView replace_cancel  = (TextView) view.findViewById(R.id.replace_cancel);
		TextView replace_ok  = (TextView) view.findViewById(R.id.replace_ok);

		replace_title.setText(getString(R.string.JinRuYinSiMoShiJGBSSSPLHLXGNSFJRYSMS));
		replace_tv.setVisibility(View.GONE);

		replace_ok.setTextColor(getResources().getColor(R.color.blue_light));


		replace_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPrivacyOpenPrivacyDialog.dismiss();

			}
		});
		replace_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noIndication = true;
				mCPPPPIPCChannelManagement.setNewSecurityPasswordParam(mDevUID, "admin", "1234");
				CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevUID,2);

				mPrivacyOpenPrivacyDialog.dismiss();


			}
		});
		mPrivacyOpenPrivacyDialog.setOutsideTouchable(true);
		// The popup is offset by a quarter of monitor_rl's width and half its height. For example,
		// a 1080×600 view gives an offset of (270, 300).
		mPrivacyOpenPrivacyDialog.showAtLocation(findViewById(R.id.rlmonitor), Gravity.NO_GRAVITY, monitor_rl.getWidth() / 4, monitor_rl.getHeight() / 2);
	}

	//隐私模式弹框
	public void showPrivacyPwdDialog() {
		View view = getLayoutInflater().inflate(R.layout.activity_privacy_pwd2, null);
		mPrivacyAlertDialog = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		privacy_pwd_view = (PasswordView) view.findViewById(R.id.privacy_pwd_view);
		ImageView back  = (ImageView) view.findViewById(R.id.back);
		back.setImageResource(R.drawable.selector_back_img);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPrivacyAlertDialog.dismiss();

			}
		});
		final TextView pwdTextView  = (TextView) view.findViewById(R.id.pwdtext_tv);
		TextView pwdTipTextView  = (TextView) view.findViewById(R.id.pwdtext_tip_tv);
		if(!isPrivateMode){
			if(inputPassword.equals("")){
				pwdTextView.setText(""+getString(R.string.QingSheZhiYinSiMoSDKQMM));
			}else{
				pwdTextView.setText(""+getString(R.string.QingZaiCiShuRuKaiQMM));

			}
			pwdTipTextView.setVisibility(View.GONE);
		}else{
			pwdTextView.setText(""+getString(R.string.ShuRuMiMaKaiQiSXJ));

			// The extra tip stays visible for p2p versions 11 and below.
			if(mDevice.getP2pVersion() > 11)
				pwdTipTextView.setVisibility(View.GONE);
		}


		privacy_pwd_view.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {
			@Override
			public void inputFinish() {
				// Only devices whose p2p version allows a private view with a password take this
				// path. All others send the input to checkSecurityPassword.
				if(UIFuntionUtil.usePrivateViewWithPassword(mDevice.getP2pVersion())){


					if(!isPrivateMode){

						if(inputPassword.equals("")){

							inputPassword = privacy_pwd_view.getStrPassword();

							privacy_pwd_view.clearPassword();

							mPrivacyAlertDialog.dismiss();
							pwdTextView.setText(""+getString(R.string.QingSheZhiYinSiMoSDKQMM));

							// Reopening builds a new PopupWindow. Because inputPassword is now
							// non-empty, the new dialog shows the "enter again" prompt.
							showPrivacyPwdDialog();

						}else{
							pwdTextView.setText(""+getString(R.string.QingZaiCiShuRuKaiQMM));

							if(inputPassword.equals(privacy_pwd_view.getStrPassword())){
								CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevUID, 2, privacy_pwd_view.getStrPassword().getBytes());

							}else{
								ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.QueRenMiMaYuMiMBF));
							}
							// The stored first entry is cleared whether or not the two entries
							// matched, so a mismatch restarts from the first entry.
							inputPassword = "";
							privacy_pwd_view.clearPassword();
							mPrivacyAlertDialog.dismiss();

						}

					}else{
						inputPassword = "";

						// While in private mode, entering the password requests mode 0 with that
						// password to leave it.
						CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevUID, 0,privacy_pwd_view.getStrPassword().getBytes());
						privacy_pwd_view.clearPassword();

					}
				}else{
					CPPPPIPCChannelManagement.getInstance().checkSecurityPassword(mDevUID,privacy_pwd_view.getStrPassword());
				}

			}
		});


		mPrivacyAlertDialog.setOutsideTouchable(true);
		mPrivacyAlertDialog.showAtLocation(findViewById(R.id.rlmonitor), Gravity.NO_GRAVITY, monitor_rl.getWidth() / 4, monitor_rl.getHeight() / 2);
	}

	private ImageView vr_mode_gray_iv, right_image2;
	private FrameLayout music_fl;
	private FrameLayout live_other_choose_fl;
	private boolean isGetSuccess;
	private TextView show_preset_show_tv, show_ptz_show_tv;
	private RelativeLayout live_privacy_mode_rel,live_regulate_vertical_rl,bitAlarmSoundSwitch_change_rl;
	private int size;

	private boolean isFirstOpenPrivacyMode;
	private PopupWindow popupWindow_in;
	private boolean isGlobalRef;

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
				DatabaseManager dbManager = new DatabaseManager(
						LiveViewYLianIPCActivity.this);
				isGlobalRef = false;
				if (mDevice != null) {
					// Toggles the motion alarm and keeps four things in step: the database flag,
					// the notification tag, the icon and the device setting sent with code 253.
					if (mDevice.isAlarm) {
						mDevice.isAlarm = false;
						dbManager.updateIsHarassment(mDevice.UID, 0);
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
						dbManager.updateIsHarassment(mDevice.UID, 1);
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
		case R.id.monitorLayout_nomal:
			// A tap on the video (clickable in landscape only) shows or hides the controls.
			changeControl();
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
				panelSwitch(SHOW_PLAYBACK_PANEL);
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
							panelSwitch(SHOW_PLAYBACK_PANEL);
						} else {
							panelSwitch(SHOW_PHOTO_PANEL);
						}
					}
					break;
				}
				if (live_playback_panel_ll.getVisibility() == View.GONE) {
					panelSwitch(SHOW_PLAYBACK_PANEL);
				} else {
					panelSwitch(SHOW_PHOTO_PANEL);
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
				long now = new Date().getTime();
				if(now-mBackPressTime>1000){
					mBackPressTime = now;
					return;
				}
				if (now - mBackPressTime < 1000) {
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

    private TextView event_notification_tv;
    private ImageView clock_watermark_iv;
    private ImageView summertime_mark_iv;

    private LinearLayout ptz_information_ll;
    private LinearLayout preset_information_ll;
    private TextView environment_tx;
    private PopupWindow mAlertDialog;
    private AlertDialog mSettingChangeEnviromentDialog;

    private AlertDialog mSettingChangeAlarmNotificationDialog;

    /**
     * Switches between the preset panel and the PTZ panel according to show_preset_view.
     */
    private void setPresetPanelView() {
        if(show_preset_view) {
            show_preset_show_tv.setTextColor(this.getResources().getColor(R.color.text_color_blue));
            show_ptz_show_tv.setTextColor(this.getResources().getColor(R.color.dark_gray_text_color));
            preset_information_ll.setVisibility(View.VISIBLE);
            ptz_information_ll.setVisibility(View.GONE);
            if (mycircle != null) {
                mycircle.setVisibility(View.GONE);
            }
        }else {
            show_preset_show_tv.setTextColor(this.getResources().getColor(R.color.dark_gray_text_color));
            show_ptz_show_tv.setTextColor(this.getResources().getColor(R.color.text_color_blue));
            preset_information_ll.setVisibility(View.GONE);
            if(show_ptz_show_tv!= null && show_ptz_show_tv.getVisibility() == View.GONE)
                show_ptz_show_tv.setVisibility(View.VISIBLE);
            ptz_information_ll.setVisibility(View.VISIBLE);
            if (mycircle != null) {
                // The PTZ circle is shown only for devices that report motor support.
                if(mDevice.getFgSupportMotor() == 1) {
                    mycircle.setVisibility(View.VISIBLE);
                }else {
                    mycircle.setVisibility(View.GONE);
                }
            }
            // A full-view device always ends up on the preset panel with the PTZ tab hidden. This
            // happens even when show_preset_view is false, and it overrides the motor check above.
            if (mDevice.getFgSupportFullView() == 1 ){
                show_ptz_show_tv.setVisibility(View.GONE);
                ptz_information_ll.setVisibility(View.GONE);
                show_preset_show_tv.setTextColor(this.getResources().getColor(R.color.text_color_blue));
                show_ptz_show_tv.setTextColor(this.getResources().getColor(R.color.dark_gray_text_color));
                preset_information_ll.setVisibility(View.VISIBLE);
                ptz_information_ll.setVisibility(View.GONE);
                if (mycircle != null) {
                    mycircle.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * True shows the switch as on. isOSD is not touched here.
     */
    private void setOSD(boolean enabled) {
        if(enabled){
            clock_watermark_iv.setImageResource(R.drawable.setting_switch_on);
        }else{
            clock_watermark_iv.setImageResource(R.drawable.setting_switch_off);
        }
    }

    /**
     * Called with the device's reply. It closes the progress bar shown by setPrivacyModeSwitch and
     * records the new state. The unlock row is shown only while privacy is on.
     */
    private void setPrivacyImg( boolean isPrivacyOpen) {
        if(mProgressBar!=null)
        mProgressBar.dismiss();
        if(isPrivacyOpen){
            privacy_mode_img.setImageResource(R.drawable.setting_switch_on);
            isPrivateMode = true;
            LinearLayout unlocked_ll = (LinearLayout)findViewById(R.id.unlock_ll);
            if(unlocked_ll != null) {
                unlocked_ll.setVisibility(View.VISIBLE);
            }
        }else{
            privacy_mode_img.setImageResource(R.drawable.setting_switch_off);
            isPrivateMode = false;
            LinearLayout unlocked_ll = (LinearLayout)findViewById(R.id.unlock_ll);
            if(unlocked_ll != null) {
                unlocked_ll.setVisibility(View.GONE);
            }
        }

        // Runs last, so it sees the isPrivateMode value just set.
        updateVRmodeView(mDevice);
    }

    /**
     * isOSD is flipped as soon as the command is sent, before the device replies. The value sent
     * is the new state: 0 turns it off and 1 turns it on.
     */
    private void setOSDSwitch() {
        mProgressBar.show();
        if(isOSD){
            CPPPPIPCChannelManagement.getInstance().SetOSDItemParam(mDevUID, 0);
            isOSD = false;
        }else{
            CPPPPIPCChannelManagement.getInstance().SetOSDItemParam(mDevUID, 1);
            isOSD = true;
        }
    }

    /**
     * Mode 2 turns privacy on and mode 0 turns it off.
     */
    private void setPrivacyModeSwitch(boolean open) {//发送设置的指令
        mProgressBar.show();
        if(open){
            if(UIFuntionUtil.usePrivateViewWithPassword(mDevice.getP2pVersion())){
                CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevUID, 2);
            }else{
                // On devices without password-protected privacy, the first open in this activity
                // shows a confirmation popup instead of sending. Later opens send straight away.
                // The popup is built once and reused.
                if(!isFirstOpenPrivacyMode){
                    isFirstOpenPrivacyMode = true;
                    if(mPrivacyOpenPrivacyDialog!=null){
                        mPrivacyOpenPrivacyDialog.showAtLocation(this.findViewById(R.id.rlmonitor), Gravity.CENTER, 0, 0);
                    }else{
                        showFirstOpenPrivacyDialog();
                    }

                }else{
                    CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevUID, 2);
                }
            }
        }else{
            CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevUID, 0);
        }
    }

    /**
     * isDST follows the displayed state. This is the only place it changes, so it tracks what the
     * device reported.
     */
    private void setDST(boolean enabled) {
        if(enabled){
            summertime_mark_iv.setImageResource(R.drawable.setting_switch_on);
        }else{
            summertime_mark_iv.setImageResource(R.drawable.setting_switch_off);
        }
        isDST = enabled;
    }

    /**
     * Unlike setOSDSwitch, isDST is left unchanged here and is updated only when setDST receives
     * the result.
     */
    private void setDSTSwitch() {
        mProgressBar.show();
        if(isDST){
            CPPPPIPCChannelManagement.getInstance().SetDSTItemParam(mDevUID, 0);
        }else{
            CPPPPIPCChannelManagement.getInstance().SetDSTItemParam(mDevUID, 1);
        }
    }



    public void showSynPhoneTimeDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ipc_replace, null);
        // The popup is focusable and fills the screen, so it takes touches away from the live view
        // until it is dismissed.
        mAlertDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView titleTv = (TextView) view.findViewById(R.id.replace_title);
        TextView contentTv = (TextView) view.findViewById(R.id.replace_tv);
        TextView cancelTv = (TextView) view.findViewById(R.id.replace_cancel);
        TextView confirmTv = (TextView) view.findViewById(R.id.replace_ok);
        titleTv.setText(R.string.TongBuShouJiShiJian);
        contentTv.setVisibility(View.GONE);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whole seconds since the epoch, cast to int to match what setSynPhoneTime takes.
                int time = (int) (System.currentTimeMillis() / 1000);
                // The offset includes daylight saving in effect now. Integer division truncates
                // toward zero, so only whole hours are kept: +5:30 gives 5 and -3:30 gives -3.
                int offsetHours = TimeZone.getDefault().getOffset(
                        System.currentTimeMillis()) / 3600000;
                // Both branches compute the same thing: the hour offset shifted by 12 to index
                // timeZoneList. UTC+8 gives 20 and UTC-5 gives 7, so offsets from -12 to +14 map
                // to 0..26. timeZoneList must be loaded and at least that long before confirm is
                // tapped.
                int zoneIndex = 0;
                if (offsetHours < 0) {
                    zoneIndex = offsetHours + 12;
                    zoneIndex = Math.abs(zoneIndex);

                } else {

                    zoneIndex = offsetHours + 12;
                    zoneIndex = Math.abs(zoneIndex);

                }
                // The chosen entry must be at least 11 characters long, with a two-digit hour at
                // positions 6-7 and two-digit minutes at 9-10. Any other shape throws from
                // subSequence or parseInt.
                int timeZone = Integer.parseInt(""
                        + timeZoneList[zoneIndex].subSequence(6, 8));
                int minuteZone = Integer.parseInt(""
                        + timeZoneList[zoneIndex].subSequence(9, 11));

                // Entries below index 34 take the distance of the parsed hour from 12. Later
                // entries take the parsed hour plus 12. Both results are made non-negative.
                int zoneHour;
                if (zoneIndex < 34) {
                    zoneHour = timeZone - 12;
                    zoneHour = Math.abs(zoneHour);
                } else {
                    zoneHour = timeZone + 12;
                    zoneHour = Math.abs(zoneHour);
                }
                // Converts minutes to hundredths of an hour: 30 becomes 50 and 45 becomes 75.
                int zoneMinute = (int) (minuteZone * 100.0 / 60);

                // The time is sent twice with the same seconds, hour index and hour value. The
                // first call carries a minute part of 0 and the second carries zoneMinute.
                CPPPPIPCChannelManagement.getInstance().setSynPhoneTime(mDevice.UID, time, zoneIndex, zoneHour, 0);
                CPPPPIPCChannelManagement.getInstance().setSynPhoneTime(mDevice.UID, time, zoneIndex, zoneHour, zoneMinute);
                mAlertDialog.dismiss();
            }

        });
        mAlertDialog.showAtLocation(this.findViewById(R.id.mview_rl), Gravity.CENTER, 0, 0);
    }




    private void showChangePrivacyPWDDialo(){
        mChangePrivacyAlertDialog = new Dialog(this,R.style.Theme_Transparent);
        LayoutInflater lif = mChangePrivacyAlertDialog.getLayoutInflater();
        View view = lif.inflate(R.layout.item_pwd_manager_change, null);
        mChangePrivacyAlertDialog.setContentView(view);
        final EditText oldPwdEt =(EditText) view.findViewById(R.id.old_pwd_et);
        final EditText newPwdEt =(EditText) view.findViewById(R.id.new_pwd_et);
        final EditText newPwdConfirmEt =(EditText) view.findViewById(R.id.new_pwd_comfirm_et);

        TextView cancel =     (TextView) view.findViewById(R.id.name_change_cancel);
        TextView confirm =    (TextView) view.findViewById(R.id.name_change_ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = oldPwdEt.getText().toString().trim();
                String newPwd = newPwdEt.getText().toString().trim();
                String confirmPwd = newPwdConfirmEt.getText().toString().trim();
                // The checks run in this order after trimming: all three fields filled, new
                // password at least 4 characters, both new entries equal, and the new password
                // different from the old one. Only then is a request sent.
                if(oldPwd.length() != 0 && newPwd.length() != 0 && confirmPwd.length() != 0) {
                    if(newPwd.length() >= 4 && confirmPwd.length() >= 4){
                        if(!newPwd.equals(confirmPwd)) {
                            getHelper().showMessage(R.string.LiangCiShuRuDeXinMMBYZ);
                        }else{
                            if(oldPwd.equals(newPwd)) {
                                getHelper().showMessage(R.string.XinJiuMingChengXiangTongQZXXG);
                            }else{
                                // The p2p version decides which password command the device
                                // understands.
                                if(UIFuntionUtil.usePrivateViewWithPassword(mDevice.getP2pVersion())){
                                    mCPPPPIPCChannelManagement.setNewPrivateCodePasswordParam(mDevUID, oldPwd, newPwd);
                                }else{
                                    mCPPPPIPCChannelManagement.setNewSecurityPasswordParam(mDevUID, oldPwd, newPwd);
                                }
                            }
                        }
                    }else{
                        getHelper().showMessage(R.string.MiMaZhangDuBiXuW4W);
                    }
                }else {
                    getHelper().showMessage(R.string.YuanShiMiMaHuoXinMMBNWK);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangePrivacyAlertDialog.dismiss();
            }
        });
        // The dialog is shown only while the activity is running, so nothing opens on a window
        // that is no longer in front.
        if(onActivityRuning){
            mChangePrivacyAlertDialog.show();
        }
    }

    /**
     * Values outside 0..3 leave the current text unchanged.
     */
    private void setEnvironment(int evmode) {
        if(environment_tx != null) {
            if(evmode == 0) {
                environment_tx.setText(getString(R.string.ShiNei50hz));
            }else if(evmode == 1) {
                environment_tx.setText(getString(R.string.ShiNei60hz));
            }else if(evmode == 2){
                environment_tx.setText(getString(R.string.ShiWaiMoShi));
            }else if(evmode == 3) {
                environment_tx.setText(getString(R.string.YeJianMoShi));
            }
        }
    }

    private void showEnviromentDialo(){
        mSettingChangeEnviromentDialog = new AlertDialog.Builder(this).create();
        LayoutInflater lif = mSettingChangeEnviromentDialog.getLayoutInflater();
        View view = lif.inflate(R.layout.item_ipc_setting_choose, null);
        mSettingChangeEnviromentDialog.setView(view);
        TextView title = (TextView) view.findViewById(R.id.setting_title_tv);
        TextView indoor50HzTv = (TextView) view.findViewById(R.id.options01_tv);
        TextView indoor60HzTv = (TextView) view.findViewById(R.id.options02_tv);
        TextView outdoorTv = (TextView) view.findViewById(R.id.options03_tv);
        TextView nightTv = (TextView) view.findViewById(R.id.options04_tv);
        title.setText(getString(R.string.HuanJingMoShi)+" "+getText(R.string.XuanZe));
        indoor50HzTv.setText(getString(R.string.ShiNei50hz));
        indoor50HzTv.setVisibility(View.VISIBLE);
        indoor60HzTv.setText(getString(R.string.ShiNei60hz));
        indoor60HzTv.setVisibility(View.VISIBLE);
        outdoorTv.setText(getString(R.string.ShiWaiMoShi));
        outdoorTv.setVisibility(View.VISIBLE);
        nightTv.setText(getString(R.string.YeJianMoShi));
        // Highlights the option matching the current envmode. If envmode is -1, none is
        // highlighted.
        if(envmode == 0)
            indoor50HzTv.setTextColor(getResources().getColor(R.color.blue_light));
        else if(envmode == 1 )
            indoor60HzTv.setTextColor(getResources().getColor(R.color.blue_light));
        else if(envmode == 2)
            outdoorTv.setTextColor(getResources().getColor(R.color.blue_light));
        else if(envmode == 3 )
            nightTv.setTextColor(getResources().getColor(R.color.blue_light));
        indoor50HzTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeEnvironment(0);
                mSettingChangeEnviromentDialog.dismiss();
            }
        });
        indoor60HzTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeEnvironment(1);
                mSettingChangeEnviromentDialog.dismiss();
            }
        });
        outdoorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeEnvironment(2);
                mSettingChangeEnviromentDialog.dismiss();
            }
        });
        nightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeEnvironment(3);
                mSettingChangeEnviromentDialog.dismiss();
            }
        });
        if(onActivityRuning){
            mSettingChangeEnviromentDialog.show();
        }

    }

    private void sendChangeEnvironment(int env) {
        // Nothing is sent while envmode is -1 or when the choice equals the current mode. envmode
        // itself is not changed here and waits for the device's result.
        if(envmode  != -1 && env != envmode) {
            // If the progress bar is missing, the command is skipped as well.
            if(mProgressBar != null) {
                mProgressBar.show();
                CPPPPIPCChannelManagement.getInstance().SetEnvironmentModeParam(mDevice.UID, env);
            }
        }

    }


    /**
     * Values outside 0..3 leave the current text unchanged.
     */
    private void setAlarmmode(int alarmmode) {
        if(event_notification_tv != null) {
            if(alarmmode == 0) {
                event_notification_tv.setText(getString(R.string.TuiSongJingYin));
            }else if(alarmmode == 1){
                event_notification_tv.setText(getString(R.string.TuiSongLingSheng));
            }else if(alarmmode == 2) {
                event_notification_tv.setText(getString(R.string.TuiSongZhenDong));
            }else if(alarmmode == 3) {
                event_notification_tv.setText(getString(R.string.ZhenDongHeLingSheng));
            }
        }
    }



    private void showAlarmNotificationDialo() {
        mSettingChangeAlarmNotificationDialog = new AlertDialog.Builder(this).create();
        LayoutInflater lif = mSettingChangeAlarmNotificationDialog.getLayoutInflater();
        View view = lif.inflate(R.layout.item_ipc_setting_choose, null);
        mSettingChangeAlarmNotificationDialog.setView(view);
        TextView title = (TextView) view.findViewById(R.id.setting_title_tv);
        TextView silentTv = (TextView) view.findViewById(R.id.options01_tv);
        TextView ringTv = (TextView) view.findViewById(R.id.options02_tv);
        TextView vibrateTv = (TextView) view.findViewById(R.id.options03_tv);
        TextView vibrateAndRingTv = (TextView) view.findViewById(R.id.options04_tv);
        title.setText(getString(R.string.ShiJianTongZhi) + " " + getText(R.string.XuanZe));
        silentTv.setText(getString(R.string.TuiSongJingYin));
        silentTv.setVisibility(View.VISIBLE);
        ringTv.setText(getString(R.string.TuiSongLingSheng));
        ringTv.setVisibility(View.VISIBLE);
        vibrateTv.setText(getString(R.string.TuiSongZhenDong));
        vibrateTv.setVisibility(View.VISIBLE);
        vibrateAndRingTv.setText(getString(R.string.ZhenDongHeLingSheng));
        vibrateAndRingTv.setVisibility(View.VISIBLE);
        if (alarmmode == 0)
            silentTv.setTextColor(getResources().getColor(R.color.blue_light));
        else if (alarmmode == 1)
            ringTv.setTextColor(getResources().getColor(R.color.blue_light));
        else if (alarmmode == 2)
            vibrateTv.setTextColor(getResources().getColor(R.color.blue_light));
        else if (alarmmode == 3)
            vibrateAndRingTv.setTextColor(getResources().getColor(R.color.blue_light));
        silentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeAlarm(0);
                mSettingChangeAlarmNotificationDialog.dismiss();
            }
        });
        ringTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeAlarm(1);
                mSettingChangeAlarmNotificationDialog.dismiss();
            }
        });
        vibrateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeAlarm(2);
                mSettingChangeAlarmNotificationDialog.dismiss();
            }
        });
        vibrateAndRingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeAlarm(3);
                mSettingChangeAlarmNotificationDialog.dismiss();
            }
        });
        if (onActivityRuning) {
            mSettingChangeAlarmNotificationDialog.show();
        }
    }

    /**
     * Sends on every pick, including the mode already in effect. The parameter shadows the
     * alarmmode field, which is not updated here.
     */
    private void sendChangeAlarm(int alarmmode) {

            // mProgressBar must already exist, because there is no null check here.
            mProgressBar.show();
            CPPPPIPCChannelManagement.getInstance().SetAlarmModeParam(mDevice.UID, alarmmode);

    }

    private boolean isGuards;
    private boolean isGuardsSwitch;
    PresetControlPanelDialog.PresetControl mPresetControl;

    Dialog mRenameDialog;


    /**
     * 显示新增预制面板
     */
    private void showAddPresetDialog() {
        // These flags are shared with the rename dialog, so they are reset here to start with
        // patrol off whatever the last dialog left.
        isGuards = false;
        isGuardsSwitch = false;
        final Dialog dialog = new Dialog(this, R.style.preset_dialog);
        View view = dialog.getLayoutInflater().inflate(R.layout.item_preate_name_add, null);
        dialog.setContentView(view);
        final EditText add_preset_name_et = (EditText) view.findViewById(R.id.add_preset_name_et);
        TextView name_change_cancel = (TextView) view.findViewById(R.id.name_change_cancel);
        TextView name_change_ok = (TextView) view.findViewById(R.id.name_change_ok);

        //如果设备有巡逻功能的话显示
        if (mDevice.getFgSupportWatchPreset() == 1) {
            view.findViewById(R.id.gurads_rllayout).setVisibility(View.VISIBLE);
        }

        //需要设置时间的layout
        final RelativeLayout watch_time_rl = (RelativeLayout) view.findViewById(R.id.watch_time_rl);

        //设置巡逻秒数
        final EditText time_seconds_et = (EditText) view.findViewById(R.id.time_seconds_et);

        //是否开启巡逻
        final ImageView guards_enable_iv = (ImageView) view.findViewById(R.id.guards_enable_iv);

        //是否开启巡航
        final ImageView guards_switch_iv = (ImageView) view.findViewById(R.id.guards_switch_iv);

        //巡航的layout
        final RelativeLayout guards_switch_rlayout = (RelativeLayout) view.findViewById(R.id.guards_switch_rlayout);


        guards_enable_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning patrol off also hides the cruise switch and the seconds field, but
                // isGuardsSwitch keeps its value; it is only read while isGuards is true.
                isGuards = !isGuards;
                if (isGuards) {
                    guards_enable_iv.setImageResource(R.drawable.setting_switch_on);
                    watch_time_rl.setVisibility(View.VISIBLE);
                    guards_switch_rlayout.setVisibility(View.VISIBLE);
                } else {
                    guards_enable_iv.setImageResource(R.drawable.setting_switch_off);
                    watch_time_rl.setVisibility(View.GONE);
                    guards_switch_rlayout.setVisibility(View.GONE);
                }
            }
        });

        guards_switch_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isGuardsSwitch = !isGuardsSwitch;

                if (isGuardsSwitch) {
                    guards_switch_iv.setImageResource(R.drawable.setting_switch_on);
                } else {
                    guards_switch_iv.setImageResource(R.drawable.setting_switch_off);
                }
            }
        });


        name_change_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String presetName = add_preset_name_et.getText().toString().trim();
                String s_time = time_seconds_et.getText().toString().trim();
                int guardsSwitch = 0;
                if (presetName != null && presetName.length() > 0) {
                    //预制位名字字节长度必须小于32个byte
                    if (presetName != null && presetName.getBytes().length >= 32) {
                        ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.QingShuRuXiaoYu32GZJ));

                    } else {
                        //有巡逻功能，但是时间参数是否为空
                        if (isGuards) {
                            if (s_time.isEmpty()) {
                                ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
                                return;
                            }

                            // Parsed from the trimmed text; values above 300 seconds (5 minutes)
                            // and text that is no int are rejected here.
                            int dyDelay;
                            try {
                                dyDelay = Integer.valueOf(s_time);
                            } catch (NumberFormatException e) {
                                ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
                                return;
                            }

                            //时间值，不大于5分钟
                            if (dyDelay > 300) {
                                ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
                                return;
                            }
                            if (isGuardsSwitch) {
                                guardsSwitch = 1;
                            }
                            // guardsSwitch is 1 only when the cruise switch is on, else 0.
                            CPPPPIPCChannelManagement.getInstance().addPresetGuards(mDevUID, presetName, 0x1F, guardsSwitch, dyDelay);
                        } else {
                            // A new preset without patrol is sent with index 0.
                            CPPPPIPCChannelManagement.getInstance().addPreset(mDevUID, presetName, 0);
                        }
                        // Closes only after a request was sent; every rejected input leaves the
                        // dialog open for correction.
                        dialog.dismiss();
                    }
                } else {
                    ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.QingShuRuYuZhiWeiMC));
                }


            }
        });
        name_change_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 重命名预制位名字
     */
    private void showReNamePresetDialog(final String presetName, final PresetInfo presetInfo) {
        // Same reset as the add dialog; the saved preset state below sets the flags again when
        // patrol was on.
        isGuards = false;
        isGuardsSwitch = false;
        // The dialog object is reused, but the content view and listeners are rebuilt each call,
        // so the callbacks capture this call's presetName and presetInfo.
        if (mRenameDialog == null) {
            mRenameDialog = new Dialog(this, R.style.preset_dialog);
        }
        View view = mRenameDialog.getLayoutInflater().inflate(R.layout.item_preate_name_add, null);

        mRenameDialog.setContentView(view);
        mRenameDialog.setCanceledOnTouchOutside(false);

        final EditText add_preset_name_et = (EditText) view.findViewById(R.id.add_preset_name_et);
        TextView name_change_cancel = (TextView) view.findViewById(R.id.name_change_cancel);
        TextView name_change_ok = (TextView) view.findViewById(R.id.name_change_ok);
        //需要设置时间的layout
        final RelativeLayout watch_time_rl = (RelativeLayout) view.findViewById(R.id.watch_time_rl);

        //设置巡逻秒数
        final EditText time_seconds_et = (EditText) view.findViewById(R.id.time_seconds_et);

        //是否开启巡逻
        final ImageView guards_enable_iv = (ImageView) view.findViewById(R.id.guards_enable_iv);

        //是否开启巡航
        final ImageView guards_switch_iv = (ImageView) view.findViewById(R.id.guards_switch_iv);

        //巡航的layout
        final RelativeLayout guards_switch_rlayout = (RelativeLayout) view.findViewById(R.id.guards_switch_rlayout);

        //设置初始化值，如果开启了巡逻
        if (presetInfo.isGuard()) {
            isGuards = true;
            guards_enable_iv.setImageResource(R.drawable.setting_switch_on);
            watch_time_rl.setVisibility(View.VISIBLE);
            guards_switch_rlayout.setVisibility(View.VISIBLE);
            if (presetInfo.getFgSwitch() == 1) {
                isGuardsSwitch = true;
                guards_switch_iv.setImageResource(R.drawable.setting_switch_on);
            }
            // Shows the stored delay in seconds as text so the OK handler can parse it back.
            time_seconds_et.setText(presetInfo.getwDelaySec() + "");

        }


        guards_enable_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isGuards = !isGuards;
                if (isGuards) {
                    guards_enable_iv.setImageResource(R.drawable.setting_switch_on);
                    watch_time_rl.setVisibility(View.VISIBLE);
                    guards_switch_rlayout.setVisibility(View.VISIBLE);
                } else {
                    guards_enable_iv.setImageResource(R.drawable.setting_switch_off);
                    watch_time_rl.setVisibility(View.GONE);
                    guards_switch_rlayout.setVisibility(View.GONE);
                }
            }
        });

        guards_switch_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isGuardsSwitch = !isGuardsSwitch;

                if (isGuardsSwitch) {
                    guards_switch_iv.setImageResource(R.drawable.setting_switch_on);
                } else {
                    guards_switch_iv.setImageResource(R.drawable.setting_switch_off);
                }
            }
        });


        add_preset_name_et.setText(presetName);

        name_change_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String presetNameT = add_preset_name_et.getText().toString().trim();
                String s_time = time_seconds_et.getText().toString().trim();

                int guardsSwitch = 0;
                // An unchanged name is rejected only when patrol is off; with patrol on, the same
                // name is allowed so delay or cruise can be edited alone.
                if (presetName.equals(presetNameT) && !presetInfo.isGuard()) {
                    ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.YuZhiWeiMingChengZhongF));
                } else {

                    if (presetNameT != null && presetNameT.length() > 0) {
                        //预制位名字字节长度必须小于32个byte
                        if (presetNameT != null && presetNameT.getBytes().length >= 32) {
                            ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.QingShuRuXiaoYu32GZJ));

                        } else {

                            if (isGuards) {//如果开启了巡逻

                                if (s_time.isEmpty()) {
                                    ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
                                    return;
                                }
                                // Unlike the add dialog, text that will not parse is sent as 0
                                // seconds instead of being rejected.
                                int dyDelay = 0;
                                try {
                                    dyDelay = Integer.valueOf(s_time);

                                    //时间值，不大于5分钟
                                    if (dyDelay > 300) {
                                        ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
                                        return;
                                    }

                                }catch (NumberFormatException E){
                                    //无法解析时按0秒处理
                                    dyDelay = 0;
                                }
                                if (isGuardsSwitch) {
                                    guardsSwitch = 1;
                                }
                                CPPPPIPCChannelManagement.getInstance().rePresetGuards(mDevUID, presetNameT, 0x1F, guardsSwitch, dyDelay);
                            } else {
                                // Without patrol the rename targets the existing slot via
                                // getPresetIndex(); the patrol path sends no index.
                                CPPPPIPCChannelManagement.getInstance().rePreset(mDevUID, presetNameT, presetInfo.getPresetIndex());
                            }
                        }
                    } else {
                        ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.QingShuRuYuZhiWeiMC));
                    }

                }

            }
        });
        name_change_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRenameDialog.dismiss();
            }
        });
        //当前activity显示的时候，弹窗
        if (onActivityRuning) {
            mRenameDialog.show();
        }

    }

    /**
     * 显示预制位面板
     */
    private void showPresetPanel() {
        // The panel needs the preset list from the device; until it has arrived only a toast is
        // shown.
        if (isGetPresetListSuccess) {
            // Built once with the list held at that moment; later calls reuse the same dialog
            // instead of rebuilding it.
            if (mPresetControlDialog == null) {
                mPresetControlDialog = new PresetControlPanelDialog(this, mPresetControl, presetList);
            }
            mPresetControlDialog.show();
        } else {
            showToast(R.string.YuZhiWeiLieBiaoHuoQZ);
        }
    }

    private void setIRmode(int mode) {
        // popupWindow_in must already exist, since it is dismissed right after the IR mode is
        // sent.
        CPPPPIPCChannelManagement.getInstance().SetIRParam(mDevUID, mode);
        popupWindow_in.dismiss();

        //稍等后重新获取设备高级信息
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);

    }

    private ImageView rightIco3;
    private LinearLayout live_setting_panel_ll;
    private ImageView live_video_iv;
    private Animation myAnimation_Scale;
    private ImageView pane_viedo_playback_iv;
    private ImageView live_btn_cctv_phonetics_iv;
    private RelativeLayout syn_device_time_rel;
    private ImageView bitAlarmSoundSwitch_iv;
    private ImageView music_img;
    private ImageView photo_album_img;
    boolean isLongPress;

    /**
     * mDevice must be set before this runs, because it is dereferenced for the alarm icon and the
     * P2P mode. The intent extras must also carry "dev_nickName".
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setImageResource(R.drawable.selector_back_img);
        back.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        rightIco = (ImageView) findViewById(R.id.right_image);
        rightIco3 = (ImageView) findViewById(R.id.right_image3);
        right_image2 = (ImageView) findViewById(R.id.right_image2);

        rightIco.setImageResource(R.drawable.selector_live_setting_img);
        rightIco3.setImageResource(R.drawable.live_btn_music);
        this.right_image2.setOnClickListener(this);
        // Visibility is decided in stages, and later checks override earlier ones. Keep this order
        // when adding conditions.
        if (UIFuntionUtil.useUnCludeKeeperView()) {
            rightIco.setVisibility(View.VISIBLE);
            rightIco3.setImageResource(R.drawable.selector_live_setting_img);
            rightIco.setImageResource(R.drawable.wise_home_motion_switch_off);
            if (!mDevice.isAlarm) {
                rightIco.setImageResource(R.drawable.wise_home_motion_switch_off);
            } else if (mDevice.isAlarm) {
                rightIco.setImageResource(R.drawable.wise_home_motion_switch_on);
            } else {
                rightIco.setVisibility(View.GONE);
            }
        }

        // Without the keeper view, the music icon shows when the device supports XMLY music or
        // UART BT. With the keeper view, both icons show in portrait only.
        if (!UIFuntionUtil.useUnCludeKeeperView()) {
            if (mDevice != null && mDevice.getFgSupportMusicXMLY() == 1 || mDevice.getgSupportUartBt() == 1) {
                rightIco3.setVisibility(View.VISIBLE);
            } else rightIco3.setVisibility(View.GONE);
        } else {
            if (!isHorizontal) {
                rightIco.setVisibility(View.VISIBLE);
                rightIco3.setVisibility(View.VISIBLE);
            } else {
                rightIco.setVisibility(View.GONE);
                rightIco3.setVisibility(View.GONE);
            }
        }


        // Company code "23" or version sub "29" always hides the settings icon, whatever was
        // decided above.
        if ("23".equals(companyCode) || UbiaApplication.versionNameSub.equals("29")) {
            rightIco.setVisibility(View.GONE);
        }
        // Landscape hides both right icons last, so nothing earlier can show them there.
        if (isHorizontal) {
            rightIco.setVisibility(View.GONE);
            rightIco3.setVisibility(View.GONE);
        }

        title.setText(getIntent().getExtras().getString("dev_nickName"));
        title.setOnClickListener(this);
        full_screen_iv = (ImageView) findViewById(R.id.full_screen_iv);

        findViewById(R.id.left_ll).setOnClickListener(this);

        rightIco.setOnClickListener(this);
        rightIco3.setOnClickListener(this);
        syn_device_time_rel = (RelativeLayout) findViewById(R.id.syn_device_time_rel);
        if (syn_device_time_rel != null) {
            syn_device_time_rel.setOnClickListener(mDeviceSettingOnClick);
        }
        saveImage_iv = (ImageView) findViewById(R.id.saveImage_iv);
        if (saveImage_iv != null) {
            saveImage_iv.setVisibility(View.GONE);
        }
        voice_state = (ImageView) findViewById(R.id.voice_state);
        if (voice_state != null) {
            // The animation is started from a pre-draw listener, so it begins once the view is
            // about to be drawn. The listener stays registered and returns true, so drawing is
            // never cancelled.
            final AnimationDrawable drawable = (AnimationDrawable) voice_state.getDrawable();
            ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    drawable.start();
                    return true;
                }
            };
            voice_state.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
        live_sound_vertical_iv = (ImageView) findViewById(R.id.live_sound_vertical_iv);
        live_video_iv = (ImageView) findViewById(R.id.live_video_iv);
        live_loudspeaker_iv = (ImageView) findViewById(R.id.live_loudspeaker_iv);
        live_speaker_iv = (ImageView) findViewById(R.id.live_speaker_iv);
        if (isHorizontal) {
            full_screen_iv.setBackgroundResource(R.drawable.selector_live_amplify_horizontal_img);
        } else if (!isHorizontal) {
            full_screen_iv.setBackgroundResource(R.drawable.selector_live_amplify_vertical_img);
        }
        setSpeaking();
        findViewById(R.id.live_regulate_vertical_rl).setOnClickListener(this);//调节
        live_regulate_tv = (TextView) findViewById(R.id.live_regulate_tv);
        findViewById(R.id.live_camera_fl).setOnClickListener(this);//快照
        findViewById(R.id.live_video_fl).setOnClickListener(this);//录像
        text_relay= (TextView) findViewById(R.id.text_relay);
        text_relay.setVisibility(View.GONE);
        pane_viedo_playback_iv = (ImageView) findViewById(R.id.pane_viedo_playback_iv);
        photo_album_img = (ImageView) findViewById(R.id.photo_album_img);

        music_img = (ImageView) findViewById(R.id.music_img);
        // The recording banner and icons are rebuilt from recodeHelper, so a recording already in
        // progress is shown correctly after the view is recreated.
        if (recodeHelper != null && recodeHelper.isRecording()) {
            findViewById(R.id.text_recording).setVisibility(View.VISIBLE);
            live_video_iv.setBackgroundResource(R.drawable.live_downbar_icon_recorder_press);
            if (UIFuntionUtil.useKannSky() && live_video_img != null) {
                live_video_img.setBackgroundResource(R.drawable.live_downbar_icon_recorder_press);
            } else if (pane_viedo_playback_iv != null) {
                pane_viedo_playback_iv.setImageResource(R.drawable.live_video_press);
            }

        } else {
            findViewById(R.id.text_recording).setVisibility(View.GONE);
            live_video_iv.setBackgroundResource(R.drawable.live_downbar_icon_recorder);
            if (UIFuntionUtil.useKannSky() && live_video_img != null) {
                live_video_img.setBackgroundResource(R.drawable.live_downbar_icon_recorder);
            } else if (pane_viedo_playback_iv != null) {
                pane_viedo_playback_iv.setImageResource(R.drawable.live_video);
            }

        }
        if (monitorNormal != null && mDevice != null) {
            monitorNormal.attachCamera(mDevice.getSnapshot());
        }
        isOneShow = true;

        // Stream type 0 is GaoQing, 1 is BiaoQing and 2 is ChaoQing. Any other value leaves the
        // label unchanged.
        if (streamType == 1) {
            live_regulate_tv.setText(getString(R.string.BiaoQing));
        } else if (streamType == 0) {
            live_regulate_tv.setText(getString(R.string.GaoQing));
        } else if (streamType == 2) {
            live_regulate_tv.setText(getString(R.string.ChaoQing));
        }

        // There are four states, from the pair (sound from device, talk to device). Only the
        // all-off state calls StopAllSpeak. The keeper view in portrait uses the vertical sound
        // icon alone.
        if (IsmVoiceComeFromDev == false && IsmVoiceGotoDev == false) {
            if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_mute_off02);
            } else {
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
                live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);

            }
            StopAllSpeak();
        } else if (IsmVoiceComeFromDev == true && IsmVoiceGotoDev == false) {
            if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_on02);
            } else {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
                if (live_speaker_iv != null) {
                    live_speaker_iv.setBackgroundResource(R.drawable.live_speaker_iv);
                }
            }
        } else if (IsmVoiceComeFromDev == false && IsmVoiceGotoDev == true) {
            if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_mute_off02);
            } else {
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker_press);
                live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
                if (live_speaker_iv != null) {
                    live_speaker_iv.setBackgroundResource(R.drawable.live_speaker_press_iv);
                }
            }

        } else if (IsmVoiceComeFromDev == true && IsmVoiceGotoDev == true) {
            if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_on02);

            } else {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker_press);

            }
        }
        bitAlarmSoundSwitch_change_rl = (RelativeLayout) findViewById(R.id.bitAlarmSoundSwitch_change_rl);
        if (bitAlarmSoundSwitch_change_rl != null) {
            bitAlarmSoundSwitch_change_rl.setOnClickListener(this);
        }
        bitAlarmSoundSwitch_iv = (ImageView) findViewById(R.id.bitAlarmSoundSwitch_iv);

        // Scales from nothing to 1.4 times the size about the view's centre.
        myAnimation_Scale = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);


        // The P2P mode is taken from the channel manager using the device's stored status.
        PPPP_MODE = CPPPPIPCChannelManagement.getInstance().GetP2Pmode(mDevUID, mDevice.StatusP2Pmode);

        if (UbiaApplication.ISSHOW_P2PMODE) {
            // Mode 2 is labelled RELAY and mode 3 LAN. Every other mode is shown as P2P. The label
            // is visible only when ISSHOW_P2PMODE is set.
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


    }

    /**
     * A number of 1 marks both buttons as selected. Any other value shows both as unselected.
     */
    private void setbtnbackground(int number, Button recordAlarmButton,
                                  Button noPirAlarmButton) {
        if (number == 1) {
            recordAlarmButton
                    .setBackgroundResource(R.drawable.button_selectored);
            noPirAlarmButton
                    .setBackgroundResource(R.drawable.button_selectored);
        } else {
            recordAlarmButton
                    .setBackgroundResource(R.drawable.button_selector);
            noPirAlarmButton.setBackgroundResource(R.drawable.button_selector);
        }

    }

    /**
     * When direct setting is off, only a manager reaches the panel. The record-time request is
     * sent every time.
     */
    private void EditCamera() {
        if (!UIFuntionUtil.useDirectSetting()) {
            if (super.checkisManager(mDevice)) {
                CPPPPIPCChannelManagement.getInstance().GetRecordTimeParam(mDevice.UID, mDevice.recordmode);
                // Until the device info has arrived, the user gets a toast and another
                // advance-info request instead of the panel.
                if (!isGetSuccess) {
                    showToast(R.string.SheBeiXinXiHuoQuZ);
                    CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
                } else {
                    // The panel toggles in portrait only. 103 is used while it is hidden and 102
                    // while it is shown.
                    if (!isHorizontal) {
                        if (live_setting_panel_ll.getVisibility() == View.GONE) {
                            panelSwitch(SHOW_SETTING_PANEL);
                        } else {
                            panelSwitch(SHOW_PLAYBACK_PANEL);
                        }
                    }

                }


            }
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putLong("db_id", mDevice.DBID);
            bundle.putString("dev_uuid", mDevice.UUID);
            bundle.putString("dev_uid", mDevice.UID);
            bundle.putString("view_acc", mDevice.viewAccount);
            bundle.putString("view_pwd", mDevice.viewPassword);
            bundle.putString("dev_nickName", mDevice.nickName);


            bundle.putInt("camera_channel", mDevice.channelIndex);

            // The public flag is passed as an int, 1 or 0, not as a boolean.
            bundle.putInt("camera_public", (mDevice.isPublic == true) ? 1 : 0);

            intent.putExtras(bundle);
            intent.putExtra("liveViewGoSetting", true);
            intent.setClass(LiveViewYLianIPCActivity.this, DeviceIpcSettingActivity.class);
            // Request code 2 identifies this settings round trip in the result callback.
            startActivityForResult(intent, 2);
        }
    }

    /**
     * The loudspeaker view takes raw touches so the end of a long press can be caught here. Clicks
     * and long presses go through mGestureDetector.
     */
    private void setSpeaking() {
        live_loudspeaker_iv.setLongClickable(true);
        live_loudspeaker_iv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                MyCamera camera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
                // When the camera exists but is not live streaming and StartisIFrame is set,
                // touches are consumed with a toast and never reach the gesture detector.
                if (camera != null && !camera.isStartLiveStream() && StartisIFrame) {
                    showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
                } else {
                    // Releasing after a long press ends the talk. Listening is restored only if it
                    // was on before (oldListening), and isLongPress is reset so the next ACTION_UP
                    // does not stop talk again.
                    if (event.getAction() == MotionEvent.ACTION_UP && isLongPress) {
                        LogHelper.v("setOnTouchListener", "DOWN -----------------------");
                        StopTalk();
                        if (oldListening) {
                            StartAudio();
                        }
                        isLongPress = false;
                    }
                    // Every event, including the releasing ACTION_UP, is still passed to the
                    // gesture detector, and its result decides consumption.
                    result = mGestureDetector.onTouchEvent(event);
                }
                return result;

            }

        });
    }

    /**
     * Same touch handling as setSpeaking, bound to the loudspeaker frame.
     */
    private void setlive_loudspeaker_fl_Speaking() {
        live_loudspeaker_fl.setLongClickable(true);
        live_loudspeaker_fl.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                MyCamera camera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
                if (camera != null && !camera.isStartLiveStream() && StartisIFrame) {
                    showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP && isLongPress) {
                        LogHelper.v("setOnTouchListener", "DOWN -----------------------");
                        StopTalk();
                        if (oldListening) {
                            StartAudio();
                        }
                        isLongPress = false;
                    }
                    result = mGestureDetector.onTouchEvent(event);
                }
                return result;

            }

        });
    }

    /**
     * Same touch handling as setSpeaking, bound to the CCTV phonetics button.
     */
    private void setlive_btn_cctv_phonetics_iv_Speaking() {
        live_btn_cctv_phonetics_iv.setLongClickable(true);
        live_btn_cctv_phonetics_iv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean result = true;
                MyCamera camera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
                if (camera != null && !camera.isStartLiveStream() && StartisIFrame) {
                    showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP && isLongPress) {
                        LogHelper.v("setOnTouchListener", "DOWN -----------------------");
                        StopTalk();
                        if (oldListening) {
                            StartAudio();
                        }
                        isLongPress = false;
                    }
                    result = mGestureDetector.onTouchEvent(event);
                }
                return result;

            }

        });
    }


    @Override
    public void callBackCameraParamNotify(String did, int resolution, int mode, int flip, int framerate,
                                          int bright, int contrast, int hue) {


    }

    @Override
    public void callBackVideoData(String did, byte[] videobuf, int h264Data, int len, int width, int height,
                                  int timestamp) {
    }

    @Override
    public void callBackMessageNotify(String did, int msgType, int param) {

        // The message is handled only when MainCameraFragment reports this activity by its simple
        // name and the device id matches. Anything else is logged and dropped.
        if (MainCameraFragment.getRunningActivityName(getClass().getSimpleName())) {
            if (did.equals(mDevUID)); else {
                LogHelper.v("test", "return   liveview  callBackMessageNotify  msgType＝" + msgType + "   param＝" + param + "  did:" + did);
                return;
            }
        } else {
            LogHelper.v("test", "return   liveview  callBackMessageNotify  msgType＝" + msgType + "   param＝" + param + "  did:" + did);
            return;
        }


        if (did == null || !did.equalsIgnoreCase(mDevUID)) return;  // 表示不是自己的 告警 直接return
        LogHelper.v("test", "liveview  callBackMessageNotify  msgType＝" + msgType + "   param＝" + param + "  did:" + did);
        // The message type becomes msg.what, and the value is stored under "param". Handlers for
        // these types must read that key.
        Bundle bd = new Bundle();
        bd.putInt("param", param);
        Message msg = new Message();
        msg.what = msgType;
        msg.setData(bd);
        // Any message for this device clears StartisIFrame, which lets the talk buttons through
        // again.
        StartisIFrame = false;
        handler.sendMessage(msg);
    }

    @Override
    public void callBackAudioData(byte[] pcm, int size, int audioWidth, long timestamp_ms) {
        // Audio is queued only while this activity is the running one and the player is playing.
        // Frames arriving otherwise are discarded, not buffered.
        if (MainCameraFragment.getRunningActivityName(getClass().getSimpleName())) {

            if (AudioBuffer != null && audioPlayer != null && audioPlayer.isPlaying()) {

                // Each PCM chunk is wrapped with its size, timestamp and a fixed magic header
                // before it goes into AudioBuffer.
                AudioFrameInfo frame = new AudioFrameInfo();
                AudioPacket pkt = new AudioPacket();

                frame.size = size;
                frame.timestamp = timestamp_ms;
                frame.magic = 0x00ff00ff;
                pkt.header = frame;
                pkt.data = pcm;
                AudioBuffer.addPacket(pkt);
            }
        }
    }

    @Override
    public void callBackSetSystemParamsResult(String did, int paramType, int result) {

        // The same gate as callBackMessageNotify applies: this activity must be running and the
        // device id must match.
        if (MainCameraFragment.getRunningActivityName(getClass().getSimpleName())) {
            if (did.equals(mDevUID));
            else return;
        } else return;


        // The result is stored under "Result", unlike "param" in callBackMessageNotify. The
        // handler must read the key that matches the message source.
        if (did.equals(mDevUID)) {
            Bundle bd = new Bundle();
            bd.putInt("Result", result);
            Message msg = new Message();
            msg.what = paramType;
            msg.setData(bd);
            handler.sendMessage(msg);
        }
    }


    @Override
    public void callBackCameraParamInfo(String did, String strEmail, String strFtp, int recordMode,
                                        int recordQuality, int ptzMode, int pirSwitch, int pirTime, int initPosHPos,
                                        int initPosVPos, int voltage, int g5Status, int g5RemainPower,
                                        int panLimit, int tiltLimit) {

    }

    /**
     * Get-results are routed through the same handler as set-results, with paramType as msg.what,
     * so both share one message namespace.
     */
    @Override
    public void callBackGetSystemParamsResult(String did, int paramType, int result) {
        if (MainCameraFragment.getRunningActivityName(getClass().getSimpleName())) {
            if (did.equals(mDevUID));
            else return;
        } else return;

        LogHelper.i("IOTCamera", "xiao callBackGetSystemParamsResult did =" + did + "  mDevUID =" + mDevUID + "   paramType =" + paramType + "   result =" + result);
        if (did.equals(mDevUID)) {
            Bundle bd = new Bundle();
            bd.putInt("Result", result);
            Message msg = new Message();
            msg.what = paramType;
            msg.setData(bd);
            handler.sendMessage(msg);
        }
    }

    // 报警声音开关
    private boolean bAlarmSoundSwitch = false;
    private RelativeLayout global_protection_rl;
    private RelativeLayout motiondetect_enable_change_rl;
    private RelativeLayout irled_change_rl;
    private RelativeLayout motion_detection_change_rl;
    private RelativeLayout osd_rel;
    private LinearLayout music_ll;
    private LinearLayout volume_panel_ll;

    private byte[] recordtime;

    /**
     * 相机高级信息回调
     */
    @Override
    public void callBackCameraAdvanceInfo(final String contactId,
                                          String firmwareVersion, String imgVersion, int bulit,
                                          int i3g, int sdtotal, int sdfree, int wifi, int shutter, int videoflips,
                                          int envmode, int motionsensitivity, int alarmmode, int recordmode, int audioCodec,
                                          int RecordDelay, int TimeZone, int spvalue, int micvalue,
                                          int OnlineUsers, int MaxUsers, int AudioValue, int RemoteControl,
                                          int TimeShow, int AddrShow, int OSDSwitch, int IrFilterFlag,
                                          int Brightness, int capability,
                                          byte[] advanceInfoTwo, String str_video_format,
                                          String disposable_pwd, String ap_mac, String ap_user, String ap_pwd,
                                          int onvif_server_port) {


        // The advance info is applied only while this activity is the running one and the UID
        // matches the shown device. Otherwise the callback is dropped, so another camera's data
        // never overwrites mDevice.
        if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName()) && mDevice != null) {
            if (!mDevice.UID.equals(contactId)) {
                return;
            }
        } else {
            return;
        }

        DeviceInfo mDeviceInfo = mDevice;
        // advanceInfoTwo is read up to index 107, so the device must send at least 108 bytes or
        // this throws ArrayIndexOutOfBoundsException. The same byte also feeds the capability
        // setters below, so keep the indexes in step.
        mDeviceInfo.setSettingParam(firmwareVersion, imgVersion, bulit, sdtotal, sdfree, wifi, shutter, videoflips,
                envmode, motionsensitivity, alarmmode, recordmode, audioCodec, RecordDelay, TimeZone, spvalue,
                micvalue, OnlineUsers, MaxUsers, AudioValue, RemoteControl, TimeShow, AddrShow, OSDSwitch,
                IrFilterFlag, Brightness, capability, advanceInfoTwo, str_video_format, disposable_pwd,
                ap_mac, ap_user, ap_pwd, onvif_server_port, (advanceInfoTwo[75] >>> 1) & 0x1);

        mDeviceInfo.SetCapability(capability, advanceInfoTwo[105]);
        mDeviceInfo.SetCapability106(advanceInfoTwo[106]);
        mDeviceInfo.SetCapability107(advanceInfoTwo[107]);
        mDeviceInfo.setbP2pVersion(advanceInfoTwo[79]);

        mDeviceInfo.SetCapability75(advanceInfoTwo[75]);
        mDeviceInfo.setFgSupportMusicXMLY((advanceInfoTwo[106] >>> 5) & 0x01);
        bAlarmSoundSwitch = ((advanceInfoTwo[75] & 0x01) == 1) ? true : false;// 1为开，0为关
        // Devices with a P2P version below 3 always fall back to play type 0, whatever was chosen
        // before.
        if (mDeviceInfo.getP2pVersion() < 3) {
            bPlayType = 0;
        }
        DatabaseManager dbManager = new DatabaseManager(LiveViewYLianIPCActivity.this);
        dbManager.updateCameraCapabilityInfo(mDevUID, capability, advanceInfoTwo[106]);

        isOSD = OSDSwitch == 1 ? true : false;
        this.videoflips = videoflips;
        this.envmode = envmode;
        this.motionsensitivity = motionsensitivity;
        this.alarmmode = alarmmode;
        this.recordmode = recordmode;
        this.audioCodec = audioCodec;
        this.sdtotal = sdtotal;
        this.sdfree = sdfree;
        isDST = ((advanceInfoTwo[75] >>> 1) & 0x1) == 1 ? true : false;// 1开0关
        this.spvalue = spvalue;
        this.micvalue = micvalue;

        handler.sendEmptyMessage(961);


        // getexistDevice must find contactId in the fragment's list, or this dereferences null.
        // The codec is also pushed into a live encoder so talk audio uses the device's current
        // codec.
        MainCameraFragment.getexistDevice(contactId).setAudioCodec(audioCodec);
        if (audioEncoder != null) {
            audioEncoder.setAudioCodec(audioCodec);
        }
        LogHelper.v("test", "callBackCameraAdvanceInfo audioCodec=" + audioCodec);
        isGetSuccess = true;
        // Only the time zone is passed on through the handler, and only for the current UID. The
        // shared fields above have already been updated by then.
        if (contactId.equals(mDevUID)) {
            Bundle bd = new Bundle();
            bd.putInt("Result", TimeZone);
            Message msg = new Message();
            msg.what = 4692;
            msg.setData(bd);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void AudioRecordData(byte[] data, int size, int bit) {

        // Microphone data is sent to the device only while talking is on. Empty buffers are
        // skipped.
        if (IsmVoiceGotoDev && size > 0) {
            CPPPPIPCChannelManagement.getInstance().PPPPTalkAudioData(mDevUID, data, size, bit);
        }

    }


    /**
     * This only stops and saves a recording that is running; an idle helper is left alone.
     */
    private void saveVideoByException() {
        try {
            if (recodeHelper.isRecording()) {
                stopRecode(streamType, true);
                Toast.makeText(LiveViewYLianIPCActivity.this, getText(R.string.LuXiangYiBaoCunDaoWDXC), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This toggles recording: it starts if idle and stops if active. In landscape the icon is
     * changed; in portrait a toast is shown and the icon is chosen by layout variant. Any
     * exception is only printed.
     */
    private void saveVideo() {
        try {
            if (!recodeHelper.isRecording()) {
                startRecode(streamType, true);
                if (isHorizontal) {
                    TextView text_recording = (TextView) findViewById(R.id.text_recording);
                    text_recording.setVisibility(View.VISIBLE);
                    live_video_iv.setBackgroundResource(R.drawable.live_downbar_icon_recorder_press
                    );
                } else {
                    TextView text_recording = (TextView) findViewById(R.id.text_recording);
                    text_recording.setVisibility(View.VISIBLE);
                    Toast.makeText(LiveViewYLianIPCActivity.this, getText(R.string.LuXiangZhong), Toast.LENGTH_LONG).show();

                    if (UIFuntionUtil.useKannSky() && live_video_img != null) {
                        live_video_img.setBackgroundResource(R.drawable.live_downbar_icon_recorder_press
                        );
                    } else if (pane_viedo_playback_iv != null) {
                        pane_viedo_playback_iv.setImageResource(R.drawable.live_video_press);
                    }
                }
            } else {
                stopRecode(streamType, true);
                Toast.makeText(LiveViewYLianIPCActivity.this, getText(R.string.LuXiangYiBaoCunDaoWDXC), Toast.LENGTH_LONG).show();
                TextView text_recording = (TextView) findViewById(R.id.text_recording);
                text_recording.setVisibility(View.GONE);
                if (isHorizontal) {
                    live_video_iv.setBackgroundResource(R.drawable.live_downbar_icon_recorder);
                } else {
                    if (UIFuntionUtil.useKannSky() && live_video_img != null) {
                        live_video_img.setBackgroundResource(R.drawable.live_downbar_icon_recorder);
                    } else if (pane_viedo_playback_iv != null) {
                        pane_viedo_playback_iv.setImageResource(R.drawable.live_video);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String getDateTime() {
        Date date = new Date();
        // Underscores replace colons in the time part, so the result can be used as a file name;
        // for example, HH_mm_ss gives 14_05_09.
        SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyy-MM-dd_HH_mm_ss");
        String strDate = dateformat.format(date);
        LogHelper.d("tag", "record strDate:" + strDate);
        return strDate;
    }

    /**
     * video_quality maps 0 to 640x360, 1 to 1280x720 and 2 to 1920x1080. Any other value leaves
     * VideoInfo's own width and height. The frame rate is always 15.
     */
    public void startRecode(int video_quality, boolean isSdCard) {
        //获取文件存储路径
        String recodeFilePath = UbiaApplication.PHOTO_SAVE_URL + mDevUID + "/";

        if (recodeHelper != null && !recodeHelper.isRecording()) {
            File saveDir = new File(recodeFilePath);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            LogHelper.i("Thread","=== recodeHelper StartRecode;===");
            if (!recodeHelper.isRecording()) {
                // Device audio is started if it is not already coming in, and stopRecode always
                // stops it again.
                if (!IsmVoiceComeFromDev) {
                    StartAudio();
                }
                String strDate = getDateTime();
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.fps = 15;
                if (video_quality == 0) {
                    videoInfo.videoWidth = 640;
                    videoInfo.videoHeight = 360;
                } else if (video_quality == 1) {
                    videoInfo.videoWidth = 1280;
                    videoInfo.videoHeight = 720;
                } else if (video_quality == 2) {
                    videoInfo.videoWidth = 1920;
                    videoInfo.videoHeight = 1080;
                }
                // The helper is registered with the channel manager before recording starts, so
                // frames reach it from the first packet.
                CPPPPIPCChannelManagement.getInstance().setRecodeHelper(mDevUID, recodeHelper);
                recodeHelper.startRecord(saveDir.getAbsolutePath() + "/" + strDate + ".mp4", videoInfo);
                LogHelper.e("Thread","=== recodeHelper recodeHelper.startRecord==");
            }
        }
        // StartisIFrame is cleared on both start and stop, so each recording waits afresh for its
        // own first I-frame.
        StartisIFrame = false;
    }

    public void stopRecode(int video_quality, boolean isSdCard) {
        StartisIFrame = false;
        // The callback is set before stopRecord so the stop result comes back to this activity.
        // recodeHelper must be non-null here.
        recodeHelper.setRecordStateCallback(this);
        recodeHelper.stopRecord();
        StopAudio();
    }

    @Override
    public void callBackGetWIFIList(final String uid, final byte[] bAPName,
                                    final int count) {
        if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())) {
            if (uid == null || !uid.equals(mDevUID)) {
                return;
            }

            // An empty AP list produces no message.
            if (bAPName.length > 0) {
                Bundle bd = new Bundle();
                bd.putByteArray("data", bAPName);
                Message msg = new Message();
                msg.what = 833;
                msg.setData(bd);
                handler.sendMessage(msg);
            }

        }
    }

    @Override
    public void callBack433Data(String contactId, byte[] data, int what,
                                int editCmd, int editParam, int saveIndex, int endFlag, int customType,
                                int callType) {
        // The message code comes straight from the callback's what value. Empty data or a UID
        // mismatch sends nothing.
        if (data.length > 0 && contactId != null && mDevUID != null && contactId.equals(mDevUID)) {
            Bundle bd = new Bundle();
            bd.putByteArray("data", data);
            bd.putInt("EditCmd", editCmd);
            bd.putInt("SaveIndex", saveIndex);
            bd.putInt("EndFlag", endFlag);
            Message msg = new Message();
            msg.what = what;
            msg.setData(bd);
            handler.sendMessage(msg);
        }

    }


    @Override
    public void callBack_PushEventData(String contactId, byte[] data,
                                       int type, int systemMessage, int remoteMessage, int msgid,
                                       int ch, int year, int month, int day) {

    }

    /***
     * 录像任务返回
     **/
    @Override
    public void callBackRecordFileSearchResult(String contactId,
                                               byte[] strFileName, int fileSize, long startTime, int callback,
                                               int index, int count, int RecFileType) {

    }

    @Override
    public void callBack_PlayBackControlResult(String contactId, int cmd,
                                               int result) {

    }


    /**
     * -------------------------------PTZ---------------------------------------------
     **/
    @Override
    public void Callback_GetPresetList(final String presetName,
                                       int presetIndex, boolean presetIsStart) {
        // Entries are accepted only while isThisGetList is set. A call with presetIsStart true
        // ends the listing: it marks success, posts 997 and clears the flag, so later calls are
        // ignored. Every other call forwards one name and index pair in message 2.
        if (isThisGetList) {
            if (presetIsStart) {
                isGetPresetListSuccess = true;
                presetHandle.sendEmptyMessage(997);
                isThisGetList = false;
            } else {
                Message msg = new Message();
                msg.what = 2;
                Bundle bd = new Bundle();
                bd.putString("presetName", presetName);
                bd.putInt("presetIndex", presetIndex);
                msg.setData(bd);
                presetHandle.sendMessage(msg);
            }
        }
    }

    @Override
    public void callback_presetAddSuccess(boolean success) {
        // On success the dialog is closed and 999 is posted after 300 ms. On failure 1000 is
        // posted after 100 ms.
        if (success) {
            if (mPresetControlDialog != null) {
                mPresetControlDialog.changeAddStatus();
                mPresetControlDialog.dismiss();
            }
            presetHandle.sendEmptyMessageDelayed(999, 300);
        } else {
            presetHandle.sendEmptyMessageDelayed(1000, 100);
        }
    }

    @Override
    public void callback_presetDelOneSuccess(boolean success) {
        // Same pattern as adding a preset, with 998 on success.
        if (success) {
            if (mPresetControlDialog != null) {
                mPresetControlDialog.dismiss();
            }
            presetHandle.sendEmptyMessageDelayed(998, 300);
        } else {
            presetHandle.sendEmptyMessageDelayed(1000, 100);
        }
    }

    @Override
    public void CallBack_CameraCapabilityInfo(String contactId, String productModel, String firmwareVersion, int bCaptureWidth, final int bCaptureHeight, int bGlobleLevel, int bIrType, final int bPlayResolution, final int AudioWave, int MotionAlermSensitivity, int MotionAlermArea, int MotionBaby, int MuteRemind, int DeviceCapability1, final int DeviceCapability2, int TemperatureSensitivity, int HumiditySensitivity, int EnvirLightSensitivity, int IPCFunction, final int IPCFunction2, int bIsSupportPresetLocation, final int DeviceCapability3, final int OSDTimeZone, final int MotionAlermSetting, final int aEsSearchFile, final int bFtpTransferToAlarmFlag, final int bUiVersion, final int EightUserIO, final int PIRDelay, final int DefensePreset) {

        // Preset support comes from the parameter named OSDTimeZone. When it is not 1,
        // show_preset_view is forced off; when it is 1, the earlier choice is kept.
        isSupportPreset = OSDTimeZone == 1 ? true : false;
        show_preset_view = OSDTimeZone == 1 ? show_preset_view
                : false;

        // These views are changed on the UI thread because the callback arrives from the bridge.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mMyCamera != null && mMyCamera.mBIpcType == 1) {
                    // For IPC type 1, bit 2 of PIRDelay keeps the volume panel visible even when
                    // audio in is reported as supported. Bit 1 shows the OSD row and bit 0 shows
                    // both motion rows.
                    if (mDevice.getfgNoSupportAudioIn() == 0 && (PIRDelay >> 2 & 1) == 0) {
                        volume_panel_ll.setVisibility(View.GONE);
                    }
                }

                if (mMyCamera != null && mMyCamera.mBIpcType == 1) {
                    if ((PIRDelay >> 1 & 1) == 1) {
                        osd_rel.setVisibility(View.VISIBLE);
                    } else {
                        osd_rel.setVisibility(View.GONE);
                    }
                    if ((PIRDelay & 1) == 1) {
                        motiondetect_enable_change_rl.setVisibility(View.VISIBLE);
                        motion_detection_change_rl.setVisibility(View.VISIBLE);
                    } else {
                        motiondetect_enable_change_rl.setVisibility(View.GONE);
                        motion_detection_change_rl.setVisibility(View.GONE);
                    }
                }

                if (bCaptureHeight != 1 && IPCFunction2 == 1) {
                }

                if (global_protection_rl != null) {
                    if (DeviceCapability2 == 0) {
                        global_protection_rl.setVisibility(View.VISIBLE);
                    } else {
                        global_protection_rl.setVisibility(View.GONE);
                    }
                }

                if (irled_change_rl != null) {
                    if (AudioWave == 0) {
                        irled_change_rl.setVisibility(View.GONE);
                    } else {
                        irled_change_rl.setVisibility(View.VISIBLE);
                    }
                }

                if (music_ll != null) {
                    music_ll.setVisibility(View.GONE);
                }

            }
        });

        // Only the first capability report after the flag is set posts 995, with a 100 ms delay.
        // Later reports do not repeat it.
        if (isFristGetPresetList) {
            presetHandle.sendEmptyMessageDelayed(995, 100);
            isFristGetPresetList = false;
        }
    }

    @Override
    public void callback_presetReSuccess(boolean success) {
        // On success the rename dialog is closed and 996 is posted after 100 ms. On failure 1000
        // is posted.
        if (success) {
            if (mRenameDialog != null) {
                mRenameDialog.dismiss();
            }
            presetHandle.sendEmptyMessageDelayed(996, 100);
        } else {
            presetHandle.sendEmptyMessageDelayed(1000, 100);
        }
    }

    @Override
    public void callback_GetPresetGuardInfo(String contactId, final String name, int index, int enable, int delayTime) {
        // Only the first preset with index 31 is updated, and every other preset is left
        // untouched. presetList must be non-null here.
        for (PresetInfo preset : presetList) {
            if (preset.getPresetIndex() == 31) {
                preset.setGuard(true);
                preset.setPresetName(name);
                preset.setFgSwitch(enable);
                preset.setwDelaySec(delayTime);
                break;
            } else {
                continue;
            }
        }


    }


    /***
     * 返回给APP是否有新版本,用户可以选择更新新版本
     */
    @Override
    public void CallBack_Get_Updatefileinfo(String contactId,final UpdateType result) {

        if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())) {
            if (contactId.equals(mDevUID)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.hide();
                        if (result.hasNewVersion()) {
                            LogHelper.v("main", "mDeviceInfo   " + "有新版本" + ":" + result.getIpcupgVer());
                            // Data version 32 is shown in a dialog here. Any other version opens
                            // CheckUpdateFilesActivity with the device's UUID and UID. When there
                            // is no new version, the progress bar is closed and isUpdateing is
                            // cleared.
                            if (result.getDataver() == 32) {
                                showUpdateDialo(result);
                            } else {
                                Intent intent = new Intent(LiveViewYLianIPCActivity.this, CheckUpdateFilesActivity.class).putExtra("mUpdateType", result);
                                Bundle bundle = new Bundle();
                                bundle.putString("dev_uuid", mDevice.UUID);
                                bundle.putString("dev_uid", mDevice.UID);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 0);
                            }
                        } else {
                            mProgressBar.dismiss();
                            isUpdateing = false;
                            showToast(getHelper().getString(R.string.DangQianYiShiZuiXinBB));
                        }
                    }
                });
            }
        }
    }


    @Override
    public void CallBack_GetRecordTimeWeekResult(String uid, final byte[] bt,
                                                 int size) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LogHelper.v("deviceinfo", "bt.length =" + bt.length);
                // Arrays shorter than 60 bytes are only logged, and the previous recordtime is
                // kept.
                if (bt.length < 60) {
                    LogHelper.v("deviceinfo", "bt.length =" + bt.length);
                } else {
                    recordtime = bt;
                }
            }
        });

    }

    @Override
    public void CallBackGetWIFIList(String contactId, byte[] bWIFIList,
                                    int nMax) {

    }

    @Override
    public void CallBackCameraAdvanceInfo(String contactId,
                                          String firmwareVersion, String imgVersion, int bulit,
                                          int i3g, int sdtotal, int sdfree, int wifi, int shutter, int videoflips,
                                          int envmode, int motionsensitivity, int alarmmode, int recordmode, int audioCodec,
                                          int RecordDelay, int TimeZone, int spvalue, int micvalue,
                                          int OnlineUsers, int MaxUsers, int AudioValue, int RemoteControl,
                                          int TimeShow, int AddrShow, int OSDSwitch, int IrFilterFlag,
                                          int Brightness, int capability, byte[] advanceInfoTwo, String str_video_format,
                                          String disposable_pwd, String ap_mac, String ap_user, String ap_pwd,
                                          int onvif_server_port) {

    }

    @Override
    public void CallBack_SetMICParamCallback(String uid, final int result, int value) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mProgressBar.dismiss();
                if (mDevice != null) {
                    // After a set result the advance info is requested again, so the stored values
                    // follow the device. A result of 0 counts as success.
                    CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
                }
                if (result == 0) {
                    showToast(R.string.XiuGaiChengGong);
                } else {
                    showToast(R.string.XiuGaiShiBai);
                }
            }
        });

    }

    @Override
    public void CallBack_SetSpeakParamCallback(String uid, final int result, int value) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mProgressBar.dismiss();
                if (mDevice != null) {
                    // Same as the MIC callback: re-query, then report the result.
                    CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
                }
                if (result == 0) {
                    showToast(R.string.XiuGaiChengGong);
                } else {
                    showToast(R.string.XiuGaiShiBai);
                }
            }
        });

    }

    @Override
    public void CallBack_SetTimeZoneParamCallback(String uid, int result, int actionType) {

    }

    @Override
    public void CallBack_SetIRParamCallback(String uid, final int result, int value) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mProgressBar.dismiss();
                if (mDevice != null) {
                    // Same as the MIC callback: re-query, then report the result.
                    CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
                }
                if (result == 0) {
                    showToast(R.string.XiuGaiChengGong);
                } else {
                    showToast(R.string.XiuGaiShiBai);
                }
            }
        });
    }

	private String newPassword;
	
	//获取WIFI状态
	@Override
	public void getWifiState(String uid, int wifiState, int recordState) {
		// Posted as message 1112 so the state is handled on the handler's thread: arg1 carries the
		// wifi state, arg2 the record state and obj the device UID.
		Message msg = new Message();
		msg.what = 1112;
		msg.obj = uid;
		msg.arg1 = wifiState;
		msg.arg2 = recordState; 
		handler.sendMessage(msg);		
	}
	
	@Override
	public void playStartError(final int errCode)
	{
		LogHelper.d("tip", "error Code = "+errCode);
		//错误通知
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {

				// Only the first error after this point raises a toast, because IsPlayReceiver is
				// set at the end of this runnable. Later negative codes are logged but not shown.
				if(errCode<0 && !IsPlayReceiver)
				{
					//通用错误信息
					String errStr = ErrorCodeRegisterControl.getErrorTipByErrorCode(errCode);
					if(errStr!=null)
					{
						ToastUtils.showLong(LiveViewYLianIPCActivity.this, errStr);
					}
				}
				
				// Code -12 switches to privacy mode 2 even when the toast was suppressed. The same
				// value goes into the field and into message 1115 so both stay in step.
				if(errCode==-12)
				{
					Message msg = handler.obtainMessage(1115);
					msg.obj = 2; 
					privacyMode = 2;
					handler.sendMessage(msg);
				}
				IsPlayReceiver = true;
			}
		});
		
		
		
	}
	
	@Override 
	public void CallBack_ProcessEventSensorReport(String uid, byte[] data,
			int type, int size, int event, int channel, int sceneMode,
			int triggerLevel, int triggerTime) {

	}

	@Override
	public void callBackGetNvrDiskInfo(NvrDiskInfo diskInfo) {
		
	}
	@Override
	public void CallBack_SetIRLedParamCallback(String uid, final int result, int value) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mProgressBar.dismiss();
				// The device info is only re-read after a successful change.
				if(result==0)
				{
					showToast(R.string.XiuGaiChengGong);
					if(mDevice!=null)
					CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
				}
				else
				{
					showToast(R.string.XiuGaiShiBai);
				}
			}
		});
	}

	@Override
	public void CallBack_SetPIRParamCallback(String uid, final int result, int value) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mProgressBar.dismiss();
				//设备还存在
				if(mDevice!=null && result!=0x2900)
				{
					if(mDevice!=null)
					CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
					if(result==0)
					{
						showToast(R.string.XiuGaiChengGong);
					}
					else
					{
						showToast(R.string.XiuGaiShiBai);
					}
				}
				
				
			}
		});
		
	}

	@Override
	public void CallBack_SetMotiondetectParamCallback(String uid, final int result, int value) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mProgressBar.dismiss();
				if(mDevice!=null)
				CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
				if(result==0)
				{
					showToast(R.string.XiuGaiChengGong);
				}
				else
				{
					showToast(R.string.XiuGaiShiBai);
				}
				
			}
		});
	}

	@Override
	public void CallBack_SetAlarmModeParamCallback(String uid, final int result, int value) {
		
		// When this activity is not reported on top, nothing runs, and the progress bar stays up.
		boolean onTop = MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName()); 
		if(onTop)
		{
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mProgressBar.dismiss();
					if(mDevice!=null)
					CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
					if(result==0)
					{
						showToast(R.string.XiuGaiChengGong);
					}
					else
					{
						showToast(R.string.XiuGaiShiBai);
					}
				}
			});
		}
	}

	@Override
	public void CallBack_SetRecordTypeParamCallback(String uid, final int result, int value) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mProgressBar.dismiss();
				if(mDevice!=null)
				CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
				if(result==0)
				{
					showToast(R.string.XiuGaiChengGong);
				}
				else
				{
					showToast(R.string.XiuGaiShiBai);
				}
				
			}
		});
		
	}

	@Override
	public void CallBack_SetVideoModeParamCallback(String uid, final int result, int value) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mProgressBar.dismiss();
				if(mDevice!=null)
				CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
				if(result==0)
				{
					showToast(R.string.XiuGaiChengGong);
				}
				else
				{
					showToast(R.string.XiuGaiShiBai);
				}
			}
		});
	}


	@Override
	public void CallBack_SetEnvironmentModeParamCallback(String uid, final int result, int value) {

		boolean onTop = MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName()); 
		if( onTop)
		{
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mProgressBar.dismiss();
					if(mDevice!=null)
					CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
					if(result==0)
					{
						showToast(R.string.XiuGaiChengGong);
					}
					else
					{
						showToast(R.string.XiuGaiShiBai);
					}
				}
			});
		}
	}

	@Override
	public void CallBack_SetOSDItemParamCallback(String uid, final int result, int value) {
		boolean onTop = MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName()); 
		// Replies for other devices are ignored as well as replies that arrive while not on top.
		if(onTop && uid.equals(mDevUID))
		{
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(result==0)
					{
						showToast(R.string.XiuGaiChengGong);
					}
					else
					{
						showToast(R.string.XiuGaiShiBai);
					}
					if(mDevice!=null)
					CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
					mProgressBar.dismiss();
				}
			});
		}
		
	}

	@Override
	public void CallBack_SetNewPasswordParamCallback(String uid, final int result, int value) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mProgressBar.hide();
				if(result==0)
				{
					showToast(R.string.ChengGongXiuGaiMiMaQZXDL);
					
					// The new password is kept in memory and saved before the disconnect.
					// newPassword must already hold the value that was sent to the device.
					mDevice.viewPassword = newPassword;
					
					//连接数据库
					DatabaseManager dbMag = new DatabaseManager(LiveViewYLianIPCActivity.this);
					// The account is always stored as "admin" and the two empty fields are
					// cleared.
					dbMag.updateDeviceInfoByDBID(mDevice.DBID, mDevice.UID, mDevice.nickName, "", "",
							"admin", mDevice.viewPassword, mDevice.EventNotification, mDevice.channelIndex,mDevice.isPublic);
					
					// After 500 ms the device is marked offline, its connection is stopped and the
					// screen closes, so the user has to reconnect with the new password.
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							mDevice.Status = getHelper().getString(R.string.LiXian);
							mDevice.online = false;
							mDevice.offline = true;
							mDevice.lineing = false;
							mDevice.connectionStatus = 3;
							CPPPPIPCChannelManagement.getInstance().StopPPPP(mDevice.UID);
							LiveViewYLianIPCActivity.this.finish();
							
						}
					},500);
					
					
					
				}
				else
				{
					showToast(R.string.XiuGaiMiMaShiBaiQZS);
				}
				
			}
		});
	}

	@Override
	public void CallBack_SetWifiParamCallback(String uid, final int result, int value) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(result==0)
				{
					// The AP list is requested 3 s after a successful wifi change instead of
					// immediately.
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							CPPPPIPCChannelManagement.getInstance().GetListWifiAp(mDevice.UID);
						}
					},3000);
					
				}
				else
				{
					showToast(R.string.XiuGaiShiBai);
				}
			}
		});
	}
	
	private void goNext()
	{
		
		// The last frame is taken and the stream is stopped before the event screen starts, so
		// live decoding does not keep running behind it.
		lastsnap();
		if(monitorNormal!=null)
		monitorNormal.deattachCamera();
		CPPPPIPCChannelManagement.getInstance().StopPPPPLivestream(mDevUID);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putLong("db_id", mDevice.DBID);
		bundle.putString("dev_uuid", mDevice.UUID);
		bundle.putString("dev_uid", mDevice.UID);
		bundle.putString("view_acc", mDevice.viewAccount);
		bundle.putString("view_pwd", mDevice.viewPassword);
		bundle.putString("dev_nickName", mDevice.nickName);
		bundle.putInt("camera_channel", mDevice.channelIndex);
		// The boolean is sent as 1 or 0 under camera_public.
		bundle.putInt("camera_public", mDevice.isPublic == true ? 1 : 0);
		bundle.putBoolean("isLive", true);
		intent.putExtras(bundle);
		intent.setClass(this, EventIpcShowUpActivity.class);
		startActivity(intent);
	}

	//格式化SDCard
	private AlertDialog mSettingChangeFormatSDDialog;
	private void formatSDCard()
	{
		// The dialog is built once and then reused. A reused dialog is shown even when
		// onActivityRuning is false, but a new one is shown only while it is true.
		if(mSettingChangeFormatSDDialog!=null)
		{
			mSettingChangeFormatSDDialog.show();
		}
		else
		{
			mSettingChangeFormatSDDialog = new AlertDialog.Builder(this)
	    	.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(getText(R.string.JingGao))
			.setMessage(getText(R.string.GeShiHuaMingLingJiangYQCSDCardNSYSJJX))
			.setPositiveButton(getText(R.string.QueDing), 
		        new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) 
		        {
		        	CPPPPIPCChannelManagement.getInstance().FormatSD(mDevUID);
		        }
			 })
			.setNegativeButton(getText(R.string.QuXiao), 
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					
					
				}
		    	}
			)
			.create();
			if(onActivityRuning)
				mSettingChangeFormatSDDialog.show();
		}
	}
	@Override
	public void CallBack_SetFormatSDParamCallback(String uid, final int ret, int value) {

		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(ret== 0)
				{
					showToast(R.string.GeShiHuaZhong);
					//格式化中
					MainCameraFragment.setFormattingSD(true);
					if(mDevice!=null)
					CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
				}
				else
				{
					showToast(R.string.GeShiHuaShiBai);
				}
				
			}
		});
	}

	//接收对讲的数据
	@Override
	public void AudioEchoData(byte[] data, int length) {
	
		// The first packet only creates the encoder and is dropped. Later packets are passed on
		// only while IsmVoiceGotoDev is true.
		if(audioEncoder==null)
		{
			LogHelper.v("main", "audioEncoder ==null");
			audioEncoder =  new AudioEncoder(this);
		}
		else if(IsmVoiceGotoDev==false)
		{
			LogHelper.v("main", "audioEncoder IsmVoiceGotoDev=" + IsmVoiceGotoDev);
		}
		else
		{
			
			audioEncoder.callBackAudioData(data, length);
		}
	}

	@Override
	public void getNvrDeviceInfoCallback(String did,String perssion,String nvrName,String sn,String chCount,String revCount,String pwd,byte[] glanceData) {
	}
	
	@Override
	public void callBackIpcAllConfiguration(boolean bIllegalSignal){
	}

	@Override
	public void CallBack_SetSensorAddPreset(boolean result) {
	}

	@Override
	public void CallBack_DelSensorToPreset(boolean result) {
	}

	private long nowtime;
	private long itemclicklasttime;

	private LinearLayout mRadioGroup_content;
	private HorizontalMenuScrollView mHorizontalMenuScrollView;
	private LinearLayout store_panel_ll;
	private RelativeLayout speaker_rel;
	private RelativeLayout mic_rel;
	private LinearLayout network_panel_ll;
	private LinearLayout alarm_panel_ll;
	private RelativeLayout bottom_menu_rl;
	private LinearLayout deviceinfo_panel_ll;
	private LinearLayout image_panel_ll;//图像

	private TextView camera_name_tv;
	private ImageView camera_iv;
	private RelativeLayout ip_rl;
	private RelativeLayout subnetmask_rl;
	private RelativeLayout gateway_rl;
	private RelativeLayout dns_rl;

	HorizontalListViewAdapter devicelistViewAdapter;
	HorizontalListView devices_horizontall;

	private TextView sdcard_free_size_tv;
	private TextView time_zone_tv;
	private ImageView isvrmode_iv;//VR
	private RelativeLayout summertime_mark_change_rl;
	private ImageView protection_enable_iv;
	private ImageView motion_enable_iv;
	private TextView	 motion_detection_tv;
	private RelativeLayout isvrmode_change_rl;
	private TextView record_model_tv;
	private RelativeLayout recodetime_settings_change_rl;
	private RelativeLayout format_sdcard_rl;

	private RelativeLayout privacy_mode_rl;
	private RelativeLayout privacy_pwd_rl;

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
	private SeekBar micSeekBar;
	//系统参数
	private TextView device_uboot_tv;
	//系统参数
	private TextView firmware_version_tv;
	private TextView firmware_kernel_tv;
	private TextView firmware_filessystem_tv;

	private TextView irLed_tv;
	private TextView ir_tv;
 	private ImageView auto_get_net_iv;

 	private RelativeLayout live_other_panel_rl;
	private LinearLayout live_photo_panel_ll;
	private LinearLayout live_music_ll;
	private RelativeLayout preset_change_ll;//设置项"预置位"
	private RelativeLayout sensor_setting_rl;//设置项"传感器"
	private TextView pwd_tip_tv;

	@SuppressLint("NewApi")
	private void initYLianPortraitView() {
		live_photo_panel_ll = (LinearLayout)findViewById(R.id.live_photo_panel_ll);
		live_music_ll = (LinearLayout)findViewById(R.id.live_music_ll);
		devices_horizontall=(HorizontalListView)findViewById(R.id.devices_horizontall);
		if(UbiaApplication.versionNameSub.equals("16") || UbiaApplication.versionNameSub.equals("27")){
			devices_horizontall.setVisibility(View.VISIBLE);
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
		mDataImageListVelbevoAdapter = new DataImageListAdapter(this);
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
				panelSwitch(SHOW_PLAYBACK_PANEL);
				openPlayBackFromHorizontal =false; 
			}else{
				panelSwitch(showPanelSwitch);
				settingPanelSwitch(showSettingPanelSwitch);

				// 按屏幕高度缩放底部面板的高度、按钮边距和图标尺寸
				ViewGroup.LayoutParams otherPanelParams = live_other_panel_rl.getLayoutParams();
				// Scales the bottom panel from the screen height. scale becomes the height ratio times
				// 1.2, rounded to one decimal place. Examples: 1080 gives round(10.125)/10 = 1.0,
				// so height 110, padding 20, width 80. 1810 gives round(11.31)/10 = 1.1, so height
				// 275, padding 22, width 167. Heights from 1280 to 1800 inclusive keep the
				// defaults 150, 20 and 80. Heights of 1920 and above use the fixed values 330, 36
				// and 152.
				float scale = screenHeight;
				otherPanelParams.height = 150;
				int padding = 20;
				int width = 80;
				if(screenHeight < 1280){
					scale = Math.round((scale/1280f*12));
					scale = scale/10;
					otherPanelParams.height = (int)(scale*110);
					padding = (int) (20*scale);
					width = (int)(80*scale);
				}else if(screenHeight > 1800 && screenHeight < 1920){
					scale = Math.round((scale/1920f*12));
					scale = scale/10;
					otherPanelParams.height = (int)(scale*250);
					padding = (int) (20*scale);
					width = (int)(152*scale);
				}else if(screenHeight >= 1920){
					otherPanelParams.height = 330;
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

				findViewById(R.id.music_ll).setVisibility(View.GONE);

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

	private ImageView playback_type_img;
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

	/**
	 * Copies the device state into the settings views. timeZoneList must already be loaded by
	 * initMenuData, or the time zone lookup throws.
	 */
	private void setSettingData() {
		camera_name_tv.setText(mDevice.nickName);
		TextView uidTv =	(TextView) findViewById(R.id.uid_tv);
		uidTv.setText(mDevUID);
		
		if (bitmap != null && !bitmap.isRecycled()) {
			camera_iv.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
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
				filp_putmode_change_rl.setVisibility(View.VISIBLE);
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
				mMusicHandler.sendEmptyMessage(105);
				if (mMusicPlaySecTimer == null) {
					mMusicPlaySecTimer = new Timer();
					mMusicPlaySecTimer.schedule(mMusicPlaySecTimeTask = new MusicPlaySecTimeTask(), 1000, 1000);
				}
				break;
			}
		} else if (showPanelSwitch == SHOW_PLAYBACK_PANEL) {
			initHorizontalScrollView();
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


	private void initMenuData() {
		VelbeVoLiveViewTopMenu deviceInfoMenu = new VelbeVoLiveViewTopMenu(getString(R.string.SheBeiXinXi), R.drawable.selector_live_device_info_setting);
		VelbeVoLiveViewTopMenu storeMenu = new VelbeVoLiveViewTopMenu(getString(R.string.CunChuSheZhi), R.drawable.selector_live_store_setting);
		VelbeVoLiveViewTopMenu volumeMenu = new VelbeVoLiveViewTopMenu(getString(R.string.YinLiangDiaoJie), R.drawable.selector_live_volume_setting);
		VelbeVoLiveViewTopMenu alarmMenu = new VelbeVoLiveViewTopMenu(getString(R.string.GaoJingSheZhi), R.drawable.selector_live_alarm_setting);
		VelbeVoLiveViewTopMenu networkMenu = new VelbeVoLiveViewTopMenu(getString(R.string.WangLuoSheZhi), R.drawable.selector_live_network_setting);
		VelbeVoLiveViewTopMenu imageMenu = new VelbeVoLiveViewTopMenu(getString(R.string.TuXiangSheZhi), R.drawable.selector_live_image_setting);
		// Insertion order is the index passed to settingPanelSwitch, so it must match that
		// method's cases; image goes third and volume last on purpose.
		settingTopMenuList.add(deviceInfoMenu);
		settingTopMenuList.add(storeMenu);
		settingTopMenuList.add(imageMenu);
		settingTopMenuList.add(alarmMenu);
		settingTopMenuList.add(networkMenu);
		settingTopMenuList.add(volumeMenu);

		timeZoneList = getResources().getStringArray(R.array.TimeZoneList);

	}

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
			params.leftMargin = (int)(5.0*screenScale);
			params.rightMargin = (int)(5.0*screenScale);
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

    MediaPlayer alarmAudio;

    private boolean onActivityRuning, mProtectionIsAlarm, isProtectionCanChange;
    private Drawable showpsdOn, showpsdOff;
    private boolean pwd_flag_showpsd;

    private void showEditInitPwdDialog(final DeviceInfo device) {
        // A new dialog is built on every call and shown without checking onActivityRuning.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = dialog.getLayoutInflater().inflate(R.layout.item_camera_pwd_change, null);
        dialog.setView(view);

        final EditText oldPwdEt = (EditText) view.findViewById(R.id.camera_old_pwd_et);
        camera_new_pwd_et = (EditTextDrawable) view.findViewById(R.id.camera_new_pwd_et);

        TextView cancel = (TextView) view.findViewById(R.id.name_change_cancel);
        TextView ok = (TextView) view.findViewById(R.id.name_change_ok);

        // Clearing the compound drawables removes the show-password icon in this dialog. The
        // shared camera_new_pwd_et field now points at this dialog's field.
        camera_new_pwd_et.setCompoundDrawables(null, null, null, null);
        camera_new_pwd_et.setHint(R.string.QingZaiCiShuRuMiM);
        oldPwdEt.setHint(R.string.QingShuRuXinMiMa);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String oldPwd = oldPwdEt.getText().toString();
                String newPwd = camera_new_pwd_et.getText().toString();
                // In this dialog the first field is the new password and the second field repeats
                // it. The two must match. The old password is never typed here; the stored
                // viewPassword is sent as the current one.
                if (oldPwdEt.length() == 0 || newPwd.length() == 0) {
                    getHelper().showMessage(R.string.QingWanShanXinXi);
                    return;
                }

                if (oldPwd.equals(newPwd)) {
                    if (device != null) {
                        CPPPPIPCChannelManagement.getInstance().SetNewPasswordParam(device.UID, device.viewPassword, newPwd);
                    }

                    // newPassword is kept and the progress bar stays up until the device answers.
                    // This happens even when device is null and nothing was sent.
                    newPassword = newPwd;
                    mProgressBar.show();
                    dialog.dismiss();

                } else {

                    ToastUtils.show(LiveViewYLianIPCActivity.this, R.string.LiangCiShuRuDeXinMMBYZ, Toast.LENGTH_SHORT);

                }

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    private void showPWDDialo() {
        // The dialog is built once and reused. Later calls show it directly, without the
        // onActivityRuning check that guards the first show.
        if (mSettingChangePwdAlertDialog != null) {
            mSettingChangePwdAlertDialog.show();
        } else {
            mSettingChangePwdAlertDialog = new AlertDialog.Builder(this).create();
            View view = mSettingChangePwdAlertDialog.getLayoutInflater().inflate(R.layout.item_camera_pwd_change, null);
            mSettingChangePwdAlertDialog.setView(view);

            final EditText oldPwdEt = (EditText) view.findViewById(R.id.camera_old_pwd_et);
            final EditTextDrawable newPwdEt = (EditTextDrawable) view.findViewById(R.id.camera_new_pwd_et);
            camera_new_pwd_et = newPwdEt;

            TextView cancel = (TextView) view.findViewById(R.id.name_change_cancel);
            TextView ok = (TextView) view.findViewById(R.id.name_change_ok);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String oldPwd = oldPwdEt.getText().toString();
                    String newPwd = newPwdEt.getText().toString();
                    if (oldPwdEt.length() == 0 || newPwd.length() == 0) {
                        getHelper().showMessage(R.string.QingWanShanXinXi);
                        return;
                    }

                    // The checks run in this order: both fields must be filled, the first field
                    // must match the stored viewPassword, and the new value must differ from it.
                    // Any failure returns with the dialog still open.
                    if (!oldPwd.equals(mDevice.viewPassword)) {
                        showToast(R.string.JiuMiMaShuRuCuoW);
                        return;
                    }

                    if (oldPwd.equals(newPwd)) {
                        showToast(R.string.XinJiuMiMaYiZhi);
                        return;
                    }

                    if (mDevice != null) {
                        CPPPPIPCChannelManagement.getInstance().SetNewPasswordParam(mDevice.UID, oldPwd, newPwd);
                    }

                    newPassword = newPwd;
                    mSettingChangePwdAlertDialog.dismiss();
                    mProgressBar.show();

                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSettingChangePwdAlertDialog.dismiss();
                }
            });

            showpsdOn = getResources().getDrawable(R.drawable.guide_connect_step03_icon_seen);
            showpsdOff = getResources().getDrawable(R.drawable.guide_connect_step03_icon_unseen);
            // setCompoundDrawables draws nothing for a drawable without bounds, so both icons get
            // their intrinsic size here before the toggle uses them.
            showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight());
            showpsdOff.setBounds(0, 0, showpsdOff.getIntrinsicWidth(), showpsdOff.getIntrinsicHeight());

            camera_new_pwd_et.setDrawableListener(drawablePwdListener);

            // This must come after showpsdOn and showpsdOff are loaded. Otherwise the end drawable
            // would be set to null.
            pwdToggleShowpsd();
            if (onActivityRuning) {
                mSettingChangePwdAlertDialog.show();
            }

        }


    }

    private void showRecordDialo() {
        // The dialog is rebuilt on each call, so the highlight always reflects the current
        // recordmode.
        mSettingChangeRecordDialog = new AlertDialog.Builder(this).create();
        View view = mSettingChangeRecordDialog.getLayoutInflater().inflate(R.layout.item_ipc_setting_choose, null);
        mSettingChangeRecordDialog.setView(view);

        TextView setting_title_tv = (TextView) view.findViewById(R.id.setting_title_tv);
        TextView offTv = (TextView) view.findViewById(R.id.options01_tv);
        TextView allDayTv = (TextView) view.findViewById(R.id.options02_tv);
        TextView alarmRecordTv = (TextView) view.findViewById(R.id.options03_tv);

        setting_title_tv.setText(getString(R.string.LuXiangSheZhi));
        offTv.setText(getString(R.string.GuanBi));
        offTv.setVisibility(View.VISIBLE);
        allDayTv.setText(getString(R.string.QuanTianHouLuXiang));
        allDayTv.setVisibility(View.VISIBLE);
        alarmRecordTv.setText(getString(R.string.BaoJingLuXiang));
        alarmRecordTv.setVisibility(View.VISIBLE);

//        0:关闭录像，1：全天自动录像，2：报警时自动录像
        if (mDevice.recordmode == 0) {
            offTv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.recordmode == 1) {
            allDayTv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.recordmode == 2) {
            alarmRecordTv.setTextColor(getResources().getColor(R.color.blue_light));
        }
        offTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordtime != null) {
                    // Only the first four bytes of recordtime are replaced with the chosen value,
                    // and the other bytes keep what the device last reported. The values sent are
                    // 0, 7 and 3, not the 0, 1, 2 recordmode values used for highlighting. If
                    // recordtime is still null, nothing is sent, but the dialog still closes.
                    System.arraycopy(Packet.intToByteArray_Little(0), 0, recordtime,
                            0, 4);
                    CPPPPIPCChannelManagement.getInstance().SetRecordTimeParam(mDevice.UID, recordtime, 64);
                    mProgressBar.show();
                }

                mSettingChangeRecordDialog.dismiss();
            }
        });
        allDayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordtime != null) {
                    System.arraycopy(Packet.intToByteArray_Little(7), 0, recordtime,
                            0, 4);
                    CPPPPIPCChannelManagement.getInstance().SetRecordTimeParam(mDevice.UID, recordtime, 64);
                    mProgressBar.show();
                }
                mSettingChangeRecordDialog.dismiss();
            }
        });
        alarmRecordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordtime != null) {
                    System.arraycopy(Packet.intToByteArray_Little(3), 0, recordtime,
                            0, 4);
                    CPPPPIPCChannelManagement.getInstance().SetRecordTimeParam(mDevice.UID, recordtime, 64);
                    mProgressBar.show();
                }
                mSettingChangeRecordDialog.dismiss();
            }
        });

        // A dialog is shown only while the activity is running, because showing one on an activity
        // that is no longer running can fail.
        if (onActivityRuning) {
            mSettingChangeRecordDialog.show();
        }
    }

    private void pwdToggleShowpsd() {
        if (pwd_flag_showpsd) {

            // Only the end drawable (index 2) changes. Start, top and bottom are read back and
            // kept.
            camera_new_pwd_et
                    .setCompoundDrawables(
                            camera_new_pwd_et.getCompoundDrawables()[0],
                            camera_new_pwd_et.getCompoundDrawables()[1],
                            showpsdOn,
                            camera_new_pwd_et.getCompoundDrawables()[3]);
            camera_new_pwd_et
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            camera_new_pwd_et
                    .setCompoundDrawables(
                            camera_new_pwd_et.getCompoundDrawables()[0],
                            camera_new_pwd_et.getCompoundDrawables()[1],
                            showpsdOff,
                            camera_new_pwd_et.getCompoundDrawables()[3]);
            camera_new_pwd_et.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        // Changing the transformation method resets the cursor, so it is moved back to the end of
        // the text.
        camera_new_pwd_et.setSelection(camera_new_pwd_et.getText().length());
    }

    EditTextDrawable.DrawableListener drawablePwdListener;

    private void setRecordmode(int Recordmode) {
        if (Recordmode == 0) {
            record_model_tv.setText(getString(R.string.GuanBi));
            recodetime_settings_change_rl.setVisibility(View.GONE);
        } else if (Recordmode == 1) {
            recodetime_settings_change_rl.setVisibility(View.VISIBLE);
            record_model_tv.setText(getString(R.string.QuanTianHouLuXiang));
        } else if (Recordmode == 2) {
            record_model_tv.setText(getString(R.string.BaoJingLuXiang));
            recodetime_settings_change_rl.setVisibility(View.GONE);

        }
    }

    private void setProtection(int protectionType, boolean isCS) {
        // Type 0 means armed (switch shown on) and type 1 means disarmed. Any other value clears
        // mProtectionIsAlarm and leaves the icon unchanged.
        mProtectionIsAlarm = (protectionType == 0);
        // The clip of an earlier change is released before a new one is made.
        if (alarmAudio != null && isCS && isProtectionCanChange && (protectionType == 0 || protectionType == 1)) {
            alarmAudio.release();
            alarmAudio = null;
        }

        LogHelper.d("", "protectionType:" + protectionType);
        if (protectionType == 1) {
            protection_enable_iv.setImageResource(R.drawable.setting_switch_off);
            // The spoken confirmation plays only when isCS and isProtectionCanChange are both
            // true. The language of the clip follows isChinaSetting.
            if (isCS && isProtectionCanChange) {
                if (UbiaApplication.isChinaSetting()) {
                    alarmAudio = MediaPlayer.create(this, R.raw.disarming_success_ch);
                    alarmAudio.setLooping(false);
                    alarmAudio.start();
                } else {
                    alarmAudio = MediaPlayer.create(this, R.raw.disarming_success);
                    alarmAudio.setLooping(false);
                    alarmAudio.start();
                }
            }
        } else if (protectionType == 0) {
            protection_enable_iv.setImageResource(R.drawable.setting_switch_on);
            if (isCS && isProtectionCanChange) {
                if (UbiaApplication.isChinaSetting()) {
                    alarmAudio = MediaPlayer.create(this, R.raw.arming_success_ch);
                    alarmAudio.setLooping(false);
                    alarmAudio.start();
                } else {
                    alarmAudio = MediaPlayer.create(this, R.raw.arming_success);
                    alarmAudio.setLooping(false);
                    alarmAudio.start();
                }
            }
        }
    }

    private void sendChangeProtection(int overturn) {
        // The progress bar is shown before the write and stays up until a reply arrives. The
        // overturn value goes in the first field and the payload length is 16.
        mProgressBar.show();
        CPPPPIPCChannelManagement.getInstance().Write433Data(mDevice.UID, 8458,
                AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(overturn, 0, 0, 0, Packet.intToByteArray_Little(0)), 16);
    }

    private void setMotionEnableSwitch() {
        mProgressBar.show();
        // This toggles the switch. A current value of 0 sends 1, and any other value sends 0. The
        // current sensitivity is sent with it unchanged.
        if (mDevice.MotionEnableSwitch == 0) {
            CPPPPIPCChannelManagement.getInstance().SetMotiondetectParam(mDevice.UID, mDevice.motionsensitivity, 1);
        } else {
            CPPPPIPCChannelManagement.getInstance().SetMotiondetectParam(mDevice.UID, mDevice.motionsensitivity, 0);
        }
    }

    private void setMotion_enable(boolean enable) {
        if (enable) {
            motion_enable_iv.setImageResource(R.drawable.setting_switch_on);
            motion_detection_change_rl.setVisibility(View.VISIBLE);
        } else {
            motion_enable_iv.setImageResource(R.drawable.setting_switch_off);
            motion_detection_change_rl.setVisibility(View.GONE);
        }
    }

    private void setMotionsensitivity(int Motionsensitivity) {
        //0:最低  1:低 2:中 3：高 4:最高
        if (Motionsensitivity == 0) {
            motion_detection_tv.setText(getString(R.string.ZuiDi));
        } else if (Motionsensitivity == 1) {
            motion_detection_tv.setText(getString(R.string.Di));
        } else if (Motionsensitivity == 2) {
            motion_detection_tv.setText(getString(R.string.Zhong));
        } else if (Motionsensitivity == 3) {
            motion_detection_tv.setText(getString(R.string.Gao));
        } else if (Motionsensitivity == 4) {
            motion_detection_tv.setText(getString(R.string.ZuiGao));
        }
        // The switch is redrawn on every call. It shows as enabled only when MotionEnableSwitch is
        // exactly 1.
        setMotion_enable(mDevice.MotionEnableSwitch == 1);
    }

    private void showMotionsensitivityDialo() {
        // Rebuilt on each call so the highlighted option matches the current sensitivity.
        mSettingChangeMotionsensitityDialog = new AlertDialog.Builder(this).create();
        View view = mSettingChangeMotionsensitityDialog.getLayoutInflater().inflate(R.layout.item_ipc_setting_choose, null);
        mSettingChangeMotionsensitityDialog.setView(view);

        TextView setting_title_tv = (TextView) view.findViewById(R.id.setting_title_tv);
        TextView lowestTv = (TextView) view.findViewById(R.id.options01_tv);
        TextView lowTv = (TextView) view.findViewById(R.id.options02_tv);
        TextView mediumTv = (TextView) view.findViewById(R.id.options03_tv);
        TextView highTv = (TextView) view.findViewById(R.id.options04_tv);
        TextView highestTv = (TextView) view.findViewById(R.id.options05_tv);

        setting_title_tv.setText(getString(R.string.YiDongZhenCe));
        lowestTv.setText(getString(R.string.ZuiDi));
        lowestTv.setVisibility(View.VISIBLE);
        lowTv.setText(getString(R.string.Di));
        lowTv.setVisibility(View.VISIBLE);
        mediumTv.setText(getString(R.string.Zhong));
        mediumTv.setVisibility(View.VISIBLE);
        highTv.setText(getString(R.string.Gao));
        highTv.setVisibility(View.VISIBLE);
        highestTv.setText(getString(R.string.ZuiGao));
        highestTv.setVisibility(View.VISIBLE);

        //0:最低  1:低 2:中 3：高 4:最高
        if (mDevice.motionsensitivity == 0) {
            lowestTv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.motionsensitivity == 1) {
            lowTv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.motionsensitivity == 2) {
            mediumTv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.motionsensitivity == 3) {
            highTv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.motionsensitivity == 4) {
            highestTv.setTextColor(getResources().getColor(R.color.blue_light));
        }
        lowestTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0:最低  1:低 2:中 3：高 4:最高
                sendChangeMotionsensitivity(0);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        lowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeMotionsensitivity(1);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        mediumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeMotionsensitivity(2);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        highTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeMotionsensitivity(3);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        highestTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeMotionsensitivity(4);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        if (onActivityRuning) {
            mSettingChangeMotionsensitityDialog.show();
        }
    }

    private void sendChangeMotionsensitivity(int Motionsensitivity) {
        // Picking the level already set sends nothing and shows no progress. Otherwise the enable
        // switch is sent back as it is, so only the sensitivity changes.
        if (mDevice.motionsensitivity != Motionsensitivity) {
            mProgressBar.show();
            CPPPPIPCChannelManagement.getInstance().SetMotiondetectParam(mDevice.UID, Motionsensitivity, mDevice.MotionEnableSwitch);
        }
    }

    private void setIR(int Infrared) {
        // 2, 1 and 0 each have their own label. Any other value leaves the text unchanged.
        if (Infrared == 2) {
            ir_tv.setText(getString(R.string.BaiTianMoShi));
        } else if (Infrared == 1) {
            ir_tv.setText(getString(R.string.YeJianMoShi));
        } else if (Infrared == 0) {
            ir_tv.setText(getString(R.string.ZiDong));
        }
    }

    private void setIRLed(int LedMode) {
//        0:auto 1: on open 2:  on close 3: max
        if (LedMode == 0) {
            irLed_tv.setText(getString(R.string.ZiDong));
        } else if (LedMode == 1) {
            irLed_tv.setText(getString(R.string.QiangKai));
        } else if (LedMode == 2) {
            irLed_tv.setText(getString(R.string.QiangGuan));
        }
        // Mode 3 is checked separately from 0 to 2. Any value outside 0 to 3 leaves the text
        // unchanged.
        if (LedMode == 3) {
            irLed_tv.setText(getString(R.string.Max));

        }
    }

	private AlertDialog mSettingChangeFilpPutmodeDialog;
	/**
	 * Current privacy mode as the activity knows it. It sets the highlighted option and is the
	 * value sendChangePrivacyMode compares against.
	 */
	private int privacyMode;

	private AlertDialog mSettingChangePrivacyModeDialog;

	/**
	 * -1 means the scene mode is unknown, and then no request is sent at all. Choosing the value
	 * already set returns without showing the spinner.
	 */
	private void sendChangeIR(int ir) {
		if (mDevice.irsetting != -1) {
			if (mDevice.irsetting == ir) {
				return;
			}

			mProgressBar.show();
			CPPPPIPCChannelManagement.getInstance().SetIRParam(mDevice.UID, ir);
		}
	}
	/**
	 * Same rule as sendChangeIR: -1 blocks the request, and an unchanged value is ignored. Codes
	 * are 0 auto, 1 forced on, 2 forced off.
	 */
	private void sendChangeIRLed(int value) {
		if (mDevice.ir_led_mode != -1) {
			if (mDevice.ir_led_mode == value) {
				return;
			}

			mProgressBar.show();
			CPPPPIPCChannelManagement.getInstance().SetIRLedParam(mDevice.UID, value);
		}
	}
	/**
	 * Unlike the other senders this compares against the activity's privacyMode field, not a
	 * DeviceInfo field, and has no -1 guard. Codes are 0 normal, 1 safe, 2 privacy.
	 */
	private void sendChangePrivacyMode(int mode) {

		if (privacyMode != mode) {


			mProgressBar.show();
			CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevice.UID, mode);
		}


	}

	private void showQrcodeDialo() {
		mSettingShowQrcodeDialog = new AlertDialog.Builder(this).create();
		View qrcodeView = mSettingShowQrcodeDialog.getLayoutInflater()
				.inflate(R.layout.item_ipc_setting_qrcode, null);
		mSettingShowQrcodeDialog.setView(qrcodeView);
		ImageView qrcodeIv = (ImageView) qrcodeView.findViewById(R.id.fq_code_iv);
		createQRImage(mDevUID, qrcodeIv);
		// Every dialog here is built either way but shown only while onActivityRuning is set.
		if(onActivityRuning)
		{
			mSettingShowQrcodeDialog.show();
		}
	}
	/**
	 * Maps a flip code to its label with the same mapping as the flip dialog. Any code outside 0
	 * to 3 leaves the text unchanged.
	 */
	private void setFilp(int vflip)
	{
		if(vflip == 0)
		{
			filp_tx.setText(getString(R.string.ZhengChang));
		}
		else if(vflip == 2) {
			filp_tx.setText(getString(R.string.ShuiPingFanZhuan));
		}
		else if(vflip == 1)

		{
			filp_tx.setText(getString(R.string.ChuiZhiFanZhuan));
		}
		else if(vflip == 3)
		{
			filp_tx.setText(getString(R.string.TongShiFanZhuan));
		}
	}
	private void showFilpDialo() {
		mSettingChangeFilpDialog = new AlertDialog.Builder(this).create();
		View filpView = mSettingChangeFilpDialog.getLayoutInflater()
				.inflate(R.layout.item_ipc_setting_choose, null);
		mSettingChangeFilpDialog.setView(filpView);

		TextView tv_tittle = (TextView) filpView.findViewById(R.id.setting_title_tv);
		TextView normalTv = (TextView) filpView.findViewById(R.id.options01_tv);
		TextView horizontalFlipTv = (TextView) filpView.findViewById(R.id.options02_tv);
		TextView verticalFlipTv = (TextView) filpView.findViewById(R.id.options03_tv);
		TextView bothFlipTv = (TextView) filpView.findViewById(R.id.options04_tv);

		// The title is the flip label and the select label joined by one space.
		tv_tittle.setText(getString(R.string.YingXiangFanZhuan) + " " + getText(R.string.XuanZe));
		normalTv.setText(getString(R.string.ZhengChang));
		normalTv.setVisibility(View.VISIBLE);
		horizontalFlipTv.setText(getString(R.string.ShuiPingFanZhuan));
		horizontalFlipTv.setVisibility(View.VISIBLE);
		verticalFlipTv.setText(getString(R.string.ChuiZhiFanZhuan));
		verticalFlipTv.setVisibility(View.VISIBLE);
		bothFlipTv.setText(getString(R.string.TongShiFanZhuan));
		bothFlipTv.setVisibility(View.VISIBLE);


		// Options are listed as normal, horizontal, vertical, both, so the second entry maps to
		// code 2 and the third to code 1. Keep this mapping in step with setFilp and the click
		// handlers.
		if (mDevice.videoflips == 0) {
			normalTv.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.videoflips == 2) {
			horizontalFlipTv.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.videoflips == 1) {
			verticalFlipTv.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.videoflips == 3) {
			bothFlipTv.setTextColor(getResources().getColor(R.color.blue_light));
		}


		normalTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(0);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		horizontalFlipTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(2);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		verticalFlipTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(1);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		bothFlipTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(3);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		if (onActivityRuning) {
			mSettingChangeFilpDialog.show();
		}
	}
	/**
	 * Codes run 0 normal, 2 horizontal, 1 vertical and 3 both. -1 means the device has not
	 * reported a flip value, and then nothing is sent. Picking the current value returns before
	 * the spinner is shown or a request goes out.
	 */
	private void sendChangeFilp(int flip)
	{
		if (mDevice.videoflips != -1) {
					if (mDevice.videoflips == flip) {
						return;
					}

					mProgressBar.show();
					// The request goes out with the chosen code, but mDevice.videoflips is not
					// changed here.
					CPPPPIPCChannelManagement.getInstance().SetVideoModeParam(
							mDevice.UID, flip);
		}
	}
	/**
	 * Only 4 (lens forward) and 2 (lens down) have labels. Any other value leaves the text as it
	 * was, and the call does nothing while the label view is null.
	 */
	private void setFilpPutmode(int putmode)
	{
		if(filp_putmode_tx!=null)
		{
			if(putmode == 4)
			{
				filp_putmode_tx.setText(getString(R.string.JingTouChaoQian));
			}
			else if(putmode == 2) {
				filp_putmode_tx.setText(getString(R.string.JingTouChaoXia));
			}
		}
	}
	private void showFilpPutmodeDialo() {
		mSettingChangeFilpPutmodeDialog = new AlertDialog.Builder(this).create();
		View filpPutmodeView = mSettingChangeFilpPutmodeDialog.getLayoutInflater()
				.inflate(R.layout.item_ipc_setting_choose, null);
		mSettingChangeFilpPutmodeDialog.setView(filpPutmodeView);

        TextView tv_tittle = (TextView) filpPutmodeView.findViewById(R.id.setting_title_tv);
        TextView lensForwardTv = (TextView) filpPutmodeView.findViewById(R.id.options01_tv);
        TextView lensDownTv = (TextView) filpPutmodeView.findViewById(R.id.options02_tv);

        tv_tittle.setText(getString(R.string.SheXiangJiAnZhuang) + " " + getText(R.string.XuanZe));
        lensForwardTv.setText(getString(R.string.JingTouChaoQian));
        lensForwardTv.setVisibility(View.VISIBLE);
        lensDownTv.setText(getString(R.string.JingTouChaoXia));
        lensDownTv.setVisibility(View.VISIBLE);

        // Only installmode 4 or 2 gets a highlight. Other values leave both options in the default
        // color.
        if (mDevice.getInstallmode() == 4) {
            lensForwardTv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.getInstallmode() == 2) {
            lensDownTv.setTextColor(getResources().getColor(R.color.blue_light));
        }

        lensForwardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changePutmodeFilp must run first, because the GL view is then given
                // mDevice.getInstallmode(), which only holds the new value after that call.
                changePutmodeFilp(4);
                mSettingChangeFilpPutmodeDialog.dismiss();
                if (monitorGlview != null) {
                    monitorGlview.setCameraPutModel( mDevice.getInstallmode());
                }
            }
        });
        lensDownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePutmodeFilp(2);
                mSettingChangeFilpPutmodeDialog.dismiss();
                if (monitorGlview != null) {
                    monitorGlview.setCameraPutModel( mDevice.getInstallmode());
                }
            }
        });
		if (onActivityRuning) {
			mSettingChangeFilpPutmodeDialog.show();
		}
	}
	/**
	 * The mode is written to the database, then to mDevice, and the label is refreshed from
	 * mDevice. It is stored locally and no request is sent to the camera.
	 */
	private void changePutmodeFilp(int putmode)
	{
		DatabaseManager databaseManager = new DatabaseManager(LiveViewYLianIPCActivity.this);
		if(databaseManager != null && mDevice != null)
		{
			databaseManager.updatePutmode(mDevice.UID, putmode);
			mDevice.setInstallmode(putmode);
		}
		setFilpPutmode(mDevice.getInstallmode());
	}
	/**
	 * The database and mDevice.vrmode are updated together. When mDevice is null, both the write
	 * and setVrmode are skipped.
	 */
	private void changeVrmode(int vrmode)
	{
		DatabaseManager databaseManager = new DatabaseManager(LiveViewYLianIPCActivity.this);
		if(databaseManager != null && mDevice != null)
		{
			databaseManager.updateVrmode(mDevice.UID, vrmode);
			mDevice.vrmode = vrmode;
		}
		if(mDevice != null)
		{
			setVrmode(mDevice.vrmode);
		}
	}

    private void showPrivacyDialo() {
		mSettingChangePrivacyModeDialog = new AlertDialog.Builder(this).create();
		View privacyView = mSettingChangePrivacyModeDialog.getLayoutInflater()
				.inflate(R.layout.item_ipc_setting_choose, null);
		mSettingChangePrivacyModeDialog.setView(privacyView);

		TextView titleTv = (TextView) privacyView
				.findViewById(R.id.setting_title_tv);
		TextView normalModeTv = (TextView) privacyView
				.findViewById(R.id.options01_tv);
		TextView safeModeTv = (TextView) privacyView
				.findViewById(R.id.options02_tv);
		TextView privacyModeTv = (TextView) privacyView
				.findViewById(R.id.options03_tv);

		titleTv.setText(getString(R.string.YinSiMoShi));
		normalModeTv.setText(getString(R.string.ZhengChangMoShi));
		normalModeTv.setVisibility(View.VISIBLE);
		safeModeTv.setText(getString(R.string.AnQuanMoShi));
		safeModeTv.setVisibility(View.VISIBLE);
		privacyModeTv.setText(getString(R.string.YinSiMoShi));
		privacyModeTv.setVisibility(View.VISIBLE);

		// Only modes 0 to 2 are highlighted. Any other value leaves every option in its default
		// color.
		if (privacyMode == 0) {
			normalModeTv.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (privacyMode == 1) {
			safeModeTv.setTextColor(getResources().getColor(R.color.blue_light));
		}
		else if (privacyMode == 2) {
			privacyModeTv.setTextColor(getResources().getColor(R.color.blue_light));
		}

		normalModeTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendChangePrivacyMode(0);
				mSettingChangePrivacyModeDialog.dismiss();

			}
		});
		safeModeTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendChangePrivacyMode(1);
				mSettingChangePrivacyModeDialog.dismiss();

			}
		});
		privacyModeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangePrivacyMode(2);
				mSettingChangePrivacyModeDialog.dismiss();

			}
		});
		if(onActivityRuning)
		{
			mSettingChangePrivacyModeDialog.show();
		}
	}

	private void showIRLedDialo() {

		mSettingChangeIRLedDialog = new AlertDialog.Builder(this).create();
		View irLedView = mSettingChangeIRLedDialog.getLayoutInflater()
				.inflate(R.layout.item_ipc_setting_choose, null);
		mSettingChangeIRLedDialog.setView(irLedView);

        TextView tv_tittle = (TextView) irLedView.findViewById(R.id.setting_title_tv);
        TextView autoTv = (TextView) irLedView.findViewById(R.id.options01_tv);
        TextView forcedOnTv = (TextView) irLedView.findViewById(R.id.options02_tv);
        TextView forcedOffTv = (TextView) irLedView.findViewById(R.id.options03_tv);

        tv_tittle.setText(getString(R.string.HongWaiDengMoShi));
        autoTv.setText(getString(R.string.ZiDong));
        autoTv.setVisibility(View.VISIBLE);
        forcedOnTv.setText(getString(R.string.QiangKai));
        forcedOnTv.setVisibility(View.VISIBLE);
        forcedOffTv.setText(getString(R.string.QiangGuan));
        forcedOffTv.setVisibility(View.VISIBLE);

        // Option order matches the codes here: auto 0, forced on 1, forced off 2.
        if (mDevice.ir_led_mode == 0) {
            autoTv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.ir_led_mode == 1) {
            forcedOnTv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (mDevice.ir_led_mode == 2) {
            forcedOffTv.setTextColor(getResources().getColor(R.color.blue_light));
        }

        autoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIRLed(0);
                mSettingChangeIRLedDialog.dismiss();
            }
        });
        forcedOnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIRLed(1);
                mSettingChangeIRLedDialog.dismiss();
            }
        });
        forcedOffTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIRLed(2);
                mSettingChangeIRLedDialog.dismiss();
            }
        });
		if (onActivityRuning) {
			mSettingChangeIRLedDialog.show();
        }
	}

	private void showIRDialo() {


		mSettingChangeIRDialog = new AlertDialog.Builder(this).create();
		View irView = mSettingChangeIRDialog.getLayoutInflater()
				.inflate(R.layout.item_ipc_setting_choose, null);
		mSettingChangeIRDialog.setView(irView);

        TextView tv_tittle = (TextView) irView.findViewById(R.id.setting_title_tv);
        TextView dayTv = (TextView) irView.findViewById(R.id.options01_tv);
        TextView nightTv = (TextView) irView.findViewById(R.id.options02_tv);
        TextView autoTv = (TextView) irView.findViewById(R.id.options03_tv);

        tv_tittle.setText(getString(R.string.ChangJingMoShi));
        dayTv.setText(getString(R.string.BaiTianMoShi));
        dayTv.setVisibility(View.VISIBLE);
        nightTv.setText(getString(R.string.YeJianMoShi));
        nightTv.setVisibility(View.VISIBLE);
        autoTv.setText(getString(R.string.ZiDong));
        autoTv.setVisibility(View.VISIBLE);

		// Scene codes run in reverse of the option order: day is 2, night is 1, auto is 0.
		if (mDevice.irsetting == 2) {
			dayTv.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.irsetting == 1) {
			nightTv.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.irsetting == 0) {
			autoTv.setTextColor(getResources().getColor(R.color.blue_light));
		}

        dayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIR(2);
                mSettingChangeIRDialog.dismiss();
            }
        });
        nightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIR(1);
                mSettingChangeIRDialog.dismiss();
            }
        });
        autoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIR(0);
                mSettingChangeIRDialog.dismiss();
            }
        });
		if (onActivityRuning) {
			mSettingChangeIRDialog.show();
        }
	}
	/**
	 * Handler message id posted when SnapshotThread has filled snapshopBytes.
	 */
	private static final int MSG_SNAPSHOT_GENERATED = 1238;

    // 设备信息
    private DeviceInfo mDevice;
    AVIOCTRLDEFs.SWifiAp wifiAp;
    private String currentSSID = null;
    /** 归类的Image */
    private TreeMap<String, ArrayList<ImageInfo>> mGroupImageMap;
    
    private ArrayList<ImageInfo> chiledList;
    
    /**
     * Builds the dialog that lists the scanned access points and sends the chosen SSID, password,
     * mode and enctype to the camera.
     */
    private void showWifiDialog()
    {
        mSettingChangeWifiDialog = new AlertDialog.Builder(this).create();
        View view = mSettingChangeWifiDialog.getLayoutInflater().inflate(R.layout.manage_device_wifi, null);
        mSettingChangeWifiDialog.setView(view);
        final Spinner spinner = (Spinner)view.findViewById(R.id.spinWiFiSSID);
        final TextView txtWiFiSignal = (TextView)view.findViewById(R.id.txtWiFiSignal);
        final TextView txtWiFiSecurity = (TextView)view.findViewById(R.id.txtWiFiSecurity);
        
        wifi_new_pwd_et = (EditTextDrawable)view.findViewById(R.id.edtWiFiPassword);
        showpsdOn = getResources().getDrawable(R.drawable.guide_connect_step03_icon_seen);
        showpsdOff = getResources().getDrawable(R.drawable.guide_connect_step03_icon_unseen);
        showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight());
        showpsdOff.setBounds(0, 0, showpsdOff.getIntrinsicWidth(), showpsdOff.getIntrinsicHeight());
        wifi_new_pwd_et.setDrawableListener(drawableWifiListener);
        // Must run after showpsdOn and showpsdOff have bounds: setCompoundDrawables draws with the
        // bounds already set on each drawable.
        toggleWifiShowpsd();
        
        final TextView okTv = (TextView)view.findViewById(R.id.name_change_ok);
        final TextView cancelTv = (TextView)view.findViewById(R.id.name_change_cancel);
        
        // Index i of data is the SSID of m_wifiList entry i, so a spinner position indexes both.
        String[] data = new String[m_wifiList.size()];
        for (int index = 0; index < m_wifiList.size(); index++)
        {
            String strSSID = StringUtils.getStringFromByte(m_wifiList.get(index).ssid);
            data[index] = strSSID;
        }
        
        // With no access points, OK is disabled: its handler reads wifiAp, which is only set from
        // onItemSelected.
        if (m_wifiList.size() == 0)
        {
            spinner.setEnabled(false);
            okTv.setEnabled(false);
        }
        
        ArrayAdapter<String> sAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        sAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(sAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                AVIOCTRLDEFs.SWifiAp info = m_wifiList.get(position);
                wifiAp = info;
                String strEnc = "Unknown";
                // Maps enctype to a label; any value outside 0 to 10 stays "Unknown".
                if (info.enctype == 0)
                {
                    strEnc = "Open";
                }
                else if (info.enctype == 1)
                {
                    strEnc = "None";
                }
                else if (info.enctype == 2)
                {
                    strEnc = "WEP";
                }
                else if (info.enctype == 6)
                {
                    strEnc = "WPA2 AES";
                }
                else if (info.enctype == 5)
                {
                    strEnc = "WPA2 TKIP";
                }
                else if (info.enctype == 4)
                {
                    strEnc = "WPA AES";
                }
                else if (info.enctype == 3)
                {
                    strEnc = "WPA TKIP";
                }
                else if (info.enctype == 7)
                {
                    strEnc = "WPA PSK TKIP";
                }
                else if (info.enctype == 8)
                {
                    strEnc = "WPA PSK AES";
                }
                else if (info.enctype == 9)
                {
                    strEnc = "WPA2 PSK TKIP";
                }
                else if (info.enctype == 10)
                {
                    strEnc = "WPA2 PSK AES";
                }
                
                txtWiFiSecurity.setText(strEnc);
                txtWiFiSignal.setText(info.signal + " %");
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                
            }
        });
        
        Resources re = getResources();
        DisplayMetrics dm = re.getDisplayMetrics();
        float density = dm.density;
        
        okTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String wifiPasswordString = wifi_new_pwd_et.getText().toString();
                // A password is required, at least 8 characters, only for enctype 2 to 10; the open
                // networks (enctype 0 and 1) and any value of 11 or more skip both checks.
                if (wifiAp.enctype > 1 && wifiAp.enctype < 11)
                {
                    if (wifiPasswordString.length() <= 0)
                    {
                        showToast(R.string.QingShuRuWiFiMM);// 请输入WiFi密码
                        return;
                    }
                    
                    if (wifiPasswordString.length() < 8)
                    {
                        showToast(R.string.QingShuRu8WeiWiFiMM);// 请输入8位长度以上密码
                        return;
                    }
                }
                
                // Reads the AP by spinner position, which matches m_wifiList because the adapter
                // was filled in the same order.
                AVIOCTRLDEFs.SWifiAp selectedAp = m_wifiList.get(spinner.getSelectedItemPosition());
                
                String strName = StringUtils.getStringFromByte(selectedAp.ssid);
                // The SSID is sent with trailing spaces trimmed, while the password is sent
                // exactly as typed.
                String trimmedSsid = StringUtils.trimString(strName);// 去掉末尾空格
                
                LogHelper.v("test", " new String(var3.ssid) = " + trimmedSsid);
                CPPPPIPCChannelManagement.getInstance().SetWifiConnection(mDevice.UID,
                        trimmedSsid,
                        wifiPasswordString,
                        selectedAp.mode,
                        selectedAp.enctype);
                // Message 222 is posted at 500 ms and 1112 (arg1 = 2) at 1000 ms, so 222 is
                // handled first.
                handler.sendEmptyMessageDelayed(222, 500);
                Message message = new Message();
                message.what = 1112;
                message.arg1 = 2;
                handler.sendMessageDelayed(message, 1000);
                mSettingChangeWifiDialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mSettingChangeWifiDialog.dismiss();
            }
            
        });
        
        // The dialog is built in any case but shown only while onActivityRuning is set.
        if (onActivityRuning)
        {
            mSettingChangeWifiDialog.show();
        }
    }
    
    /**
     * Always 36, whatever m_wifiList holds.
     */
    public int getwifiTotalSize()
    {
        return 36;
    }
    
    /**
     * Sets the lock and signal icons from the scanned AP whose SSID equals currentSSID.
     */
    private void wifiLockShow()
    {
        for (int i = 0; i < m_wifiList.size(); i++)
        {
            AVIOCTRLDEFs.SWifiAp ap = m_wifiList.get(i);
            
            // If currentSSID is null or no AP matches, isWifiLock keeps its previous value and the
            // signal icon is unchanged; if several APs share the SSID, the last one wins.
            if (currentSSID != null && currentSSID.equals(StringUtils.getStringFromByte(ap.ssid)))
            {
                // The lock shows only for enctype 2 to 10, so 0, 1 and unknown values count as
                // unlocked.
                if (ap.enctype >= 2 && ap.enctype <= 10)
                {
                    isWifiLock = true;
                }
                else
                {
                    isWifiLock = false;
                }
                
                if (ap.enctype == 0 || ap.enctype == 1 || ap.enctype == 2 || ap.enctype == 6
                        || ap.enctype == 5 || ap.enctype == 4 || ap.enctype == 3 || ap.enctype == 7
                        || ap.enctype == 8 || ap.enctype == 9 || ap.enctype == 10)
                {
                    
                }
                
                wifi_signl_iv.setBackgroundResource(NetworkUtil.getWifiLevelRes(ap.signal));
            }
        }
        
        if (isWifiLock)
        {
            wifi_lock_iv.setVisibility(View.VISIBLE);
        }
        else
        {
            wifi_lock_iv.setVisibility(View.GONE);
        }
    }
    
    private void toggleWifiShowpsd()
    {
        if (wifi_flag_showpsd)
        {
            // Indices 0 to 3 are left, top, right and bottom; only the right-hand eye icon is
            // swapped.
            wifi_new_pwd_et.setCompoundDrawables(wifi_new_pwd_et.getCompoundDrawables()[0],
                    wifi_new_pwd_et.getCompoundDrawables()[1],
                    showpsdOn,
                    wifi_new_pwd_et.getCompoundDrawables()[3]);
            wifi_new_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else
        {
            wifi_new_pwd_et.setCompoundDrawables(wifi_new_pwd_et.getCompoundDrawables()[0],
                    wifi_new_pwd_et.getCompoundDrawables()[1],
                    showpsdOff,
                    wifi_new_pwd_et.getCompoundDrawables()[3]);
            wifi_new_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation changes.
        wifi_new_pwd_et.setSelection(wifi_new_pwd_et.getText().length());
    }
    
    private void showOtherPanel(boolean isShow)
    {
        if (isShow)
        {
            live_other_panel_rl.setVisibility(View.VISIBLE);
            // The scale animation is loaded again on every show; hiding applies no animation, and
            // isShowOtherPanel always records the last requested state.
            myAnimation_Scale = AnimationUtils.loadAnimation(this, R.anim.scaleanimation);// 加载动画资源文件
            live_other_panel_rl.startAnimation(myAnimation_Scale); // 开始动画
        }
        else
        {
            live_other_panel_rl.setVisibility(View.GONE);
        }
        isShowOtherPanel = isShow;
        
    }
    
    // 方法 扫描本地Photo的方法
    private void scannerPhoto()
    {
        // The lists and the day map are emptied here on the calling thread, before the background
        // scan refills them.
        mImageInfos.clear();
        if (chiledList != null)
        {
            chiledList.clear();
        }
        mGroupImageMap.clear();
        new AsyncTask<Void, Void, Void>()
        {
            LoadingDialog loadingDialog = null;
            
            @Override
            protected Void doInBackground(Void... params)
            {
                sortImages();
                return null;
            }
            
            @Override
            protected void onPostExecute(Void result)
            {
                super.onPostExecute(result);
                refreshAdapter();
                
            }
            
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                loadingDialog = new LoadingDialog(LiveViewYLianIPCActivity.this);
                loadingDialog.setCancelable(true);
            }
            
            protected void sortImages()
            {
                
                getAllImages();
                // The sort runs only after every file has been added to mImageInfos.
                Collections.sort(mImageInfos, new ImageInfoComparator());
                
            }
            
            protected void refreshAdapter()
            {
                
                // Runs in onPostExecute, so the adapter is notified on the main thread after the
                // scan.
                mDataImageListVelbevoAdapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        
    }
    
    private void getAllImages()
    {
        File file = new File(UbiaApplication.PHOTO_SAVE_URL + mDevice.UID + "/");
        // When the SD card is not valid, no message at all is sent to photoHandle.
        if (getHelper().isSDCardValid())
        {
            Log.i("IOTCamera", "getAllImages:00000000");
            Log.i("IOTCamera", "getAllImages:11211221111>>>" + file.getAbsolutePath());
            if (!file.exists())
            {
                // 1111 means the device folder is missing; 1 is sent after a scan.
                photoHandle.sendEmptyMessage(1111);
                Log.i("IOTCamera", "getAllImages:222>>>" + file.getAbsolutePath());
                return;
            }
            else
            {
                getDeviceImages(file);
                photoHandle.sendEmptyMessage(1);
            }
        }
    }
    
    // 获取指定设备的图片
    private void getDeviceImages(File dir)
    {
        // NVR hosts keep each channel's files in a subfolder named after the channel.
        if (mDevice.isNvrHost)
        {
            dir = new File(dir.getAbsolutePath() + "/" + mDevice.getiChannel());
        }
        else
        {
            dir = new File(dir.getAbsolutePath() + "/");
        }
        if (dir.exists())
        {
            for (File file : dir.listFiles())
            {
                if (!file.isDirectory() && file.isFile())
                {
                    // Matches ".JPG" or ".MP4" anywhere in the name, ignoring case, not only at
                    // the end.
                    if (file.getName().toUpperCase().contains(".JPG")
                            || file.getName().toUpperCase().contains(".MP4"))
                    {
                        LogHelper.v("getDeviceImages", "file.getTotalSpace() =" + file.getTotalSpace());
                        // An MP4 under 25 * 1024 = 25600 bytes is deleted from disk instead of
                        // listed; JPG files are kept at any size.
                        if (!(file.getName().toUpperCase().contains(".MP4")
                                && file.length() < 25 * 1024))
                        {
                            ImageInfo info = new ImageInfo();
                            info.name = file.getName();
                            info.path = file.getAbsolutePath();
                            info.uri = "file://" + info.path;
                            info.lastModified = file.lastModified();
                            info.device = mDevice;
                            // Files whose path contains ".MP4" are flagged as recordings, all
                            // others as snapshots.
                            if (info.path.toUpperCase().contains(".MP4"))
                            {
                                info.isRecordImage = true;
                            }
                            else
                            {
                                info.isRecordImage = false;
                            }
                            mImageInfos.add(info);
                            // The first 10 characters of "yyyy-MM-dd  HH-mm-ss" are the day, e.g.
                            // "2020-03-07", so files group by calendar day, and the TreeMap orders
                            // these zero-padded keys oldest day first.
                            String keyTime = DateUtils.getStringTime(info.lastModified, "yyyy-MM-dd  HH-mm-ss")
                                    .substring(0, 10);
                            if (!mGroupImageMap.containsKey(keyTime))
                            {
                                // chiledList is pointed at each newly created group list, so
                                // afterwards it holds the list of the last day group added.
                                chiledList = new ArrayList<ImageInfo>();
                                chiledList.add(info);
                                mGroupImageMap.put(keyTime, chiledList);
                                
                            }
                            else
                            {
                                mGroupImageMap.get(keyTime).add(info);
                                
                            }
                        }
                        else
                        {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

	private int currenTime = 0;

	int year, month, day, hour, min;

	protected BitMapTimeData mNoteInfoData, mNoteInfoAlarmData;
	private int timeUnit;
	View popupView;
	private ImageView playback_return_live_img;// 回到直播
	private ImageView date_select_pre_v, date_select_next_v;
	private LinearLayout date_select_pre_v_ll, date_select_next_v_ll;
	private ImageView playback_date_screen_img;
	private PopupWindow mPopupWindowDialog;
	
	// 设备UID号
	private String mDevUID;
	private WheelMain wheelMain;

	private void initHorizontalScrollView() {
		myHorizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.myHorizontalScrollView);
		currenTime = myHorizontalScrollView.getCurrentTimeOfDay();

		myHorizontalScrollView.setTimeLinePlayCallBackInterface(this);

		timeUnit = myHorizontalScrollView.timeRuler.getTimeUnit();
		CPPPPIPCChannelManagement.getInstance().setgetCountBack(this);
		CPPPPIPCChannelManagement.getInstance().setShouldClearBufferBack(this);
		myHorizontalScrollView.setRollBackToCurrentTimeCallbackInterface(this);

		NoteInfoManager.getInstance().addNoteInfoListener(new NoteInfoListener() {
			@Override
			public void onNoteInfo(BitMapTimeData noteInfo, boolean isAllComplete) {
				// Notes for other devices are ignored. Events 2 and 0, and any event whose low
				// byte is 0xff, go to the normal track; event 13 goes to the alarm track.
				if (myHorizontalScrollView != null && noteInfo != null && noteInfo.mDevUid.equals(mDevUID)) {

					if (noteInfo.event == 2) {
						myHorizontalScrollView.setNoteInfoData(noteInfo);
						mNoteInfoData = noteInfo;
					} else if (noteInfo.event == 13) {
						myHorizontalScrollView.setNoteInfoAlarmData(noteInfo);
						mNoteInfoAlarmData = noteInfo;
					} else if (noteInfo.event == 0) {
						myHorizontalScrollView.setNoteInfoData(noteInfo);
						mNoteInfoData = noteInfo;
					} else if ((noteInfo.event & 0xff) == 0xff) {
						myHorizontalScrollView.setNoteInfoData(noteInfo);
						mNoteInfoData = noteInfo;
					}

					// The scroll and label update happen only in portrait, posted to the UI thread
					// because this callback may arrive on another thread.
					if (!isHorizontal) {
						runOnUiThread(new Runnable() {
							public void run() {
								if (isSrollToCurrentTime && myHorizontalScrollView != null && !myHorizontalScrollView.isTouching && !myHorizontalScrollView.isScrolling) {
									myHorizontalScrollView.scrollToTime(currenTime);
									// Follows the current time only while the user is neither
									// touching nor scrolling the timeline.
									if (rockbacktoLive_photo != null)
										rockbacktoLive_photo.setText("" + DateUtils.utc_SecToTime(myHorizontalScrollView.getToadyStartTime() + currenTime));
								}
								findViewById(R.id.timelineView).setVisibility(View.VISIBLE);
							}
						});
					}
				}
			}
		});

		rockbacktoLive_photo = (TextView) findViewById(R.id.rockbacktoLive_photo);
		playback_return_live_img = (ImageView) findViewById(R.id.playback_return_live_img);
		playback_type_img = (ImageView) findViewById(R.id.playback_type_img);

		if (playback_type_img != null) {
			int protocol = mDevice.getP2pVersion();
			// The record filter button is shown only for protocol 3 and above.
			if (protocol < 3) {
                playback_type_img.setVisibility(View.INVISIBLE);
			} else if (protocol > 2) {
                playback_type_img.setVisibility(View.VISIBLE);
			}
            playback_type_img.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					showRecordFilterDialo();
				}
			});
		}

		if (playback_return_live_img != null) {
            playback_return_live_img.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
					StopAudio();
					StopTalk();
					StartisIFrame = false;
					// The decoder is rebuilt under its lock only when switching back from
					// playback, so a running live decoder is kept.
					if (!preferisLiving) {
						synchronized (H264DecoderLock) {
							if (H264Decoder != null) {
								H264Decoder.release();
								H264Decoder = null;
							}
							H264Decoder = new H264Decoder();
							bInitH264 = true;
						}
					}
					preferisLiving = true;
					// Clearing isHaveIframe makes the stream wait for a fresh key frame before
					// decoding.
					mDevice.isHaveIframe = false;
					CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevUID, streamType);
                    preferisLiving = true;
					// Detaches the count callback while live.
					CPPPPIPCChannelManagement.getInstance().setgetCountBack(null);
					if (AudioBuffer != null) {
						AudioBuffer.stopPlay();
					}

					if (myHorizontalScrollView != null) {
						myHorizontalScrollView.resetToToday();
						myHorizontalScrollView.getCurrentTimeOfDay();
					}
					getTimeLineBitmap();
				}
			});
		}

        date_select_pre_v = (ImageView) findViewById(R.id.date_select_pre_v);
        date_select_next_v = (ImageView) findViewById(R.id.date_select_next_v);
        date_select_pre_v_ll = (LinearLayout) findViewById(R.id.date_select_pre_v_ll);
        date_select_next_v_ll = (LinearLayout) findViewById(R.id.date_select_next_v_ll);
		if (date_select_pre_v_ll != null) {
            date_select_pre_v_ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isSrollToCurrentTime = true;
					isChangeingDate = true;
					StartisIFrame = false;
					CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
					StopAudio();
					StopTalk();

					myHorizontalScrollView.setCurrentDay(myHorizontalScrollView.getCurrentDay() - 1);
					if (myHorizontalScrollView.getCurrentYear() < 10)
						myHorizontalScrollView.resetToToday();
					getTimeLineBitmap();
				}
			});
		}

		if (date_select_next_v_ll != null) {

            date_select_next_v_ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isSrollToCurrentTime = true;
					isChangeingDate = true;
					StartisIFrame = false;
					// Unlike the previous-day button, this one also clears preferisLiving.
					preferisLiving = false;
					CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
					StopAudio();
					StopTalk();

					myHorizontalScrollView.setCurrentDay(myHorizontalScrollView.getCurrentDay() + 1);
					getTimeLineBitmap();
				}
			});
		}

		live_time_tv = (TextView) findViewById(R.id.live_time_tv);
		playback_date_screen_img = (ImageView) findViewById(R.id.playback_date_screen_img);

		if (playback_date_screen_img != null) {

            playback_date_screen_img.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					popupView = layoutInflater.inflate(R.layout.timeline_choose_dialog, null);
					setPopupWindowDialog();
					ScreenInfo screenInfo = new ScreenInfo(LiveViewYLianIPCActivity.this);
					wheelMain = new WheelMain(popupView, 0);
					wheelMain.screenHeight = screenInfo.getHeight();

					Calendar calendar = Calendar.getInstance();
					// The timeline start is in seconds, hence the factor of 1000; Calendar.MONTH
					// is zero-based, for example 0 for January.
					calendar.setTimeInMillis(myHorizontalScrollView.getToadyStartTime() * 1000L);
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DATE);
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					min = calendar.get(Calendar.MINUTE);
					wheelMain.setTime(year, month, day, hour, min);
					if (mPopupWindowDialog != null)
						mPopupWindowDialog.showAtLocation(findViewById(R.id.rlmonitor), Gravity.CENTER, 0, 0);

					if (myHorizontalScrollView.getCurrentYear() < 10)
						myHorizontalScrollView.resetToToday();
					bottomBtn();
				}
			});
		}

		if (mNoteInfoData == null)
			getTimeLineBitmap();
		// Older protocols cannot filter recordings, so the event type is forced to 0.
		if (mDevice.getP2pVersion() < 3) {
			bPlayType = 0;
		}
		myHorizontalScrollView.setCurrentShowEventType(bPlayType);
		if (mNoteInfoData != null)
			myHorizontalScrollView.setNoteInfoData(mNoteInfoData);
		if (mNoteInfoAlarmData != null)
			myHorizontalScrollView.setNoteInfoAlarmData(mNoteInfoAlarmData);
		// A nonzero day means a date was picked earlier; the timeline is restored to it instead of
		// today.
		if (day != 0) {
			myHorizontalScrollView.setCurrentDay(day);
			myHorizontalScrollView.setCurrentMonth(month);
			myHorizontalScrollView.setCurrentYear(year);
			myHorizontalScrollView.invalidate();
			if (live_time_tv != null)
				live_time_tv.setText("" + DateUtils.getLocalTime(myHorizontalScrollView.getToadyStartTime() * 1000L));
		}
		
		if (UbiaApplication.ISVRHARDDECODE) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Hardware decoding is reset off the UI thread, serialized on
					// resetHardDecoding so two resets cannot interleave.
					synchronized (resetHardDecoding) {
						releaseHardDecode();
						initMediaDecode();
					}
				}
			});
			thread.start();
		}
	}

	

	private void getTimeLineBitmap() {

		
		Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		// A year below 10 is treated as an unset date, so the timeline falls back to today before
		// the day window is read.
		if (myHorizontalScrollView.getCurrentYear() < 10)
			myHorizontalScrollView.resetToToday();
		final int startTime = myHorizontalScrollView.getToadyStartTime();
		final int endTime = myHorizontalScrollView.getToadyEndTime();

		if (live_time_tv != null)
			live_time_tv.setText("" + DateUtils.getLocalTime(endTime * 1000L));

		LogHelper.d("new Date().getTime()=" + new Date().toString() + "      " + startTime + "       startTime:"
				+ DateUtils.getStringTime(startTime * 1000L) + "    endTime:" + DateUtils.getStringTime(endTime * 1000L) + "   endTime:" + endTime);

		handler.postDelayed(new Runnable() {
			public void run() {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The loop retries the live stream once a second until StartisIFrame
							// turns true (a key frame has arrived), then requests the record
							// bitmap once and leaves. It stops early if isruning goes false, and
							// any exception silently ends the thread.
							while (isruning) {
								if (StartisIFrame) {
									// Only protocol 3 and above get the chosen event filter; older
									// devices are always asked with type 0.
									if (mDevice.getP2pVersion() > 2) {
										CPPPPIPCChannelManagement.getInstance().userIPCRecordBitmap(mDevice.UID, startTime, endTime, bPlayType);
									} else {
										CPPPPIPCChannelManagement.getInstance().userIPCRecordBitmap(mDevice.UID, startTime, endTime, (byte) 0);
									}

									if (mDevice.isDoolBell) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// Audio starts only while the activity is still
												// running, since the thread can outlive it.
												if (onActivityRuning)
													StartAudio();
											}
										});
									}

									break;
								}
								if (!StartisIFrame) {
									CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevice.UID, streamType);
									SystemClock.sleep(1000);
									preferisLiving = true;
								}

							}
						} catch (Exception e) {
						}
					}
				});

				thread.start();
			}
		}, 1500);// 1.5秒后开启线程
	}

	@Override
	public void RollBackToCurrentTimecallback(int time) {
	}

    private AlertDialog mUpdateProgressDialog;
    private Button determine;
    private Button cacel;
    private boolean isPlayend;
    private int QR_WIDTH;
    private int QR_HEIGHT;

    private void setAutoGetIp() {
        if (mProgressBar != null)
            mProgressBar.show();
        DevIpInfo devIpInfo = new DevIpInfo(mDevice.getDii());
        // Sends the opposite of the current DHCP state. isAutoGetIp itself is not changed here.
        devIpInfo.fgDhcp = !isAutoGetIp;
        CPPPPIPCChannelManagement.getInstance().setNetWorkInfo(mDevice.UID, devIpInfo);
    }

    private void setAuto_get_net_enable(boolean isAutoGetIp) {
        // In landscape the switch image is left as it is.
        if (!isHorizontal) {
            if (isAutoGetIp)
                auto_get_net_iv.setImageResource(R.drawable.setting_switch_on);
            else
                auto_get_net_iv.setImageResource(R.drawable.setting_switch_off);
        }
    }

    private void showIpDialo(final int type) {
        mSettingChangeIpAlertDialog = new AlertDialog.Builder(this).create();
        View layout = mSettingChangeIpAlertDialog.getLayoutInflater().inflate(R.layout.item_ip_change, null);
        mSettingChangeIpAlertDialog.setView(layout);

        TextView title = (TextView) layout.findViewById(R.id.setting_title_tv);
        final IPInputView ipInputView = (IPInputView) layout.findViewById(R.id.input_net_et);
        TextView cancle = (TextView) layout.findViewById(R.id.name_change_cancel);
        TextView ok = (TextView) layout.findViewById(R.id.name_change_ok);
        switch (type) {// 0 IP 1 子网 2 网关 3DNS
            case 0:
                title.setText(getString(R.string.SheZhi) + "(" + getString(R.string.IPDiZhi) + ")");
                break;
            case 1:
                title.setText(getString(R.string.SheZhi) + "(" + getString(R.string.ZiWangYanMa) + ")");
                break;
            case 2:
                title.setText(getString(R.string.SheZhi) + "(" + getString(R.string.WangGuan) + ")");
                break;
            case 3:
                title.setText(getString(R.string.SheZhi) + "(" + getString(R.string.DNS) + ")");
                break;
        }
        ipInputView.setData(mDevice.getDii(), type);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null result means the input was rejected; the dialog stays open so the user
                // can correct it.
                if (ipInputView.getAddressInfo(LiveViewYLianIPCActivity.this) != null) {
                    setNetWorkInfo(type, ipInputView.getAddressInfo(LiveViewYLianIPCActivity.this));
                    mSettingChangeIpAlertDialog.dismiss();
                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSettingChangeIpAlertDialog.dismiss();
            }


        });
        // Dialogs are shown only while the activity is running, so none are attached to a window
        // that is going away.
        if (onActivityRuning)
            mSettingChangeIpAlertDialog.show();
    }

    private void setNetWorkInfo(int type, int[] addressInfo) {

        mProgressBar.show();
        DevIpInfo devIpInfo = new DevIpInfo(mDevice.getDii());
        // This starts from a copy of the device's current settings, and only the four octets of
        // the chosen field are replaced. addressInfo must hold at least four values. A type
        // outside 0–3 sends the settings unchanged.
        switch (type) {
            case 0:
                devIpInfo.ipAddress1 = addressInfo[0];
                devIpInfo.ipAddress2 = addressInfo[1];
                devIpInfo.ipAddress3 = addressInfo[2];
                devIpInfo.ipAddress4 = addressInfo[3];
                break;
            case 1:
                devIpInfo.subNetMask1 = addressInfo[0];
                devIpInfo.subNetMask2 = addressInfo[1];
                devIpInfo.subNetMask3 = addressInfo[2];
                devIpInfo.subNetMask4 = addressInfo[3];
                break;
            case 2:
                devIpInfo.gateway1 = addressInfo[0];
                devIpInfo.gateway2 = addressInfo[1];
                devIpInfo.gateway3 = addressInfo[2];
                devIpInfo.gateway4 = addressInfo[3];
                break;
            case 3:
                devIpInfo.dns1 = addressInfo[0];
                devIpInfo.dns2 = addressInfo[1];
                devIpInfo.dns3 = addressInfo[2];
                devIpInfo.dns4 = addressInfo[3];
                break;
        }
        CPPPPIPCChannelManagement.getInstance().setNetWorkInfo(mDevice.UID, devIpInfo);
    }

    private void showUpdatedResult(boolean isSuccess) {
        // Closing the progress dialog first also clears isUpdateing through its dismiss listener.
        if (mUpdateProgressDialog != null)
            mUpdateProgressDialog.dismiss();
        String title = getString(R.string.ShengJiChengGong);
        String showInfo = getString(R.string.SheBei) + mDevice.nickName + getString(R.string.ShengJiChengGongXinBanBNRW) + firmWareVersionName;
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.Theme_Transparent).create();
        View view = alertDialog.getLayoutInflater().inflate(R.layout.dialog_addscenario_commit_, null);
        alertDialog.setView(view);

        TextView alertTitle = (TextView) view.findViewById(R.id.sys_title_tv);
        TextView alertShow = (TextView) view.findViewById(R.id.sys_show_tv);
        if (!isSuccess) {
            title = getString(R.string.ShengJiShiBai);
            alertTitle.setTextColor(getResources().getColor(R.color.red));
            showInfo = getString(R.string.SheBei) + mDevice.nickName + getString(R.string.ShengJiShiBaiQingShaoHZS);
        }
        alertTitle.setText(title);
        alertShow.setText(showInfo);
        alertShow.setSingleLine(false);
        alertShow.setGravity(Gravity.NO_GRAVITY);
        view.findViewById(R.id.separator).setVisibility(View.GONE);
        {
            TextView tv = (TextView) view.findViewById(R.id.name_change_cancel);
            tv.setVisibility(View.GONE);
        }

        TextView tv = (TextView) view.findViewById(R.id.name_change_ok);
        tv.setText(getString(R.string.QueDing));
        final AlertDialog dialog = alertDialog;
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isUpdateing = false;
                dialog.dismiss();
            }
        });
        if (onActivityRuning)
            alertDialog.show();
    }

    private void showUpdateProgressDialog() {
        progressValue = 0;
        mUpdateProgressDialog = new AlertDialog.Builder(this, R.style.Theme_Transparent).create();
        View layout = mUpdateProgressDialog.getLayoutInflater().inflate(R.layout.dialog_progress_value, null);
        mUpdateProgressDialog.setView(layout);
        configure_pb = (ProgressBar) layout.findViewById(R.id.configure_pb);
        configure_tv = (TextView) layout.findViewById(R.id.configure_tv);
        // The bar runs 0–125, not 0–100, so progress values must be scaled against 125 before they
        // are shown as a percentage.
        configure_pb.setMax(125);
        configure_tv.setText("0%");
        mUpdateProgressDialog.setCanceledOnTouchOutside(false);
        // Any dismissal clears isUpdateing. That includes the one done in showUpdatedResult.
        mUpdateProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                isUpdateing = false;
            }
        });
        if (onActivityRuning)
            mUpdateProgressDialog.show();
        // Message 104 is posted even when the activity is not running and the dialog was not
        // shown.
        checkHandler.sendEmptyMessageDelayed(104, 2000);
    }

    private void showUpdateDialo(final UpdateType type) {
        mProgressBar.dismiss();
        firmWareVersionName = type.getIpcupgVer();
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.Theme_Transparent).create();
        alertDialog.setCanceledOnTouchOutside(false);
        View view = alertDialog.getLayoutInflater().inflate(R.layout.dialog_update_netgate, null);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog;
        TextView alertShow = (TextView) view.findViewById(R.id.sys_show_tv);
        alertShow.setText(getText(R.string.QueRenDuiSheBei) + mDevice.nickName + getText(R.string.JinXingGuJianShengJiXBBNRW) + firmWareVersionName);

        TextView cancelTv = (TextView) view.findViewById(R.id.name_change_cancel);
        TextView okTv = (TextView) view.findViewById(R.id.name_change_ok);
        okTv.setText(getString(R.string.QueDing));
        okTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                byte flag = 0;

                // Sets bit 5 (0x20) of the first byte of the 8-byte request; the other seven bytes
                // stay zero.
                flag |= 1 << 5;

                byte[] data = new byte[8];
                data[0] = flag;
                if (flag == 0) {
                    showToast(getText(R.string.QingXuanZeYaoShengJiDWJ).toString());
                } else {
                    CPPPPIPCChannelManagement.getInstance().setUpdatefileinfo(mDevice.UID, data);
                    // Posts message 100 after 30 s and, from showUpdateProgressDialog, message 104
                    // after 2 s. The confirm dialog is dismissed before the progress dialog is
                    // built.
                    checkHandler.sendEmptyMessageDelayed(100, 30000);
                    dialog.dismiss();
                    showUpdateProgressDialog();
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isUpdateing = false;
                dialog.dismiss();
            }
        });
        if (onActivityRuning)
            alertDialog.show();
    }

    //二维码生成

    public void createQRImage(String QRdata, ImageView QR_image) {
        Bitmap bitmap = null;
        try {
            // 判断数据合法性
            if (QRdata == null || "".equals(QRdata) || QRdata.length() < 1) {
                QR_image.setVisibility(View.GONE);
                return;
            }

            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // 图像数据转换，使用了矩阵转换

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix qrMatrix = writer.encode(QRdata, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);

            // QRCodeWriter pads the code with a white margin. The code is copied out of its
            // enclosing rectangle ([left, top, width, height]) so the bitmap holds only the code,
            // plus one extra column and row.
            int[] rec = qrMatrix.getEnclosingRectangle();
            int resWidth = rec[2] + 1;
            int resHeight = rec[3] + 1;
            BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
            resMatrix.clear();

            for (int i = 0; i < resWidth; i++) {
                for (int j = 0; j < resHeight; j++) {
                    if (qrMatrix.get(i + rec[0], j + rec[1])) {
                        resMatrix.set(i, j);
                    }
                }
            }

            int w = resMatrix.getWidth();
            int h = resMatrix.getHeight();
            int[] pixels = new int[w * h];



            // Pixel (x=i, y=j) goes to j*w+i. The loops pair i with h and j with w, which holds
            // because the cropped QR matrix is square. Set bits are opaque black and clear bits
            // are opaque white.
            for (int j = 0; j < w; j++) {
                for (int i = 0; i < h; i++) {
                    if (resMatrix.get(i, j)) {
                        pixels[j * w + i] = 0xff000000;
                    } else {
                        pixels[j * w + i] = 0xffffffff;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            QR_image.setImageBitmap(bitmap);
            QR_image.setVisibility(View.VISIBLE);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }
    protected void setPopupWindowDialog(){
        determine = (Button)popupView.findViewById(R.id.textview_dialog_album);
        cacel= (Button)popupView.findViewById(R.id.textview_dialog_cancel);

        // popupView must be inflated before this is called. Focusable plus outside-touchable with
        // a background drawable lets a tap outside dismiss the popup. The background is black at
        // alpha 0x66 (102/255, about 40%).
        mPopupWindowDialog = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowDialog.setFocusable(true);
        mPopupWindowDialog.update();
        mPopupWindowDialog.setBackgroundDrawable(new ColorDrawable(0x66000000));
        mPopupWindowDialog.setOutsideTouchable(true);

    }

    @Override
    public void TimeLinePlayStatecallback(final int position) {
        // Only positions of at least 1000000000 start a seek; smaller values are ignored. The
        // position is used as UTC seconds, both for the label text and as an offset from the
        // timeline's start of day.
        if(position>=1000000000){
            if (preferisLiving) {
                // The decoder is rebuilt under H264DecoderLock only on the first seek after live
                // view, because preferisLiving is cleared further down. Later seeks reuse the same
                // decoder.
                synchronized (H264DecoderLock) {
                    if (H264Decoder != null) {
                        H264Decoder.release();
                        H264Decoder = null;
                    }
                    H264Decoder = new H264Decoder();
                    bInitH264 = true;
                }
            }
            // Resetting the hardware decoder runs on its own thread, so the release and init pair
            // does not block the caller. The lock keeps two overlapping resets from interleaving.
            if (UbiaApplication.ISVRHARDDECODE&&isLiving) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (resetHardDecoding) {
                            releaseHardDecode();
                            initMediaDecode();
                        }
                    }
                }
                ).start();
            }

            recPlayBackTimeUTC = 0;
            // bReqSerial is post-incremented, so each seek request goes out with a serial one
            // higher than the last.
            CPPPPIPCChannelManagement.getInstance().SeekBitMapPlayBack(mDevUID, position, 0L, bReqSerial++, bPlayType);
            preferisLiving=false;
            StartPlaybackAudio();
            // Audio queued before the seek belongs to the old position. It is cleared after
            // StartPlaybackAudio so the new position starts with an empty buffer.
            if(AudioBuffer!=null)
            {
                AudioBuffer.clearAll();
            }
            // The timeline is only moved if the user is not dragging it, and 100 ms after the
            // seek. Example: position = start of day + 3600 scrolls to 3600, one hour into the
            // day.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if(!myHorizontalScrollView.isScrolling){
                        int dayOffset=position-myHorizontalScrollView.getToadyStartTime();
                        CPPPPIPCChannelManagement.getInstance().setgetCountBack(LiveViewYLianIPCActivity.this);
                        myHorizontalScrollView.scrollToTime(dayOffset);
                        rockbacktoLive_photo.setText(""+DateUtils.utc_SecToTime(position));
                    }else{
                        LogHelper.e("error","设备正在操作！！！！！！！！！！");
                    }
                }
            }, 100);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(rockbacktoLive_photo!=null){
                        rockbacktoLive_photo.setText(""+DateUtils.utc_SecToTime(position));
                        rockbacktoLive_photo.setVisibility(View.VISIBLE);
                    }
                    if(mProgressBar!=null){
                        mProgressBar.show();
                    }
                    isChangeingDate = false;
                    isSrollToCurrentTime =false;
                }
            });
            StartisIFrame = false;
        }
    }


    private void setPausePlay()
    {
        LogHelper.i("onTouch","button_say.StartAudio setPausePlay" );
        CPPPPIPCChannelManagement.getInstance().PauseBitMapPlayPlayBack(this.mDevUID,bPlayType);
    }
    private void setResumePlay()
    {
        LogHelper.i("onTouch","button_say.StartAudio setResumePlay" );
        CPPPPIPCChannelManagement.getInstance().PauseBitMapResumePlayBack(this.mDevUID,bPlayType);
    }

    @Override
    public void countback(int count) {
        // This is hysteresis on the count reported by the device. Above 300 and rising past
        // pauseCount, playback pauses. Below 150 and falling under pauseCount, it resumes. Between
        // 150 and 300 nothing happens.
        if(count>300){
            if(count>pauseCount)
            {
                dirCount++;
                // The direction must be seen more than 10 times, so the 11th qualifying call acts.
                // Example: with pauseCount 0, eleven calls with 400 pause and set pauseCount to
                // 400. dirCount is only reset here, so counts from both branches add up.
                if(dirCount>10)
                {
                    pauseCount =count;
                    dirCount =0;
                    // pauseCount and dirCount are still updated when playback has ended; only the
                    // pause request is skipped.
                    if(isPlayend){
                        return;
                    }
                    setPausePlay();
                }
            }}else if(count<150){
            if(count<pauseCount)
            {
                dirCount++;
                if(dirCount>10)
                {
                    pauseCount =count;
                    dirCount =0;
                    if(isPlayend){
                        return;
                    }
                    setResumePlay();
                }
            }
        }
    }
    @Override
    public void TimeTickback(int seconds) {
    }
    protected void StartPlaybackAudio() {
        LogHelper.i("onTouch", "button_say.StartAudio");
        // Creating the player, clearing the buffer and starting playback happen as one step under
        // this activity's lock. The buffer is cleared before start so no stale samples play.
        synchronized (this) {
            AudioBuffer = com.media.audio.AudioBuffer.getInstance();
            audioPlayer = AudioPlayer.create(AudioBuffer,this,this);
            StartEcho();
            AudioBuffer.clearAll();
            audioPlayer.start();
            autoSetAudioVolumn();
            CPPPPIPCChannelManagement.getInstance().PPPPStartAudio_Thread(this.mDevUID);
        }
        IsmVoiceComeFromDev = true;
        if(UIFuntionUtil.useUnCludeKeeperView()&&!isHorizontal){
            live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_on02);
        }else{
            live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
        }
        IsmVoiceComeFromDev = true;
    }

    @Override
    public void shouldClearBuffer() {
        LogHelper.i("AudioBuffer", "shouldClearBuffer.AudioBuffer.ClearAll");
        if(AudioBuffer != null)
            AudioBuffer.clearAll();
    }
    public void PlayDataTime(long TimeTick) {
        LogHelper.i("AudioBuffer", "shouldClearBuffer.AudioBuffer timetick=" + TimeTick);
        MyCamera camera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID) ;
        // When no camera exists for mDevUID, the time tick is dropped.
        if(camera != null) {
            camera.setTimeTick(TimeTick);
        }
        return;
    }
    @Override
    public void TimeLinePlayRockTimecallback(final int second) {
        // The callback may arrive off the UI thread, so the label is updated through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            public void run() {
                System.out.println("TimeLinePlayRockTimecallback  -->"+ DateUtils.secToTime(second)+", mTimeHHMMSS = "+second);
                rockbacktoLive_photo.setText(""+DateUtils.secToTime(second));
            }

        });
    }

    /**
     * The timeline filter chosen in the record filter dialog: -1, 2 or 13.
     */
    private byte bPlayType;
    private AlertDialog mSettingChangeRecordFilterDialog;

    private ImageButton img_control_runrefresh;
    /**
     * When true, the password shows as plain text with the "seen" icon.
     */
    private boolean flag_showpsd;

    RelativeLayout vr_mode_gray_iv_rl;

    SquareLayout glview_squareLayout;
    private int monitorNormalNewLeft;
    private int monitorNormalNewTop;

    // Set when the monitor's rotation changes and its scale data has to be applied again
    private boolean isNeedChangeMonitorScaleData;


    /**
     * Cleared when a new playback date is confirmed.
     */
    private boolean preferisLiving;


    protected void bottomBtn() {
        determine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The flags are set first, then the live stream, audio and talk are stopped before
                // the timeline moves to the picked date.
                isChangeingDate = true;
                isSrollToCurrentTime = true;
                StartisIFrame = false;
                preferisLiving = false;
                CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
                StopAudio();
                StopTalk();

                // The string from wheelMain.getTime() is parsed with the pattern "yyyy-MM-dd HH:mm".
                long chosenTime = DateUtils.getLongTime("yyyy-MM-dd HH:mm", wheelMain.getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(chosenTime);
                year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12. For example, MONTH 0
                // gives month 1.
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                // A year below 10 makes the timeline reset its current time first, so the day,
                // month and year set next apply to a reset view.
                if (myHorizontalScrollView.getCurrentYear() < 10) {
                    myHorizontalScrollView.initCurrentTime();
                }
                myHorizontalScrollView.setCurrentDay(day);
                myHorizontalScrollView.setCurrentMonth(month);
                myHorizontalScrollView.setCurrentYear(year);
                myHorizontalScrollView.invalidate();

                if (live_time_tv != null) {
                    live_time_tv.setText("" + DateUtils.getLocalTime(chosenTime));
                }
                if ((mPopupWindowDialog != null) && (mPopupWindowDialog.isShowing()))
                    mPopupWindowDialog.dismiss();


                // The timeline bitmap is fetched again only after the new date is set.
                getTimeLineBitmap();
            }
        });

        cacel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if ((mPopupWindowDialog != null) && (mPopupWindowDialog.isShowing())) {
                    mPopupWindowDialog.dismiss();
                }
            }
        });
    }

    private void setLive(boolean live) {
        this.isLiving = live;
    }

    public void autoSetAudioVolumn() {

    }

    /**
     * The target has the source's width and height, and the circle's radius is half the width. For
     * a 200×100 source, the center is (100, 50) with radius 100, so the circle is cut off at the
     * top and bottom. Integer division rounds odd widths down: 101 gives center and radius 50.
     */
    private Bitmap createCircleImage(Bitmap source) {
        int height = source.getHeight();
        final Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        /**
         * Create a blank bitmap as wide and as high as the source
         * and a canvas drawing on it
         */
        Bitmap target = Bitmap.createBitmap(source.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        /**
         * Draw a circle
         * param1 center x
         * param2 center y
         * param3 radius
         * param4 paint
         * */
        canvas.drawCircle(source.getWidth() / 2, height / 2, source.getWidth() / 2, paint);

        /**
         * Set the drawing mode in which the source diagram overlaps with the target
         */
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Pixels outside the circle stay transparent.
        canvas.drawBitmap(source, 0, 0, paint);

        return target;
    }

    /**
     * Shows the dialog that filters the timeline recordings by type
     */
    private void showRecordFilterDialo() {
        mSettingChangeRecordFilterDialog = new AlertDialog.Builder(this).create();
        View view = mSettingChangeRecordFilterDialog.getLayoutInflater()
                .inflate(R.layout.item_ipc_setting_choose, null);
        mSettingChangeRecordFilterDialog.setView(view);

        TextView setting_title_tv = (TextView) view.findViewById(R.id.setting_title_tv);
        TextView allTypesTv = (TextView) view.findViewById(R.id.options01_tv);
        TextView allDayTv = (TextView) view.findViewById(R.id.options02_tv);
        TextView alarmRecordTv = (TextView) view.findViewById(R.id.options03_tv);


        setting_title_tv.setText(getString(R.string.ShiJianZhouHuiFangShaiX));
        allTypesTv.setText(getString(R.string.QuanBuLeiXing));
        allTypesTv.setVisibility(View.VISIBLE);

        allDayTv.setText(getString(R.string.QuanTianHouLuXiang));
        allDayTv.setVisibility(View.VISIBLE);

        alarmRecordTv.setText(getString(R.string.BaoJingLuXiang));
        alarmRecordTv.setVisibility(View.VISIBLE);

        if (bPlayType == -1) {
            allTypesTv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (bPlayType == 2) {
            allDayTv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (bPlayType == 13) {
            alarmRecordTv.setTextColor(getResources().getColor(R.color.blue_light));
        }
        allTypesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bPlayType = -1;
                mSettingChangeRecordFilterDialog.dismiss();
                // The timeline gets the new type before the bitmap is fetched again, so the redraw
                // uses the new filter.
                myHorizontalScrollView.setCurrentShowEventType(bPlayType);
                getTimeLineBitmap();
            }
        });

        allDayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bPlayType = 2;
                mSettingChangeRecordFilterDialog.dismiss();
                myHorizontalScrollView.setCurrentShowEventType(bPlayType);
                getTimeLineBitmap();
            }
        });

        alarmRecordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bPlayType = 13;
                mSettingChangeRecordFilterDialog.dismiss();
                myHorizontalScrollView.setCurrentShowEventType(bPlayType);
                getTimeLineBitmap();
            }
        });

        // The dialog is shown only while onActivityRuning is set.
        if (onActivityRuning) {
            mSettingChangeRecordFilterDialog.show();
        }
    }

    /**
     * A last snapshot is taken before all speaking is stopped.
     */
    private void changeCameraView() {
        lastsnap();
        StopAllSpeak();
        LogHelper.i("IOTCamera", "this.mCamera\t\tthis.finish();");
    }

    /*
     * Asks for a new device password, saves it and reconnects
     */
    private void showinputNewPWDDialo(final DeviceInfo info) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = dialog.getLayoutInflater().inflate(R.layout.item_camera_pwd_change_home, null);
        dialog.setView(dialogView);

        camera_connect_pwd_et = (EditTextDrawable) dialogView.findViewById(R.id.camera_connect_pwd_et);

        TextView name_change_cancel = (TextView) dialogView.findViewById(R.id.name_change_cancel);

        TextView name_change_ok = (TextView) dialogView.findViewById(R.id.name_change_ok);
        name_change_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String input = camera_connect_pwd_et.getText().toString();
                // Empty input shows a message and leaves the dialog open. A null info also leaves
                // it open and changes nothing.
                if (input.length() == 0) {
                    getHelper().showMessage(R.string.QingWanShanXinXi);
                    return;
                }
                if (info != null) {
                    DatabaseManager dbManager = new DatabaseManager(LiveViewYLianIPCActivity.this);
                    // The device row is saved before the in-memory info changes. pwd below is
                    // then read back from info.viewPassword.
                    dbManager.updateDeviceInfoByDBID(info.DBID, info.UID, info.nickName, "", "", info.viewAccount,
                            input, info.EventNotification, info.channelIndex, info.isPublic);
                    info.viewPassword = input;
                    info.connectionStatus = 6;
                    dialog.dismiss();

                    LogHelper.d("test", "33333333");
                    LogHelper.d("test", "55555555");
                    String uid = info.UID;
                    String user = info.viewAccount;
                    String pwd = info.viewPassword;
                    CPPPPIPCChannelManagement.getInstance().StopPPPP(uid);
                    // This gives the stop a pause before restarting with the new password. The
                    // click runs on the UI thread, so that thread is held for 300 ms. An interrupt
                    // is ignored and the restart still happens.
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                    }

                    CPPPPIPCChannelManagement.getInstance().StartPPPP(info.nickName, uid, user, pwd, "");
                }
            }
        });
        name_change_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // setCompoundDrawables draws with each drawable's own bounds, so the bounds are set here.
        // Without them the icons would have zero size.
        showpsdOn = getResources().getDrawable(R.drawable.guide_connect_step03_icon_seen);
        showpsdOff = getResources().getDrawable(R.drawable.guide_connect_step03_icon_unseen);
        showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight());
        showpsdOff.setBounds(0, 0, showpsdOff.getIntrinsicWidth(), showpsdOff.getIntrinsicHeight());
        camera_connect_pwd_et.setDrawableListener(drawableListener);
        // The dialog is shown only while onActivityRuning is set.
        if (onActivityRuning) {
            dialog.show();
        }
    }

    private void toggleShowpsd() {
        if (flag_showpsd) {
            // Only the right drawable (index 2) is replaced. The left, top and bottom drawables
            // are kept as they are.
            camera_connect_pwd_et.setCompoundDrawables(camera_connect_pwd_et.getCompoundDrawables()[0],
                    camera_connect_pwd_et.getCompoundDrawables()[1], showpsdOn,
                    camera_connect_pwd_et.getCompoundDrawables()[3]);
            camera_connect_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            camera_connect_pwd_et.setCompoundDrawables(camera_connect_pwd_et.getCompoundDrawables()[0],
                    camera_connect_pwd_et.getCompoundDrawables()[1], showpsdOff,
                    camera_connect_pwd_et.getCompoundDrawables()[3]);
            camera_connect_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // This puts the cursor back at the end of the text after the transformation method
        // changes.
        camera_connect_pwd_et.setSelection(camera_connect_pwd_et.getText().length());
    }

    /*
     * Sets up the video view: the panoramic view for full-view cameras,
     * the normal monitor otherwise, or the privacy image in private mode
     */
    private void updateVRmodeView(DeviceInfo info) {
        // For company code "13" with full-view support, OSD support is switched off on this
        // DeviceInfo before the views are set up.
        if (("13".equals(companyCode) && (info.getFgSupportFullView() == 1))) {
            info.setFgSupportOsd(0);
        }
        defaultFullRadio = 0.8f;
        defaultRadio = 0.618f;

        vr_mode_gray_iv_rl = (RelativeLayout) findViewById(R.id.vr_mode_gray_iv_rl);
        img_control_runrefresh = (ImageButton) findViewById(R.id.img_control_runrefresh);
        if (img_control_runrefresh != null) {
            img_control_runrefresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each click flips the state and updates the button to match.
                    isruningRefresh = !isruningRefresh;
                    setImg_control_runrefresh();
                }
            });
            setImg_control_runrefresh();
        }

        glview_squareLayout = (SquareLayout) findViewById(R.id.glview_squareLayout);

        if (!isPrivateMode) {
            // The panoramic branch needs info to be non-null, a nonzero VR mode and full-view
            // support equal to 1. Every other case takes the normal branch.
            if ((info != null) && (info.getVrmode() != 0) && (info.getFgSupportFullView() == 1)) {
                // Shows the install mode icon when enabled
                if ((right_image2 != null) && (true == UIFuntionUtil.showFindCamInstallMode())) {
                    if (info.isDoolBell) {
                        right_image2.setVisibility(View.GONE);
                    } else {
                        right_image2.setVisibility(View.VISIBLE);
                    }
                    if (info.getInstallmode() == 4) {
                        right_image2.setBackgroundResource(R.drawable.add_icon_equipment_down_360);
                    } else {
                        right_image2.setBackgroundResource(R.drawable.add_icon_equipment_forward_180);
                    }
                }

                // The previous panoramic view is recycled and detached before the lookup, so it no
                // longer holds the camera.
                if (monitorGlview != null) {
                    monitorGlview.recycled();
                    monitorGlview.deattachCamera();
                }

                monitorGlview = null;

                monitorGlview = (GLView) findViewById(R.id.monitorLayout_glview);
                if (!isHorizontal) {
                    findViewById(R.id.live_amplify_vertical_rl).setVisibility(View.GONE);
                }
                if (monitor_rl != null) {
                    monitor_rl = null;
                }

                monitor_rl = (RelativeLayout) findViewById(R.id.monitor_rl);

                if (img_control_runrefresh != null) {
                    img_control_runrefresh.setVisibility(View.VISIBLE);
                }
                if (monitorGlview != null) {
                    monitorGlview.setVisibility(View.VISIBLE);
                }

                // The normal monitor is detached and hidden, so only the panoramic view is
                // attached to the camera.
                if (monitorNormal != null) {
                    monitorNormal.deattachCamera();
                    monitorNormal.setVisibility(View.GONE);
                }

                if (glview_squareLayout != null)
                    glview_squareLayout.setVisibility(View.VISIBLE);

                // The camera is attached before the install mode, snapshot, orientation and
                // handler are passed on.
                monitorGlview.attachCamera(mMyCamera, info.getInstallmode(), info);
                monitorGlview.setVisibility(View.VISIBLE);

                monitorGlview.setCameraPutModel(info.getInstallmode());
                monitorGlview.receiveFrameData(info.getSnapshot());
                monitorGlview.setIsHorizontal(isHorizontal);
                monitorGlview.setHandle(mHandler);
                if (vr_mode_gray_iv_rl != null)
                    vr_mode_gray_iv_rl.setVisibility(View.VISIBLE);
                if (text_time != null) {
                    text_time.setVisibility(View.VISIBLE);
                }
                // The panoramic view gets equal sides (960, 960). The normal monitor and private
                // mode use 16, 9.
                resetMonitorViewHeight(960, 960);

            } else { // Normal camera view
                if (right_image2 != null) {
                    right_image2.setVisibility(View.GONE);
                }

                // After a configuration change, the old Monitor is detached and recycled before a
                // fresh lookup. Otherwise an existing Monitor is reused as is.
                if (isChangeonConfigChange) {
                    if (monitorNormal != null) {
                        monitorNormal.deattachCamera();
                        monitorNormal.recycled();
                    }
                    monitorNormal = null;
                    monitorNormal = (Monitor) findViewById(R.id.monitorLayout_nomal);
                } else {
                    if (monitorNormal == null) {
                        monitorNormal = (Monitor) findViewById(R.id.monitorLayout_nomal);
                    }
                }

                // With no Monitor in the layout, the method returns here and skips the
                // private-mode handling below.
                if (monitorNormal == null)
                    return;

                // The flag is cleared only once a Monitor has been found.
                isChangeonConfigChange = false;
                monitorNormal.setIsHorizontal(isHorizontal);

                monitorNormal.setPlayersOperationsInterface(new Monitor.PlayersOperationsInterface() {
                    @Override
                    public void changeScaleValue(String scale) {
                        Message msg = new Message();
                        msg.what = 104;
                        msg.obj = scale;
                        // Zoom changes go to mZoomHandler as message 104, with the value string in
                        // obj.
                        mZoomHandler.sendMessage(msg);
                    }

                    @Override
                    public void changeScaleAndData(float scaleValue, Rect pRect) {
                        monitorNormalScaleValue = scaleValue;
                        Rect tempRect = new Rect();
                        tempRect.set(pRect);
                        // The rectangle is copied into a new Rect, so later changes the Monitor
                        // makes to pRect do not alter the stored value.
                        monitorNormalRect = tempRect;
                    }

                    @Override
                    public void changeOffSetTo(int left, int top) {
                        monitorNormalNewLeft = left;
                        monitorNormalNewTop = top;
                    }

                    @Override
                    public void changeRotationMode() {

                        // This only sets a flag. The stored scale data is applied again when
                        // startSetScaleData is called.
                        isNeedChangeMonitorScaleData = true;
                    }

                    @Override
                    public void startSetScaleData() {

                        // This reapplies the last scale and rectangle stored by
                        // changeScaleAndData. monitorNormalRect is still null if that callback has
                        // not run yet.
                        monitorNormal.setScaleData(isHorizontal, monitorNormalScaleValue, monitorNormalRect);
                    }
                });

                monitorNormal.setHandle(mHandler);
                monitorNormal.invalidate();

                monitorNormal.setmUid(mDevUID);
                // The activity listens for clicks on the monitor only in landscape.
                if (isHorizontal) {
                    monitorNormal.setOnClickListener(this);
                }
                if (!isHorizontal) {
                    findViewById(R.id.live_amplify_vertical_rl).setVisibility(View.VISIBLE);
                    if (monitor_rl != null) {
                        monitor_rl = null;
                    }

                    monitor_rl = (RelativeLayout) findViewById(R.id.monitor_rl);
                    if (vr_mode_gray_iv_rl != null)
                        vr_mode_gray_iv_rl.setVisibility(View.GONE);
                    resetMonitorViewHeight(16, 9);
                }

                if (monitorNormal != null) {
                    monitorNormal.attachCamera(info.getSnapshot());
                    monitorNormal.setVisibility(View.VISIBLE);
                }

                if (glview_squareLayout != null)
                    glview_squareLayout.setVisibility(View.GONE);
                if (monitorGlview != null) {
                    monitorGlview.setVisibility(View.GONE);
                }

                if (img_control_runrefresh != null) {
                    img_control_runrefresh.setVisibility(View.GONE);
                }

                monitorNormal.setIsHorizontal(isHorizontal);
                monitorNormal.setHandle(mHandler);

                if (text_time != null) {
                    text_time.setVisibility(View.GONE);
                }
            }
        }

        // In private mode, the privacy image and unlock row are shown, and both video views are
        // detached and hidden.
        if (isPrivateMode) {
            if (saveImage_iv != null) {
                saveImage_iv.setBackgroundResource(R.drawable.live_pics_cctv_bg_privacy);
                saveImage_iv.setVisibility(View.VISIBLE);
                LinearLayout unlock_ll = (LinearLayout) findViewById(R.id.unlock_ll);
                if (unlock_ll != null) {
                    unlock_ll.setVisibility(View.VISIBLE);
                }

                if (glview_squareLayout != null)
                    glview_squareLayout.setVisibility(View.GONE);
                if (monitorGlview != null) {
                    monitorGlview.deattachCamera();
                    monitorGlview.setVisibility(View.GONE);
                }

                if (monitorNormal != null) {
                    monitorNormal.deattachCamera();
                    monitorNormal.setVisibility(View.GONE);
                }
            }
            if (text_time != null) {
                text_time.setVisibility(View.GONE);
            }

            resetMonitorViewHeight(16, 9);
        } else {
            // Outside private mode, the privacy image and unlock row are hidden.
            if (saveImage_iv != null) {
                saveImage_iv.setBackgroundResource(R.drawable.live_pics_cctv_bg_privacy);
                saveImage_iv.setVisibility(View.GONE);
                LinearLayout unlock_ll = (LinearLayout) findViewById(R.id.unlock_ll);
                if (unlock_ll != null) {
                    unlock_ll.setVisibility(View.GONE);
                }
            }
        }
    }

	private DeviceBlueToothSystemInfo mCurDeviceBlueToothSystemInfo;

	private void setVrmode(int vrmode) {
		if( isvrmode_iv!=null){
		// 0 means off; any other value shows the switch on. Does nothing if the view is not set.
		if (vrmode == 0) {
			isvrmode_iv.setImageResource(R.drawable.setting_switch_off);
		} else {isvrmode_iv.setImageResource(R.drawable.setting_switch_on);
			
		}
		}
	}

	private void resetMonitorViewHeight(float width, float height) {
		if (isHorizontal) {

		} else {
			// Only portrait layout is resized. Zero sizes and square frames are ignored.
			if (height != 0 && width != 0&& height != width) {
				// && binds tighter than ||, so private mode alone enables this branch even on VR
				// or full-view devices.
				if (mDevice.getVrmode() == 0
						&& mDevice.getFgSupportFullView() == 0
						|| isPrivateMode) {
					// Height over width, e.g. 1280x720 gives 0.5625; on a 1080-pixel-wide screen
					// the views become 607 pixels tall.
					float radio = height / width;  
					// The 0.01 tolerance skips relayout when the ratio barely changes between
					// frames.
					if (Math.abs(defaultRadio - radio) > 0.01) {
						int screenWidth = this.getWindowManager()
								.getDefaultDisplay().getWidth();
						int screenHeight = this.getWindowManager()
								.getDefaultDisplay().getHeight();
						double minHeight = screenWidth * defaultRadio;
						RelativeLayout.LayoutParams monitorParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								(int) (screenWidth * radio));

						if (monitorGlview != null) {
							monitorGlview.setLayoutParams(monitorParams);
						}
						if (monitorNormal != null) {
							monitorNormal.setLayoutParams(monitorParams);
						}
						if (monitor_rl != null) {
							monitor_rl.setLayoutParams(monitorParams);
						}
						// Storing the ratio makes later calls with the same frame size no-ops.
						defaultRadio = radio;
					}
				}
			}
			// full-view VR devices use the fixed full-view ratio
			if (mDevice.getVrmode() != 0
					&& (defaultRadio != defaultFullRadio)
					&& mDevice.getFgSupportFullView() == 1
					&& !isPrivateMode) {
				int displayWidth = this.getWindowManager().getDefaultDisplay()
						.getWidth();
				RelativeLayout.LayoutParams monitorParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) (displayWidth * defaultFullRadio));
				RelativeLayout.LayoutParams glParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				if (monitor_rl != null) {
					monitor_rl.setLayoutParams(monitorParams);
				}
				if (monitorGlview != null) {
					monitorGlview.setLayoutParams(glParams);
				}
				if (monitorNormal != null) {
					monitorNormal.setLayoutParams(monitorParams);
				}
				defaultRadio = defaultFullRadio;
			}

		}
	}
	private ImageView music_voice_img;
	private TextView music_play_alltime_tv;
	private AlwaysMarqueeTextView music_title;
	private ImageView music_collection_img;
	private ImageView music_play_mode_img;
	private SeekBar music_voice_seekbar;

	private void initMusicPanelView() {
		findViewById(R.id.music_ku).setOnClickListener(mDeviceMusicViewOnClick);
		findViewById(R.id.musci_menu).setOnClickListener(
				mDeviceMusicViewOnClick);
		music_title = (AlwaysMarqueeTextView) findViewById(R.id.music_title);
		music_collection_img = (ImageView) findViewById(R.id.music_collection_img);
		music_collection_img.setOnClickListener(mDeviceMusicViewOnClick);
		music_play_time_tv = (TextView) findViewById(R.id.music_play_time_tv);
		music_play_alltime_tv = (TextView) findViewById(R.id.music_play_alltime_tv);
		music_play_mode_img = (ImageView) findViewById(R.id.music_play_mode_img);
		findViewById(R.id.music_play_mode_ll).setOnClickListener(
				mDeviceMusicViewOnClick);
		findViewById(R.id.play_last_ll).setOnClickListener(
				mDeviceMusicViewOnClick);
		findViewById(R.id.play_pause_ok_ll).setOnClickListener(
				mDeviceMusicViewOnClick);
		findViewById(R.id.play_next_ll).setOnClickListener(
				mDeviceMusicViewOnClick);
		findViewById(R.id.music_voice_ll).setOnClickListener(
				mDeviceMusicViewOnClick);
		music_voice_img = (ImageView) findViewById(R.id.music_voice_img);
		play_pause_ok_img = (ImageView) findViewById(R.id.play_pause_ok_img);
		music_play_seekbar = (SeekBar) findViewById(R.id.music_play_seekbar);
		music_voice_seekbar = (SeekBar) findViewById(R.id.music_voice_seekbar);

		// Speaker volume runs from 0 to 255, and the device's speakervolume is expected in that
		// range.
		music_voice_seekbar.setMax(255);
		music_voice_seekbar.setProgress(mDevice.speakervolume);
		
		if(music_voice_seekbar.getProgress()>0){
			music_voice_img.setImageResource(R.drawable.music_sound_press);
		}else {
			music_voice_img.setImageResource(R.drawable.music_sound);
		}

		music_play_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Seeking is sent only when a track is playing; otherwise the bar snaps
						// back to 0.
						if (mCurrentPlayMusicInfo != null) {
							CPPPPIPCChannelManagement.getInstance()
									.controlMusicPlayStatusWithTime(
											mDevUID, seekBar.getProgress());
						} else {
							seekBar.setProgress(0);
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Progress is in seconds and shown as minutes and seconds.
						music_play_time_tv.setText(DateUtils
								.secToTimeMinuteAndSecond(progress, false));
					}
				});

		music_voice_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Volume is sent once on release, not while dragging; the progress bar
						// stays up until a response hides it.
						CPPPPIPCChannelManagement.getInstance()
								.SetSpeakParam(mDevice.UID, seekBar.getProgress());
						spvalue = seekBar.getProgress();
						mProgressBar.show();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
					}
				});
		initMusicCallback();
		setPlayModeView(playMode);
		// This sets the volume icon again from isShowMusicVoiceView, so the icon chosen from the
		// volume above does not last.
		setMusicVoiceView();
	}

	private void setMusicVoiceView() {
		if (isShowMusicVoiceView) {
			music_voice_img.setImageResource(R.drawable.music_sound_press);
			music_voice_seekbar.setVisibility(View.VISIBLE);
		} else {
			music_voice_img.setImageResource(R.drawable.music_sound);
			music_voice_seekbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Modes 0 to 3 map to order, single, single-one and random; any other value is stored but
	 * leaves the icon unchanged.
	 */
	private void setPlayModeView(int mode) {
		playMode = mode;
		if (playMode == 0) {
			music_play_mode_img.setImageResource(R.drawable.music_order);
		} else if (playMode == 1) {
			music_play_mode_img.setImageResource(R.drawable.music_single);
		} else if (playMode == 2) {
			music_play_mode_img.setImageResource(R.drawable.music_single_one);
		} else if (playMode == 3) {
			music_play_mode_img.setImageResource(R.drawable.music_random);
		}
	}

	private void initMusicCallback() {
		XiMaLaYaMusicCallback.getInstance().setCallback(
				new XiMaLaYaMusicInterface() {
					@Override
					public void getCurrentMusicPlayStatusCallback(
							DeviceMusicInfo deviceMusicInfo) {
						// A zero or negative total time means no track, so the current track is
						// cleared and no UI update is posted.
						if (deviceMusicInfo.getTotal_time_sec() > 0) {
							// While isStopPlayMusic is set, status updates are ignored so the
							// panel is not refreshed.
							if (!isStopPlayMusic) {
								mCurrentPlayMusicInfo = deviceMusicInfo;
								playState = deviceMusicInfo.getPlayStatus();
								if (play_pause_ok_img != null)
									mMusicHandler.sendEmptyMessage(101);
								mHandler.sendEmptyMessage(103);
							}
						} else {
							mCurrentPlayMusicInfo = null;
						}
					}

					@Override
					public void getCurrentMusicPlayStatusCallback(int playstatus) {

					}

					@Override
					public void getSongListCallback(boolean result,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void getMusicListCallback(boolean result,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void getAlbumVoiceFileListCallback(boolean result,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void getCategoryRecommendCallback(boolean result,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void getMusicAlbumListCallback(boolean result,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void delHistoryMusicCallback(boolean result) {
					}

					@Override
					public void getHistoryPlayListCallback(boolean result,
							DeviceMusicInfo deviceMusicInfo, boolean isEndAll) {
					}

					@Override
					public void getCollectionMusicCallback(boolean result,
							boolean isDevice,
							DeviceMusicInfo deviceMusicInfo_collect) {
					}

					@Override
					public void delLastTimePlayListCallback(boolean result) {
					}

					@Override
					public void playHistoryMusicCallback(boolean result) {
					}

					@Override
					public void controlMusicPlayStatusCallback(boolean result) {
						// On success the status is asked for again so the panel shows the device's
						// real state.
						if (result) {
							CPPPPIPCChannelManagement.getInstance()
									.getCurrentMusicPlayStatus(mDevUID);
						} else {
							mMusicHandler.sendEmptyMessage(102);
						}
					}

					@Override
					public void controlMusicPlayStatusWithTimeCallback(
							boolean result) {
						// A failed seek posts two messages, 102 and then 104, on the music
						// handler.
						if (!result) {
							mMusicHandler.sendEmptyMessage(102);
							mMusicHandler.sendEmptyMessage(104);
						} else {
							CPPPPIPCChannelManagement.getInstance().getCurrentMusicPlayStatus(mDevUID);
						}
					}

					@Override
					public void downLoadXMLYMusicCallback(boolean success) {
					}

					@Override
					public void getDownLoadMusicListCallback(boolean success,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void delDownLoadMusicCallback(boolean success) {
					}

					@Override
					public void getDownLoadMusicStatusCallback(boolean success,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void searchMusicCallback(boolean success,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void getMusicCategoryListCallback(boolean result,
							boolean isDevice, byte[] data) {

					}

					@Override
					public void addFavoriteTrackCallback(boolean result) {
						if (result) {
							mMusicHandler.sendEmptyMessage(100);
							CPPPPIPCChannelManagement.getInstance().getCurrentMusicPlayStatus(mDevUID);
						} else {
							mMusicHandler.sendEmptyMessage(102);
						}
					}

					@Override
					public void delFavoriteTrackCallback(boolean result) {
						if (result) {
							mMusicHandler.sendEmptyMessage(100);
							CPPPPIPCChannelManagement.getInstance().getCurrentMusicPlayStatus(mDevUID);
						} else {
							mMusicHandler.sendEmptyMessage(102);
						}
					}

					@Override
					public void setMusicPlayModeCallback(boolean result) {
						if (!result) {
							mMusicHandler.sendEmptyMessage(102);
						} else {
							// The click handler sends the mode after the one shown.
							runOnUiThread(new Runnable() {
								public void run() {
									setPlayModeView((playMode + 1) % 4);
								}
							});
						}
					}

					@Override
					public void getLastTimePlayListCallback(boolean success,
							boolean isDevice,
							DeviceMusicInfo deviceMusicInfo_collect) {
					}

					@Override
					public void getMusicTagCallback(boolean result,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void getBlueToothMusicListCallback(boolean result,
							boolean isDevice, byte[] data) {
					}

					@Override
					public void getCurBtPlayMusicStatusCallback(
							boolean success, DeviceBlueToothMusicInfo info) {
						if (success) {
							// Bluetooth status follows the same stop rule as the regular music
							// status.
							if (!isStopPlayMusic) {
								mCurDeviceBlueToothMusicInfo = info;
								mHandler.sendEmptyMessage(103);
							}
						} else {
						}
					}

					@Override
					public void getBtPlaySystemStatusCallback(boolean success,
							DeviceBlueToothSystemInfo info) {
						if (success) {
							mCurDeviceBlueToothSystemInfo = info;
						}
					}

					@Override
					public void controlBtPlayModeCallback(boolean success) {
						if (success) {
							CPPPPIPCChannelManagement.getInstance()
									.getCurBtPlayMusicStatus(mDevUID);
						}
					}

					@Override
					public void setBtPlayVoiceCallback(boolean success) {
					}

					@Override
					public void selectBtPlayFileCallback(boolean success) {
					}

					@Override
					public void setBtPlayInputModeCallback(boolean success) {
					}

					@Override
					public void setBtPlayModeCallback(boolean success) {
					}

					@Override
					public void setBtPlayProgressCallback(boolean success) {
					}

					@Override
					public void playXMLYAlbumCallback(boolean success) {
					}
				});

	}
	
	/**
	 * Creates and starts an H.264 hardware decoder.
	 */
	private void initMediaDecode() {
		// The 100x100 size only satisfies createVideoFormat; the real frame size comes from the
		// stream and is read back from the output format.
		try {
				LogHelper.d("MediaCodec", "MediaCodec  MediaFormat initMediaDecode ");
				MediaFormat mediaFormat = MediaFormat.createVideoFormat(
						"video/avc", 100, 100);
				mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
						MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
				mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
				mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
				mediaFormat
						.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
				decoder = MediaCodec.createDecoderByType("video/avc");
				decoder.configure(mediaFormat, null, null, 0);
				decoder.start();
				isHardDecodeInitialSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the decoder field ends up null, so hardDecode returns at once and the
			// success flag stays false.
			releaseHardDecode();
		}	
	}
	
	 /**
     * Releases the hardware decoder.
     */
    public void releaseHardDecode(){
        // Safe to call repeatedly; nulling the field makes later hardDecode calls return early.
        if(decoder!=null){
            LogHelper.d("MediaCodec", "MediaCodec  MediaFormat releaseHardDecode ");
            decoder.release();
            decoder=null;
        }
    }
    public  AVFrameQueue VideoFrameQueue = new AVFrameQueue();
      /**
     * Feeds one frame to the hardware decoder and queues the decoded output.
     */
    private   synchronized void hardDecode(String UID, byte[] buf, int avFrameType, int length, int onlineNum, int timestamp,int show_timestamp, AVFrame avFrame){
        if (decoder == null) {
            return;
        }
        // Once any I-frame arrives the flag stays set for this activity, so only frames before the
        // first keyframe are dropped; a decoder cannot start from a P-frame.
        if(avFrameType == 1){
        	StartisIFrame = true;
        }
        if(!StartisIFrame){
        	return ;
        }
        ByteBuffer[] inputBuffers = decoder.getInputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // A zero timeout never blocks the caller; if no input buffer is free, this frame is
        // dropped, but a pending output buffer is still drained below.
        int inputBufIndex = decoder.dequeueInputBuffer(0);
        if (inputBufIndex >= 0) {
            ByteBuffer inputBuf = inputBuffers[inputBufIndex];
            ((Buffer) inputBuf).clear();
            inputBuf.put(buf, 0, buf.length);
            decoder.queueInputBuffer(inputBufIndex, 0, buf.length, 0, 0);
        }
            // At most one output buffer is taken per call, so decoded output trails input by
            // however many frames the codec holds back.
            int outputBufIndex = decoder.dequeueOutputBuffer(bufferInfo,0);           
            if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            	return ;
            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {

            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = decoder.getOutputFormat();
                int width = format.getInteger(MediaFormat.KEY_WIDTH);
            } else if (outputBufIndex < 0) {

            } else {            	
                boolean doRender = (bufferInfo.size != 0);
                ByteBuffer outputBuffer = decoder.getOutputBuffers()[outputBufIndex];

                byte[] outData = new byte[bufferInfo.size];

                Log.i("Monitor", ">>>>>>>>######## bufferInfo.size =" + bufferInfo.size);
                if (outputBuffer != null) {
                    Log.i("Monitor", ">>>>>>>>outputBuffer != null");
                    outputBuffer.get(outData);
                    ((Buffer) outputBuffer).clear();
                    if(outData.length > 0 ){
                    	MediaFormat format = decoder.getOutputFormat();
                    	int videoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                    	int videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);                    	
                    	int color = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            			// 19 and 21 are the MediaCodecInfo values for YUV420 planar and
            			// semi-planar, the only layouts queued for the renderer.
            			if (color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar || color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar){
                    		// The frame is queued with the size the codec reported, read from the
                    		// output format each time because it can differ from the configured
                    		// size.
                    		AVFrame decodedFrame = new AVFrame(outData, bufferInfo.size);
                    		decodedFrame.frmData = outData;
                    		decodedFrame.setVideoWidth(videoWidth);
                    		decodedFrame.setVideoHeight(videoHeight);
                    		decodedFrame.setColorFormat(color);
	    		    		VideoFrameQueue.addLast(decodedFrame);
            			}else{
            				// unsupported output color format: switch to software decoding
            				PreferenceUtil.getInstance().putBoolean("IS_HARDDECODE_CHECKED", false);
            				
            				synchronized (H264DecoderLock) {
            					if(H264Decoder!=null){
            						H264Decoder.release();
            						H264Decoder = null;
            						bInitH264 = false;
            					}
            					H264Decoder = new H264Decoder();
            					bInitH264 = true;
            				}
            				monitorGlview.getRenderer().setHardDecodeMode(false);
            				releaseHardDecode();
            				isHardDecodeInitialSuccess = false;
            				// Returns before releaseOutputBuffer because the codec has already
            				// been released and the decoder field is null.
            				return ;
            			}
                    }
                    
                }
                decoder.releaseOutputBuffer(outputBufIndex, doRender);
            }
    }
	
	private void setbAlarmSoundSwitch(boolean switchValue) {
		// Updates only the icon; the stored flag and the device are left as they are.
		if (bitAlarmSoundSwitch_iv != null) {
			if (switchValue) {
				bitAlarmSoundSwitch_iv.setImageResource(R.drawable.setting_switch_on);
			} else {
				bitAlarmSoundSwitch_iv.setImageResource(R.drawable.setting_switch_off);
			}
		}
	}

	// toggles the alarm sound on the device
	private void setbAlarmSoundSwitch() {
		
		// The progress bar is shown only while the activity is running.
		if (onActivityRuning) {
			mProgressBar.show();
		}
		// The local flag flips as soon as the command is sent, before the device confirms; 0 turns
		// the sound off and 1 turns it on.
		if (bAlarmSoundSwitch) {
			CPPPPIPCChannelManagement.getInstance().SetbAlarmSoundSwitchParam(
					mDevice.UID, 0);
			bAlarmSoundSwitch = false;

		} else {
			CPPPPIPCChannelManagement.getInstance().SetbAlarmSoundSwitchParam(
					mDevice.UID, 1);
			bAlarmSoundSwitch = true;
		}

	}

	private ImageView narrow_img;
	private ImageView enlarge_img;
	private LinearLayout new_ll;

	private RelativeLayout telescope_rel;

	private LinearLayout image_control_amplification_llayout;

	private LinearLayout image_control_narrow_llayout;

	private LinearLayout image_control_zoom_llayout;
	private ImageView telescope_enlarge_img;
	private ImageView telescope_narrow_img;

	/**
	 * 初始化变焦
	 */
	
	private void initFinCamView()
	{
		// The whole body sits in one try block, so any exception (for example mDevice being null
		// where it is read below) skips every later step, and the method returns quietly.
		telescope_rel=(RelativeLayout) findViewById(R.id.telescope_rel);
		try {
		// Devices with autofocus get a zoom-value request, a visible telescope panel, and a finer
		// monitor scale step of 0.1.
		if (mDevice!=null&&mDevice.getFgSupportAutoFocus()==1)
		{
			CPPPPIPCChannelManagement.getInstance().getPtzZoomValue(mDevUID);
			if (telescope_rel!=null)
			   telescope_rel.setVisibility(View.VISIBLE);
			if (monitorNormal!=null)
				monitorNormal.scaleStep=0.1f;
		}
		else
		{
			if (telescope_rel!=null)
		       telescope_rel.setVisibility(View.GONE);
		}
		// The previous PTZ view is released before the field points at the view found now, so the
		// old instance is not kept alive.
		if (mycircle!=null)
			mycircle.releaseView();
		mycircle = null;
		mycircle=(PTZCtlView) findViewById(R.id.mycircle);
		if (mycircle!=null)
		{
		 // Landscape state is set before the move listener is attached.
		 mycircle.setLandscapePlay(isHorizontal);
		 mycircle.setOnTouchMoveListener(this);
		}
		image_control_amplification_llayout=(LinearLayout) findViewById(R.id.image_control_amplification_llayout);
		image_control_narrow_llayout=(LinearLayout) findViewById(R.id.image_control_narrow_llayout);
		image_control_amplification_llayout.setOnClickListener(mLiveImgControlOnClick);
		image_control_narrow_llayout.setOnClickListener(mLiveImgControlOnClick);
		
		enlarge_img =(ImageView) findViewById(R.id.enlarge_img);
		narrow_img =(ImageView) findViewById(R.id.narrow_img);
		telescope_enlarge_img =(ImageView) findViewById(R.id.telescope_enlarge_img);
		telescope_narrow_img =(ImageView) findViewById(R.id.telescope_narrow_img);
		if(telescope_narrow_img!=null){
			// These four image buttons return true and so consume the whole gesture. ACTION_DOWN
			// posts one message and ACTION_UP removes any copy still queued, so a queued message
			// does not run after the finger is lifted.
			telescope_narrow_img.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						mZoomHandler.sendEmptyMessage(109);
					}
					else if (event.getAction() == MotionEvent.ACTION_UP)
					{
						mZoomHandler.removeMessages(109);					
					}
					return true;
				}
			});
		}
		if(telescope_enlarge_img!=null){
			telescope_enlarge_img.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						mZoomHandler.sendEmptyMessage(108);
					}
					else if (event.getAction() == MotionEvent.ACTION_UP)
					{
						mZoomHandler.removeMessages(108);					
					}
					return true;
				}
			});
		}
		if(enlarge_img!=null){
			enlarge_img.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						mZoomHandler.sendEmptyMessage(106);
					}
					else if (event.getAction() == MotionEvent.ACTION_UP)
					{
						mZoomHandler.removeMessages(106);					
					}
					return true;
				}
			});
		}
		if(narrow_img!=null){
			narrow_img.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						mZoomHandler.sendEmptyMessage(107);
					}
					else if (event.getAction() == MotionEvent.ACTION_UP)
					{
						mZoomHandler.removeMessages(107);					
					}
					return true;
				}
			});
		}
		
		if(image_control_amplification_llayout!=null){
			// These two layouts return false, so after this the view's own handling still runs and
			// the click listener set above still fires.
			image_control_amplification_llayout.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						mZoomHandler.sendEmptyMessage(101);
					}
					else if (event.getAction() == MotionEvent.ACTION_UP)
					{
						if(mZoomHandler.hasMessages(101)){
							mZoomHandler.removeMessages(101);
						}	
					}
					return false;
				}
			});	
		}

		if(image_control_narrow_llayout!=null){
			image_control_narrow_llayout.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						mZoomHandler.sendEmptyMessage(102);
					}
					else if (event.getAction() == MotionEvent.ACTION_UP)
					{	
						if(mZoomHandler.hasMessages(102)){
							mZoomHandler.removeMessages(102);					
						}
					}
					return false;
				}
			});
		}	

		image_control_zoom_llayout=(LinearLayout) findViewById(R.id.image_control_zoom_llayout);
		new_ll=(LinearLayout) findViewById(R.id.new_ll);
		// The size listener is attached only in portrait. There mycircle must have been found, or
		// the exception ends the method.
		if (!isHorizontal)
		{
			image_control_zoom_rlayout=(RelativeLayout) findViewById(R.id.image_control_zoom_rlayout);
			mycircle.setSizeChangeListener(this);
		}	
		// The zoom controls show only for the listed company or version codes, and only on a
		// device with vrmode 0 and no full-view support. Every other case hides the landscape zoom
		// layout.
		if (("12".equals(companyCode)||"31".equals(companyCode)||"30".equals(companyCode)||
				UbiaApplication.versionNameSub.equals("37")||UbiaApplication.versionNameSub.equals("38")||UbiaApplication.versionNameSub.equals("39")||
				UbiaApplication.versionNameSub.equals("36") || UbiaApplication.versionNameSub.equals("33")|| "20".equals(companyCode))&&(mDevice.getVrmode()==0&&mDevice.getFgSupportFullView() == 0))
		{
			if (isHorizontal)
			{
				// In KannSky builds the new_ll bar replaces the zoom layout. If new_ll is absent,
				// the old layout is shown instead. Landscape uses image_control_zoom_llayout and
				// portrait uses image_control_zoom_rlayout.
				if (UIFuntionUtil.isKannSky())
				{
					if (null != new_ll)
					{
						new_ll.setVisibility(View.VISIBLE);
						if (null != image_control_zoom_llayout)
						{
							image_control_zoom_llayout.setVisibility(View.GONE);
						}
					}
					else
					{
						if (null != image_control_zoom_llayout)
						{
							image_control_zoom_llayout.setVisibility(View.VISIBLE);
						}
					}
				}
				else
				{
					if (null != new_ll)
					{
						new_ll.setVisibility(View.GONE);
					}
					if (null != image_control_zoom_llayout)
					{
						image_control_zoom_llayout.setVisibility(View.VISIBLE);
					}
				}
			}			
			else 
			{
				if (UIFuntionUtil.isKannSky())
				{
					if (null != new_ll)
					{
						new_ll.setVisibility(View.VISIBLE);
						if (null != image_control_zoom_rlayout)
						{
							image_control_zoom_rlayout.setVisibility(View.GONE);
						}
					}
					else
					{
						if (null != image_control_zoom_rlayout)
						{
							image_control_zoom_rlayout.setVisibility(View.VISIBLE);
						}
					}	
				}
				else
				{
					if (null != new_ll)
					{
						new_ll.setVisibility(View.GONE);
					}
					if (null != image_control_zoom_rlayout)
					{
						image_control_zoom_rlayout.setVisibility(View.VISIBLE);
					}
				}				
			}

			// The flag is set only when the stored scale is at least 1.0. It is never cleared
			// here.
			if (monitorNormalScaleValue>=1.0f&&monitorNormal!=null)
		    {
				isNeedChangeMonitorScaleData=true;
			}
			try
			{
				// Integer multiply first, then float divide. For example, deviceZoomValue 20 and
				// scale 1.5 give 200/100.0 = 2.0 * 1.5 = 3.0, which shows as "X3.0".
				setZoomValueTip(deviceZoomValue*10/100.0f*Float.valueOf(monitorNormal.getCurrentScale())+"");									
			}
			catch (NumberFormatException e)
			{		
				// If the scale does not parse, an empty value is passed, so the tip reads just
				// "X".
				setZoomValueTip("");	
			}	
		}
		else
		{
			if(image_control_zoom_llayout!=null){
				image_control_zoom_llayout.setVisibility(View.GONE);
			}
		}			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/***
	 * 显示变焦数值
	 */
	private void setZoomValueTip(String value)
	{
		// This uses the same code list as initFinCamView but without the vrmode check. Both zoom
		// labels get the same text, with an "X" prefix.
		if (("12".equals(companyCode)||"31".equals(companyCode)||"30".equals(companyCode)
				||UbiaApplication.versionNameSub.equals("33")||UbiaApplication.versionNameSub.equals("37")
				||UbiaApplication.versionNameSub.equals("38")||UbiaApplication.versionNameSub.equals("39")||
				UbiaApplication.versionNameSub.equals("36")|| "20".equals(companyCode)) && ptz_zoom_txt != null
				&& mDevice.getFgSupportFullView() == 0)
		{
			if (ptz_zoom_txt != null&&mDevice.getFgSupportFullView() == 0)
			{
				ptz_zoom_txt.setText("X"+value);
			}
			if (ptz_zoom_txt_new != null&&mDevice.getFgSupportFullView() == 0)
			{
				ptz_zoom_txt_new.setText("X"+value);
			}
		}
	}

	 private void releaseAllView() {
		 rockbacktoLive_photo =null;
			live_time_tv  =null;
			playback_date_screen_img =null;
			playback_return_live_img =null;
			playback_type_img =null;
			bottom_menu_ll =null;
			clock_watermark_iv =null;
			isvrmode_iv =null;
			summertime_mark_iv =null;
			date_select_pre_v =null;
			date_select_next_v =null;
			date_select_pre_v_ll =null;
			date_select_next_v_ll =null;
			 back =null;
			 title =null;
			rightIco =null;
			full_screen_iv =null;
			live_sound_vertical_iv =null;
			voice_state =null;
			live_video_iv =null;
			live_loudspeaker_iv =null;
			live_btn_cctv_phonetics_iv =null;

			  pop_vga_fl=null;
	 
			 pop_vga_tv=null;
		  

		  pop_hd_fl=null;
		  

		  pop_normal_fl=null;
		 
		  pop_rotate_fl=null;
	 
		  pop_mirror_fl=null;
		 
		  pop_mirror_rotate_fl=null;
	 
		  pop_indoor50_fl=null;
		  
		  pop_indoor60_fl=null;

		  pop_outdoor_fl=null;
			preset_information_ll=null;//预置点信息显示条
			ptz_information_ll=null;
			show_ptz_show_tv=null;
			show_preset_show_tv=null;
			// The PTZ view is released before its reference is dropped.
			if (mycircle!=null)
			mycircle.releaseView();
		mycircle = null;
		day_ir = null;
		night_ir = null;
		auto_pir = null;
		
		environment_tx = null;
		event_notification_tv = null;
		
		preset_change_ll = null;

		sensor_setting_rl = null;

		audioPlayer = null;

		listenBuffer = null;
		oldListening = false;

		monitor_rl = null;
		glview_squareLayout = null;
		mTime = null;
		 text_relay = null;
		live_regulate_tv = null;

		popupWindow_in = null;
		popv_infrared = null;
		mView = null;

		res = null;
		retext = null;
		motion_level = null;
		record_mode = null;
		notify_mode = null;
		this.control_bottom_new = null;
		live_title = null;
		PtzInfoEvent = null;
		AudioBuffer = null;
		audioEncoder = null;
		liv_preset_lv = null;
		no_preset_tips_ll = null;
		getting_preset_tip = null;
		live_photo_panel_ll = null;
		music_ll = null;
		
		devices_horizontall = null;	
		devicelistViewAdapter = null;
		pane_viedo_playback_iv = null;
		photo_album_img = null;
		music_img = null;
		bitAlarmSoundSwitch_iv = null;
		bitAlarmSoundSwitch_change_rl = null;
		
		firmware_version_tv = null;
		device_uboot_tv = null;
		firmware_kernel_tv = null;
		firmware_filessystem_tv = null;
		live_playback_panel_ll = null;
		live_setting_panel_ll = null;
		live_preset_panel_ll = null;
		live_photo_lv = null;
		bottom_menu_rl = null;
		
		live_preset_vertical_rl = null;
		live_regulate_vertical_rl = null;
		
		mHorizontalMenuScrollView = null;
		mRadioGroup_content = null;
		live_loudspeaker_fl = null;
		mDeviceSettingOnClick=null;
		mDataImageListVelbevoAdapter = null;
		saveImage_iv = null;
		
		myAnimation_zoomout = null;

		tipImgView = null;
		
		img_control_runrefresh=null;
		privatemode_ib=null;
		
		companyCode=null;
		bt_music_img=null;
		mMusicAnim=null;
		vr_mode_gray_iv=null;

	} 

	/**
	 * The pressed icon is shown while auto rotation is running. Nothing happens if the button is
	 * not bound.
	 */
	private void setImg_control_runrefresh(){
		if(img_control_runrefresh!=null){
			if(isruningRefresh){
				img_control_runrefresh.setImageResource(R.drawable.live_automatic_rotation_press);
			}else{
				img_control_runrefresh.setImageResource(R.drawable.live_automatic_rotation);			
			}
		}
	}
	 private void showP2Pversion()
	 {
		 // A single dialog is created lazily and reused. Its content is rebuilt only when it is
		 // not already showing.
		 if (mAlertDialogp2p == null)
		 {
			 mAlertDialogp2p = new AlertDialog.Builder(LiveViewYLianIPCActivity.this).create();
		 }
		 if (!mAlertDialogp2p.isShowing())
		 {
			 View view = mAlertDialogp2p.getLayoutInflater().inflate(R.layout.dialog_p2pversion, null);
			 mAlertDialogp2p.setView(view);
			 TextView tv_dialog_tipcontent = (TextView) view.findViewById(R.id.tv_dialog_tipcontent);
			 TextView tv_dialog_tip = (TextView) view.findViewById(R.id.tv_dialog_tip);
			 TextView sure = (TextView) view.findViewById(R.id.sure);
			 TextView cancel = (TextView) view.findViewById(R.id.cancel);
			 // A P2P version above 6 selects the upgrade-to-version-2 text and action. Other
			 // versions get the generic check-and-update prompt.
			 if(mDevice.getP2pVersion()>6)
			 {
				 tv_dialog_tip.setText(getString(R.string.P2PBanBenBuJR));
				 tv_dialog_tipcontent.setText(getString(R.string.CiSheBeiYuCiYingYCXDP2PBBBPPQDSBJSJZ20BBSJGCDG1_2FZQDDSBZQ));
			 }
			 else
			 {
				 tv_dialog_tip.setText(getString(R.string.QingJianCha));
				 tv_dialog_tipcontent.setText(getString(R.string.QingJianChaSheBeiBanBRHGXSB));
			 }
			 cancel.setOnClickListener(new OnClickListener()
			 {
				 @Override
				 public void onClick(View v)
				 {
					 mAlertDialogp2p.dismiss();
				 }
			 });
			 sure.setOnClickListener(new OnClickListener()
			 {
				 @Override
				 public void onClick(View v)
				 {

					 if(mDevice.getP2pVersion()>6)
					 {
						 // The update flag is set and message 100 is scheduled on checkHandler 30
						 // seconds later, alongside the progress dialog.
						 CPPPPIPCChannelManagement.getInstance().updateToVersion2(mDevUID);
						 isUpdateing = true;
						 checkHandler.sendEmptyMessageDelayed(100, 30*1000);
						 showUpdateProgressDialog();
					 } else
					 {
							
                             // The file-info request is sent only to an online device. Otherwise
                             // only a toast is shown and isUpdateing stays unchanged.
                             if (mDevice.online == true ) 
                             {
                                	isUpdateing = true;
									CPPPPIPCChannelManagement.getInstance().GetUpdatefileinfo(mDevice.UID);
									mProgressBar.show();//显示转圈对话框
								 
							 } else {
								showToast(R.string.DangQianSheBeiBuZaiX);
							 }


					 }
					 mAlertDialogp2p.dismiss();

				 }
			 });
		// The dialog is shown only while the activity is running, so it is not attached to an
		// activity that has gone away.
		if (onActivityRuning)
		{
		 mAlertDialogp2p.show();
		}
	}}

    private byte[] snapshopBytes;//获取远程快照缓冲空间

	@SuppressWarnings("deprecation")
	private class LiveImgControlClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Both zoom buttons need a visible monitor and a device whose auto-focus flag is
			// exactly 1.
			switch (v.getId()) {
			case R.id.image_control_amplification_llayout:
				if (monitorNormal != null && monitorNormal.getVisibility() == View.VISIBLE
						&& mDevice != null && mDevice.getFgSupportAutoFocus() == 1) {
					// Zoom commands go out only while the device zoom is below 40, or at exactly
					// 40 with the local picture unscaled (1.0). Otherwise the press does nothing.
					if (deviceZoomValue < 40) {
						CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 24);
						// Message 105 is posted 400 ms after the command, so the handler runs
						// after the device has had time to act on it.
						mZoomHandler.sendEmptyMessageDelayed(105, 400);
					} else if (deviceZoomValue == 40 && monitorNormal.getCurrentScaleFloat() == 1.0f) {
						CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 24);
						mZoomHandler.sendEmptyMessageDelayed(105, 400);
					}
				}
				break;
			case R.id.image_control_narrow_llayout:
				if (monitorNormal != null && monitorNormal.getVisibility() == View.VISIBLE
						&& mDevice != null && mDevice.getFgSupportAutoFocus() == 1) {
					if (deviceZoomValue < 40) {
						CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 23);
						mZoomHandler.sendEmptyMessageDelayed(105, 400);
					} else if (deviceZoomValue == 40 && monitorNormal.getCurrentScaleFloat() == 1.0f) {
						CPPPPIPCChannelManagement.getInstance().setPPPPPTZControl(mDevUID, 23);
						mZoomHandler.sendEmptyMessageDelayed(105, 400);
					}
				}
				break;
            }
        }
    }

    private class ClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// Removal takes a one-element id list. Adding needs the id, name and download state.
			case R.id.music_collection_img://收藏
				if (mCurrentPlayMusicInfo == null)
					showToast(R.string.WuGeQu);
				else {
					if (mCurrentPlayMusicInfo.isCollection()) {//已收藏

						List<Integer> favorite = new ArrayList<Integer>();
						favorite.add(mCurrentPlayMusicInfo.getTrack_id());
						CPPPPIPCChannelManagement.getInstance().delFavoriteTrack(mDevUID, favorite);
					} else {
						CPPPPIPCChannelManagement.getInstance().addFavoriteTrack(mDevUID, mCurrentPlayMusicInfo.getTrack_id(),
								mCurrentPlayMusicInfo.getSongName(), mCurrentPlayMusicInfo.getDownloadedState());
					}
				}
				break;
			case R.id.play_pause_ok_ll://播放
				if (mCurrentPlayMusicInfo == null)
					showToast(R.string.WuGeQu);
				else {
					// Command 1 (pause) is sent from states 0, 3 and 4, command 0 (play) from states
					// 1 and 2.
					if (playState == 0 || playState == 3 || playState == 4) {
						CPPPPIPCChannelManagement.getInstance().controlMusicPlayStatus(
								mDevUID, 1);
					} else if (playState == 1) {//暂停状态
						CPPPPIPCChannelManagement.getInstance().controlMusicPlayStatus(mDevUID, 0);
					} else if (playState == 2) {//正在播放缓冲状态
						CPPPPIPCChannelManagement.getInstance().controlMusicPlayStatus(mDevUID, 0);
					}
				}
				break;
			case R.id.play_last_ll://上一曲
				if (mCurrentPlayMusicInfo == null)
					showToast(R.string.WuGeQu);
				else
					CPPPPIPCChannelManagement.getInstance().controlMusicPlayStatus(
							mDevUID, 3);
				break;
			case R.id.play_next_ll://下一曲
				if (mCurrentPlayMusicInfo == null)
					showToast(R.string.WuGeQu);
				else
					CPPPPIPCChannelManagement.getInstance().controlMusicPlayStatus(
							mDevUID, 4);
				break;
			case R.id.music_ku://音乐库
				Intent libraryIntent = new Intent(
						LiveViewYLianIPCActivity.this,
						MusicLibraryActivity.class);
				Bundle libraryBundle = new Bundle();
				libraryBundle.putSerializable(
						"deviceInfo",
						mDevice);
				libraryIntent.putExtras(libraryBundle);
				startActivity(libraryIntent);
				break;
			case R.id.musci_menu://播放列表菜单
				Intent playListIntent = new Intent();
				Bundle playListBundle = new Bundle();
				playListBundle.putString("dev_uid", mDevice.UID);
				playListIntent.putExtras(playListBundle);
				playListIntent.setClass(LiveViewYLianIPCActivity.this, MusicPlayListActivity.class);
				startActivity(playListIntent);
				break;
			case R.id.music_play_mode_ll://播放模式
				if (mCurrentPlayMusicInfo == null)
					showToast(R.string.WuGeQu);
				else {
					// Each press steps the play mode 0→1→2→3→0. Any other value sends no command.
					if (playMode == 0)
						CPPPPIPCChannelManagement.getInstance().setMusicPlayMode(mDevUID, 1);
					else if (playMode == 1)
						CPPPPIPCChannelManagement.getInstance().setMusicPlayMode(mDevUID, 2);
					else if (playMode == 2)
						CPPPPIPCChannelManagement.getInstance().setMusicPlayMode(mDevUID, 3);
					else if (playMode == 3)
						CPPPPIPCChannelManagement.getInstance().setMusicPlayMode(mDevUID, 0);
				}
				break;
			case R.id.music_voice_ll://声音大小
				isShowMusicVoiceView = !isShowMusicVoiceView;
				setMusicVoiceView();
				break;
			default:
				break;
			}
		}
	} 
    
 
    /**
     * Only while playState is 0, each run adds one second to the current track and posts 104. When
     * the count reaches the total, the device is polled instead, at most 20 times. Example: at 180
     * of 180 s, up to 20 status requests. The limit resets once the count advances again.
     */
    class MusicPlaySecTimeTask extends TimerTask {

		@Override
		public void run() {
			if (playState == 0 && mCurrentPlayMusicInfo != null) {
				if (mCurrentPlayMusicInfo.getCur_play_sec() < mCurrentPlayMusicInfo.getTotal_time_sec()) {
					mCurrentPlayMusicInfo.setCur_play_sec(mCurrentPlayMusicInfo.getCur_play_sec() + 1);
					mMusicHandler.sendEmptyMessage(104);
					if (musicTimeTaskGetDataCount > 0)
						musicTimeTaskGetDataCount = 0;
				} else {
					if (musicTimeTaskGetDataCount < 20) {
						CPPPPIPCChannelManagement.getInstance().getCurrentMusicPlayStatus(mDevUID);
						musicTimeTaskGetDataCount ++;
					}
				}
			}
		}
    }

	/**
	 * The loop re-reads the clock with no sleep until stopCheck is set.
	 */
	class IdleCheckThread extends Thread {
		@Override
		public void run() {
			do {
				// The window is 60,000 ms from idleCheckStart. If changeStatus was set, the window restarts.
				// If not, 123 is posted once and the loop ends.
				if ((System.currentTimeMillis() - idleCheckStart) > 1000 * 60) {
					if(!changeStatus){
						Message msg = new Message();
						msg.what = 123;
						handler.sendMessage(msg);
						changeStatus = false;
						stopCheck = true;
						idleCheckStart = System.currentTimeMillis();
					}
					else {
						idleCheckStart = System.currentTimeMillis();
					}
				}
			} while (!stopCheck);
		}
	}

    
    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return super.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onLongPress(MotionEvent e) {//长按屏幕
			MyCamera camera=CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
			// A long press is refused while the camera is showing, not streaming live, and
			// StartisIFrame is set.
			if (camera!=null&&camera.isShowing()&&!camera.isStartLiveStream()&&StartisIFrame) {
				showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
				return ;
			}
			isLongPress=true;						
			// The listening state is saved before talk starts, so it can be compared once the long
			// press ends.
			oldListening=IsmVoiceComeFromDev;
			
			if (IsmVoiceComeFromDev) {
				StartTalk();
			}
			else {
				if (IsmVoiceComeFromDev==false) {
					// A non-zero duplex flag only adds a notice. Talk starts either way.
					if (mDevice.getFgSupportAudioDuplex()!=0) {
						showToast(R.string.SheBeiZhiChiShuangGongDJ);
					}
					StartTalk();
				}
			}
			
		}

		// 手指在屏幕上滑动时触发
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		// 短暂的按，并且没有移动时触发
		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		// 轻击一下屏幕，立刻抬起来，是在onSingleTapConfirmed()之前触发
		@Override
		public boolean onSingleTapUp(MotionEvent e) {//单机屏幕
            // A single tap toggles talk on or off. Returning false leaves the event unconsumed.
            if (!IsmVoiceGotoDev) {
                StartTalk();
            } else {
                StopTalk();
            }
			return false;
		}
	}

    private class StringListAdapter extends BaseAdapter {

        private List<String> items = new ArrayList<String>();
        private Context context;

        /**
         * The adapter keeps the given list reference, so later changes to that list appear after a
         * refresh.
         */
        public StringListAdapter(Context context, List<String> items) {

            this.context = context;
            this.items = items;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                holder = new ViewHolder();
                // Inflated without a parent, so the root layout params of list_item are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.subTitleView = (TextView) convertView.findViewById(R.id.tvSubTitle);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(getItem(position)+"");//设置listview显示
            return convertView;
        }

        /**
         * Every row reports disabled, so taps on the list are not delivered as item clicks.
         */
        public boolean isEnabled(int position) {
            return false;
        }
        class ViewHolder{
            TextView titleView;
            TextView subTitleView;
        }
    }

	//摇头机布局
	private  LinearLayout live_preset_panel_ll;
	
	/**
	 * Cleared whenever the decoder is released for a VR mode switch.
	 */
	boolean StartisIFrame;
	
	/**
	 * Handles every row of the settings panel. Most rows pass three gates in order: the user must
	 * be a manager, the device must be online, and the device info must have loaded
	 * (isGetSuccess). Each failed gate only shows a toast. The OSD switch, record-time list, music
	 * library, QR code and update check skip the manager gate.
	 */
	private class DeviceSettingClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
				case R.id.music_ll:
					panelSwitch(SHOW_MUSIC_PANEL);
					break;
				case R.id.viedo_playback_ll://录像（回看）
					saveVideo();
					break;
				case R.id.photo_album_ll://相册
					panelSwitch(SHOW_PHOTO_PANEL);
					break;
				case R.id.auto_get_net_iv:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						setAutoGetIp();
					}
					break;
				case R.id.motiondetect_enable_change_rl://移动侦测开关
				case R.id.motion_enable_iv:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							setMotionEnableSwitch();
						}
					}
					break;
				case R.id.camera_check_qrcode_rl://查看二维码
					if(mSettingShowQrcodeDialog == null)
					{
						showQrcodeDialo();
					}
					else
					{
						// Reopens the cached dialog only when it is hidden and the activity is
						// still running.
						if(mSettingShowQrcodeDialog != null && !mSettingShowQrcodeDialog.isShowing() && onActivityRuning)
						{
							mSettingShowQrcodeDialog.show();
						}
					}
					break;
				case R.id.format_sdcard_rl://格式化SD卡
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								// The shared static flag blocks a second format while one is
								// running.
								if(MainCameraFragment.FormattingSD == true){
									showToast(R.string.GeShiHuaZhong);
								}else{
									// The format dialog is only started while onActivityRuning is
									// set.
									if(onActivityRuning)
									{
										formatSDCard();
									}
								}
								
							}
						}
					}
					break;
				case R.id.global_protection_rl://全局防护
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								// Toggles protection: 3 is sent when not alarmed, and 4 when
								// alarmed.
								if(!mProtectionIsAlarm)
								{
									sendChangeProtection(3);
								}
								else
								{
									sendChangeProtection(4);
								}
							}
						}
					}
					break;
				case R.id.record_model_change_rl://录像控制
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showRecordDialo();
							}
						}
					}
					break;
				case R.id.filp_change_rl://翻转控制
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showFilpDialo();
							}
						}
					}
					break;
				case R.id.environment_change_rl://环境变化
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showEnviromentDialo();
							}
						}
					}
					break;
				case R.id.ir_change_rl://红外模式
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showIRDialo();
							}
						}
					}
					break;
				
				case R.id.irled_change_rl://红外变化
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showIRLedDialo();
							}
						}
					}
					break;
				case R.id.clock_watermark_change_rl://时间戳
					if(!mDevice.online)
					{
						showToast(R.string.DangQianSheBeiBuZaiX);
					}
					else
					{
						if(!isGetSuccess)
						{
							showToast(R.string.SheBeiXinXiHuoQuZ);
							// If info is missing, the toast is shown and the advance info is
							// requested again, so a later tap can succeed.
							CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
						}
						else
						{
							setOSDSwitch();
						}
					}
					break;
				case R.id.summertime_mark_change_rl:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								setDSTSwitch();
							}
						}
					}
					break;
				case R.id.sensor_setting_rl://传感器设置
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						// These key strings are what the receiving activity reads. camera_public
						// goes as int 1/0, not as a boolean.
						Bundle bundle = new Bundle();
						Intent intent = new Intent();
						bundle.putString("Activity", "SmartHomeListActivity");
						bundle.putLong("db_id", mDevice.DBID);
						bundle.putString("dev_uuid", mDevice.UUID);
						bundle.putString("dev_uid", mDevice.UID);
						bundle.putString("view_acc", mDevice.viewAccount);
						bundle.putString("view_pwd", mDevice.viewPassword);
						bundle.putString("dev_nickName", mDevice.nickName);
						bundle.putInt("camera_channel", mDevice.channelIndex);
						bundle.putInt("camera_public", mDevice.isPublic?1:0);
						intent.putExtras(bundle);
						intent.setClass(LiveViewYLianIPCActivity.this, SmartHomeListInIpcActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.ip_rl://IP信息设置
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						// While the IP is obtained automatically, the manual fields cannot be
						// edited. The index passed below follows the row: 0 IP, 1 subnet mask, 2
						// gateway, 3 DNS.
						if(isAutoGetIp)
						{
							ToastUtils.showShort(LiveViewYLianIPCActivity.this, R.string.ZiDongHuoQuZhuangTaiBKXG);
						}
						else
						{
							showIpDialo(0);
						}
					}
					break;
				case R.id.gateway_rl:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(isAutoGetIp)
						{
							ToastUtils.showShort(LiveViewYLianIPCActivity.this, R.string.ZiDongHuoQuZhuangTaiBKXG);
						}
						else
						{
							showIpDialo(2);
						}
					}
					break;
				case R.id.dns_rl:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(isAutoGetIp)
						{
							ToastUtils.showShort(LiveViewYLianIPCActivity.this, R.string.ZiDongHuoQuZhuangTaiBKXG);
						}
						else
						{
							showIpDialo(3);
						}
					}
					break;
				case R.id.subnetmask_rl:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(isAutoGetIp)
						{
							ToastUtils.showShort(LiveViewYLianIPCActivity.this, R.string.ZiDongHuoQuZhuangTaiBKXG);
						}
						else
						{
							showIpDialo(1);
						}
					}
					break;
				case R.id.wifi_change_rl://wifi设置
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								// The WiFi dialog needs a non-empty scanned list. A null list and
								// an empty list both show the same toast.
								if(m_wifiList == null || m_wifiList != null && m_wifiList.size() == 0)
								{
									showToast(R.string.DangQianwifiBKPZ);
								}
								else
								{
									showWifiDialog();
								}
							}
						}
					}
					break;
				case R.id.event_notification_change_rl://报警通知开关
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showAlarmNotificationDialo();
							}
						}
					}
					break;
				case R.id.camera_pwd_change_rl://摄像头密码
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							showPWDDialo();
						}
					}
					break;
				case R.id.motion_detection_change_rl:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showMotionsensitivityDialo();
							}
						}
					}
					break;
				case R.id.time_zone_change_rl://时区
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
								CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
							}
							else
							{
								showTimeZoneDialo();
							}
						}
					}
					break;
				case R.id.syn_device_time_rel://同步设备时间
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
								CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
							}
							else
							{
								showSynPhoneTimeDialog();
							}
						}
					}
					break;
				case R.id.camera_checkupdate_change_rl://检查更新
					// A tap while an update check is pending does nothing. The flag is set before
					// the request goes out, so a double tap sends only one.
					if(!isUpdateing)
					{
						if(mDevice.online)
						{
							isUpdateing = true;
							CPPPPIPCChannelManagement.getInstance().GetUpdatefileinfo(mDevice.UID);
							mProgressBar.show();
						}
						else
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
					}
					break;
				case R.id.privacy_mode_rl://隐私模式
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								if(isPrivateMode)
								{
									showPrivacyPwdDialog();
								}
								else
								{
									if(UIFuntionUtil.usePrivateViewWithPassword(mDevice.getP2pVersion()))
									{
										showPrivacyPwdDialog();
									}
									else
									{
										mProgressBar.show();
										// The first enable in this activity shows a confirmation
										// popup, reusing it if it already exists. Later enables
										// send setPrivateMode with 2 straight away.
										if(!isFirstOpenPrivacyMode)
										{
											isFirstOpenPrivacyMode = true;
											if(mPrivacyOpenPrivacyDialog != null)
											{
												mPrivacyOpenPrivacyDialog.showAtLocation(findViewById(R.id.rlmonitor), Gravity.CENTER, 0, 0);
											}
											else
											{
												showFirstOpenPrivacyDialog();
											}
										}
										else
										{
											CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevUID, 2);
										}
									}
								}
								// Set whenever the device is reachable and info is loaded,
								// whichever privacy branch ran above.
								isSetPrivateMode = true;
							}
						}
					}
					break;
				case R.id.privacy_pwd_rl://隐私模式修改密码
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						// When the device does not use a password-protected private view, a new
						// security password is sent before the dialog opens. noIndication is set
						// before that call.
						if(!UIFuntionUtil.usePrivateViewWithPassword(mDevice.getP2pVersion()))
						{
							noIndication = true;
							mCPPPPIPCChannelManagement.setNewSecurityPasswordParam(mDevUID, "admin", "1234");
						}
						showChangePrivacyPWDDialo();
					}
					break;
				case R.id.isvrmode_change_rl://是否vr模式
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(mDevice.getFgSupportFullView() != 1)
							{
								showToast(R.string.GaiSheBeiBuShiQuanJSBBZCSZ);
							}
							else
							{
								if(!isGetSuccess)
								{
									showToast(R.string.SheBeiXinXiHuoQuZ);
								}
								else
								{
									// Switching VR mode drops the current decoder, so decoding
									// restarts from scratch and bInitH264 forces a fresh init.
									StartisIFrame = false;
									// The decoder is released and nulled under H264DecoderLock so
									// no other user of the lock can touch it halfway through
									// release.
									synchronized (H264DecoderLock)
									{
										if(H264Decoder != null)
										{
											H264Decoder.release();
											H264Decoder = null;
										}
										bInitH264 = false;
									}
									
									// The two settings change together: vrmode 0 turns on VR 0x01
									// with putmode 0x04, and any other vrmode resets both to 0x00.
									if(mDevice.vrmode == 0)
									{
										changeVrmode(0x01);
										changePutmodeFilp(0x04);
									}
									else
									{
										changeVrmode(0x00);
										changePutmodeFilp(0x00);
									}
									if(devicelistViewAdapter != null)
									{
										devicelistViewAdapter.setCurrentUid(mDevUID);
									}
									isOneShow = true;
									updateVRmodeView(mDevice);
									if(filp_putmode_change_rl != null && mDevice.getVrmode() != 0)
									{
										filp_putmode_change_rl.setVisibility(View.VISIBLE);
									}
									else if(filp_putmode_change_rl != null)
									{
										filp_putmode_change_rl.setVisibility(View.GONE);
									}
								}
							}
						}
					}
					break;
				case R.id.filp_putmode_change_rl://翻转
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showFilpPutmodeDialo();
							}
						}
					}
					break;
				case R.id.push_management_rl://推送管理
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						Intent intent = new Intent(LiveViewYLianIPCActivity.this,PushManagementInIpcActivity.class);
						intent.putExtra("uid", mDevice.UID);
						startActivity(intent);
					}
					break;
				case R.id.preset_change_ll://预置点
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						Bundle bundle = new Bundle();
						Intent intent = new Intent();
						// n_gcm_count is reset to 0 before the preset screen opens.
						mDevice.n_gcm_count = 0;
						bundle.putLong("db_id", mDevice.DBID);
						bundle.putString("dev_uuid", mDevice.UUID);
						bundle.putString("dev_uid", mDevice.UID);
						bundle.putString("dev_nickName", mDevice.nickName);
						bundle.putString("view_acc", mDevice.viewAccount);
						bundle.putString("view_pwd", mDevice.viewPassword);
						bundle.putInt("camera_channel", mDevice.channelIndex);
						intent.putExtras(bundle);
						intent.setClass(LiveViewYLianIPCActivity.this, PresetListInIpcActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.recodetime_settings_change_rl://录制时间设置
					Intent recordTimeIntent = new Intent();
					Bundle recordTimeBundle = new Bundle();
					recordTimeBundle.putString("dev_uuid", mDevice.UUID);
					recordTimeBundle.putString("dev_uid", mDevice.UID);
					recordTimeBundle.putInt("mRecordType", mDevice.recordmode);
					recordTimeIntent.putExtras(recordTimeBundle);
					recordTimeIntent.setClass(LiveViewYLianIPCActivity.this, RecodeTimeListInIpcActivity.class);
					startActivity(recordTimeIntent);
					break;
				case R.id.music_ku://音乐库
					Intent libraryIntent = new Intent(LiveViewYLianIPCActivity.this, MusicLibraryActivity.class);
					Bundle libraryBundle = new Bundle();
					libraryBundle.putSerializable("deviceInfo", mDevice);
					libraryIntent.putExtras(libraryBundle);
					startActivity(libraryIntent);
					break;
				case R.id.live_preset_vertical_rl://预置点面板
					
					// The panel only reloads when it is opening, so tapping while it is visible
					// does nothing.
					if(live_preset_panel_ll.getVisibility() != View.VISIBLE){
						panelSwitch(SHOW_PRESET_PANEL);
						if(!isSupportPreset)
						{
							if(show_preset_show_tv != null)
							{
								show_preset_show_tv.setVisibility(View.GONE);
							}
						}
						// Old entries are cleared and the loading tip is shown before the request,
						// so a stale list is never displayed while waiting.
						presetList.clear();
						mPresetAdapter.notifyDataSetChanged();
						if (getting_preset_tip != null) {
							getting_preset_tip.setVisibility(View.VISIBLE);
						}
						if (liv_preset_lv != null) {
							liv_preset_lv.setVisibility(View.GONE);
						}
						// Set before the request is sent.
						isThisGetList = true;
						CPPPPIPCChannelManagement.getInstance().getPresetList(mDevUID);
					}
					
					break;
			}
		}
	}

    PresetAdapter mPresetAdapter;

    class PresetAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A list that is not set yet shows as empty.
            return presetList==null?0:presetList.size();
        }

        @Override
        public Object getItem(int position) {
            return presetList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PresetViewHolder holder;

            // Rows are inflated only when no recycled view is given; the holder kept in the tag
            // spares repeated findViewById calls.
            if(convertView == null){
                holder = new PresetViewHolder();
                convertView = View.inflate(LiveViewYLianIPCActivity.this, R.layout.item_preset_in_liveview, null);
                holder.presetNameView = (TextView) convertView.findViewById(R.id.preset_name_tv);
                holder.replaceView = (ImageView) convertView.findViewById(R.id.replace_tv);
                holder.renameView = (ImageView) convertView.findViewById(R.id.rename_tv);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.del_tv);
                convertView.setTag(holder);
            }else{
                holder = (PresetViewHolder) convertView.getTag();
            }
            // Listeners are bound again on every call so a recycled row acts on its current
            // preset, not the one it showed before.
            final PresetInfo presetInfo = presetList.get(position);
            holder.presetNameView.setText(presetInfo.getPresetName());
            //点击替换
            holder.replaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replace and delete clear isSupportClick, so only one such command goes out
                    // until something sets the flag again.
                    if(isSupportClick) {
                        CPPPPIPCChannelManagement.getInstance().replacePreset(mDevUID, presetInfo.getPresetName(), presetInfo.getPresetIndex());
                        isSupportClick = false;
                        // Marks the pending command as a replace; rename clears this mark.
                        isClickReplace = true;
                    }
                }
            });
            //点击重命名
            holder.renameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReNamePresetDialog(presetInfo.getPresetName(),presetInfo);
                    isClickReplace = false;
                }
            });
            //点击删除
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isSupportClick) {
                        CPPPPIPCChannelManagement.getInstance().delPresetOne(mDevUID, presetInfo.getPresetIndex());
                        isSupportClick = false;
                    }
                }
            });
            //点击预置位
            holder.presetNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CPPPPIPCChannelManagement.getInstance().goPreset(mDevUID,presetInfo.getPresetIndex());
                    currentPresetPosition = position;
                    LogHelper.v("preset"," go preset "+position);
                    // Redraws every row so the highlight moves to the chosen preset.
                    mPresetAdapter.notifyDataSetChanged();
                }
            });
            // Both branches set color and selected state, since a recycled row may still carry the
            // previous row's highlight.
            if(currentPresetPosition == position){
                holder.presetNameView.setTextColor(getResources().getColor(R.color.blue_light));
                holder.presetNameView.setSelected(true);
            }else{
                holder.presetNameView.setTextColor(getResources().getColor(R.color.font_style_colors_home));
                holder.presetNameView.setSelected(false);
            }
            return convertView;
        }

        class PresetViewHolder{
            TextView presetNameView;
            ImageView replaceView;
            ImageView renameView;
            ImageView deleteView;
        }

    }
}

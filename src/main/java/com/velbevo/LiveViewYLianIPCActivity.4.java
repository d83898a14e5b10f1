package com.velbevo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.camera.event.CameraEventCallback;
import com.camera.event.RecordStateCallback;
import com.crash.CrashHandler;
import com.media.audio.AudioPlayer;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceBlueToothMusicInfo;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.DeviceMusicInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.SavePhoto;
import com.sylato.util.UIFuntionUtil;
import com.sylato.vr.GLView;
import com.sylato.widget.AutoChangeThemeImageView;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import java.util.ArrayList;
import java.util.Comparator;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener,
			View.OnTouchListener, ViewSwitcher.ViewFactory, AudioPlayer.AudioPlayerCallback, CameraEventCallback, RecordStateCallback,
			IRegisterIOTCListener, getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult,
			BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener,
			PTZCtlView.TouchMoveListener
	{
	    Resources res;
	    String retext;
	    Bitmap bitmap;
		private TextView  mTime;
	    private ImageView full_screen_iv;   //full screen         button
	    private ImageView live_sound_vertical_iv; 			 //sound control   button
	    private ImageView saveImage_iv;
	    private ImageView live_camera_iv;
	    private boolean isThisGetList;
	    private int screenWidth, screenHeight;
	    private GestureDetector mGestureDetector;       		 //GestureDetector for image switcher
	    private StringListAdapter mAdapter;
	    private ImageView live_speaker_iv;			//speak button	
	    private DeviceInfo mDevice;
	    private MyCamera mMyCamera;
	    private boolean isHorizontal;
	    private MyProgressBar mProgressBar;
	    private Animation myAnimation_zoomout;
	    
	    private double num;
	    
		private ArrayList<String> infolist;
		private byte bPlayType;
		
		private GLView monitorGlview;// VR模式监视器
		
	    private String companyCode;//当前APP公司标识
	    
	    private int mOnlineNm;
	    
	    private CrashHandler mCustomExceptionHandler;
	    private String mConnStatus;
	    
	    CrashHandler.LogSaver mSave;

	    
		private boolean IsmVoiceGotoDev;//对讲标记位
	    private boolean IsmVoiceComeFromDev;//监听标记位
	    boolean LastIsListen;
	    boolean IsPlayReceiver;
	    boolean StartisIFrame;
		
		boolean isOpenSteerWheel;
		
		private boolean isClickReplace;
		private boolean isSupportClick;
		
	    private int streamType;
		
	    private Monitor monitorNormal;// 非VR模式监视器
		private String mDevUUID;
		private String mDevUID;
		private boolean FramThreadStart;
		float defaultRadio;
		private boolean isruning;
		
		private boolean isNeedChangeMonitorScaleData;// 屏幕旋转后，需要重新设置标识码
		
		
		private boolean show_preset_view;//预制点
		private int mMaxSystemVoice;//system max vlue
		private int mCurSystemVoice;//system cur vlue
		private int mCurDeviceVoice;//wifi device cur source
		private int mCurBtVoice;//bt device cur source
		private AudioManager mAudioManager;
		
		private ImageView music_iv;		
		private Animation mMusicAnim;
		private DeviceMusicInfo mCurrentPlayMusicInfo;		
		private DeviceBlueToothMusicInfo mCurDeviceBlueToothMusicInfo;
		private boolean isStopPlayMusic;
		private ImageView live_loudspeaker_iv;
		
		private boolean isChangeonConfigChange;
	    private boolean isShowMiscImg;
	    
		private Handler handler;
		private AudioEncoder audioEncoder;

		/**
		 * Converts the device snapshot with ByteUtil.get420 after the decoder is set up, then
		 * posts message 1238 to mHandler.
		 */
		class SnapshotThread extends Thread {
			@Override
			public void run() {
				initMediaDecode();
				snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
				mHandler.sendEmptyMessage(1238);
			}
		}

		// Orders images by last modification time, newest first
		private class ImageInfoComparator implements Comparator {
			@Override
			public int compare(Object lhs, Object rhs) {
				return compareByModified((ImageInfo) lhs, (ImageInfo) rhs);
			}

			/**
			 * Newest first: a larger lastModifed on the left gives -1, so left sorts ahead. For
			 * example, left 200 and right 100 give -1, and equal times give 0. A null right always
			 * gives -1, and a null left with a non-null right gives 1, so nulls end up last.
			 */
			public int compareByModified(ImageInfo left, ImageInfo right) {
				int result = -1;
				if (right != null) {
					if (left == null) {
						result = 1;
					} else if (right.lastModifed - left.lastModifed >= 0L) {
						result = right.lastModifed - left.lastModifed > 0L ? 1 : 0;
					}
				}
				return result;
			}
		}
		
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
							((AutoChangeThemeImageView)live_sound_vertical_iv).setSelected(true);
							((AutoChangeThemeImageView)live_sound_vertical_iv).invalidate();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if(((AutoChangeThemeImageView)live_sound_vertical_iv)	.isFresh)
						{
							((AutoChangeThemeImageView)live_sound_vertical_iv).setSelected(true);
							((AutoChangeThemeImageView)live_sound_vertical_iv).invalidate();
						}
						break;
					case MotionEvent.ACTION_UP:
						if(((AutoChangeThemeImageView)live_sound_vertical_iv)	.isFresh)
						{
							((AutoChangeThemeImageView)live_sound_vertical_iv).setSelected(false);
							((AutoChangeThemeImageView)live_sound_vertical_iv).invalidate();
						}
						{
						    MyCamera mCamera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
						    // When the camera exists, has no live stream started and StartisIFrame
						    // is set, the button toggles the playback audio path. It returns
						    // before the live audio handling below runs.
						    if(mCamera != null && !mCamera.isStartLiveStream() && StartisIFrame) {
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
							((AutoChangeThemeImageView)bt_music_img).setSelected(true);
							((AutoChangeThemeImageView)bt_music_img).invalidate();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if(bt_music_img != null && ((AutoChangeThemeImageView)bt_music_img)	.isFresh)
						{
							((AutoChangeThemeImageView)bt_music_img).setSelected(true);
							((AutoChangeThemeImageView)bt_music_img).invalidate();
						}
						break;
					case MotionEvent.ACTION_UP:
						{
							if(bt_music_img != null)
							{
								if(((AutoChangeThemeImageView)bt_music_img)	.isFresh)
								{
									((AutoChangeThemeImageView)bt_music_img).setSelected(false);
									((AutoChangeThemeImageView)bt_music_img).invalidate();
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
										int mCurState = mCurrentPlayMusicInfo.getPlayStatus();
										// Local music states 0, 3 and 4 send 1 and stop the
										// rotation. States 1 and 2 send 0 and start it. Any other
										// state changes nothing.
										if (mCurState == 0
												||mCurState == 3
												||mCurState == 4) {
											bt_music_img.clearAnimation();
											CPPPPIPCChannelManagement.getInstance().controlMusicPlayStatus(mDevUID, 1);
										}else if(mCurState == 1
												|| mCurState == 2)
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
							((AutoChangeThemeImageView)live_camera_iv).setSelected(true);
							((AutoChangeThemeImageView)live_camera_iv).invalidate();
						}
					break;
				case MotionEvent.ACTION_MOVE:
					if(((AutoChangeThemeImageView)live_camera_iv)	.isFresh)
					{
						((AutoChangeThemeImageView)live_camera_iv).setSelected(true);
						((AutoChangeThemeImageView)live_camera_iv).invalidate();
					}
					break;
				case MotionEvent.ACTION_UP:
					if(((AutoChangeThemeImageView)live_camera_iv)	.isFresh)
					{
						((AutoChangeThemeImageView)live_camera_iv).setSelected(false);
						((AutoChangeThemeImageView)live_camera_iv).invalidate();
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
								
							SavePhoto sp=new SavePhoto(bitmap,mDevice,this,handler);
								sp.savePhotoToSystem();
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
						((AutoChangeThemeImageView)music_iv).setSelected(true);
						((AutoChangeThemeImageView)music_iv).invalidate();
					}
				break;
			case MotionEvent.ACTION_MOVE:
				if(((AutoChangeThemeImageView)music_iv)	.isFresh)
				{
					((AutoChangeThemeImageView)music_iv).setSelected(true);
					((AutoChangeThemeImageView)music_iv).invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				if(((AutoChangeThemeImageView)music_iv)	.isFresh)
				{
					((AutoChangeThemeImageView)music_iv).setSelected(false);
					((AutoChangeThemeImageView)music_iv).invalidate();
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
						((AutoChangeThemeImageView)live_other_choose_img).setSelected(true);
						((AutoChangeThemeImageView)live_other_choose_img).invalidate();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if(((AutoChangeThemeImageView)live_other_choose_img)	.isFresh)
					{
						((AutoChangeThemeImageView)live_other_choose_img).setSelected(true);
						((AutoChangeThemeImageView)live_other_choose_img).invalidate();
					}
					break;
				case MotionEvent.ACTION_UP:
					if(((AutoChangeThemeImageView)live_other_choose_img)	.isFresh)
					{
						((AutoChangeThemeImageView)live_other_choose_img).setSelected(false);
						((AutoChangeThemeImageView)live_other_choose_img).invalidate();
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
		private ImageView bt_music_img;
		
		private ImageView live_other_choose_img;
		private boolean isShowOtherPanel;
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
			num = screenWidth / 720.0;
			mAudioManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
			mMaxSystemVoice = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
			mCurSystemVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
			// Both divisions are integer divisions and run before the multiply. With a max ring
			// volume of 7 and a current volume of 5, 255 / 7 is 36, so the device volume is 180.
			// The same inputs give 15 / 7 = 2, so the Bluetooth volume is 10. Any max above 15
			// makes the Bluetooth value 0.
			mCurDeviceVoice = mCurSystemVoice * (255 / mMaxSystemVoice);
			mCurBtVoice = mCurSystemVoice * (15 / mMaxSystemVoice);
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
			// The device is looked up again, and the activity finished, only when initCameraList
			// throws NullPointerException. If that call returns normally, mDevice keeps its
			// earlier value.
			if (mDevice == null) {
				try {
					MainCameraFragment.getInstance().initCameraList();
				} catch (NullPointerException e1) {
					mDevice = MainCameraFragment.getexistDevice(mDevUID);
					if (mDevice == null) {
						finish();
						return;
					}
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
		
		
	}

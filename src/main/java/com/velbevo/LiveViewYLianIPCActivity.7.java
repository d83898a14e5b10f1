package com.velbevo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.audio.player.callback.AudioPlayerCallback;
import com.bluesee.bluesee.R;
import com.decoder.xiaomi.H264Decoder;
import com.media.callback.CameraEventCallback;
import com.media.callback.RecordStateCallback;
import com.record.RecordHelper;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.PreferenceUtil;
import com.sylato.vr.GLView;
import com.sylato.vr.VRConfig;
import com.sylato.widget.PTZCtlView;
import com.view.timeline.MyHorizontalScrollView;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
		ViewSwitcher.ViewFactory, AudioPlayerCallback,
		CameraEventCallback, RecordStateCallback, IRegisterIOTCListener,
		getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult,
		BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult,PTZCtlView.OnSizeChangeListener, PTZCtlView.TouchMoveListener {

	RecordHelper recodeHelper;
	private int recPlayBackTimeUTC;


	private boolean showPtzLand;
	private int nowScreenWidth;

	com.tutk.IOTC.AVFrame avFrame;
	private byte mDoorBellBattery;
	private boolean isPrivateMode;
	
	boolean StartisIFrame;
	Bitmap bitmap;
	int bitmapIndex;
	int[] width;
	int[] height;

	private boolean bInitH264;

	private RelativeLayout image_control_rlayout;
	RelativeLayout control_bottom_new;
	RelativeLayout live_title;
	private TextView text_number,
			text_number_new, ptz_zoom_txt, ptz_zoom_txt_new;
	private TextView rockbacktoLive_photo;

	private ImageView online_img, online_img_new,
			pir_battry_img, pir_battry_img_new;
	private boolean preferisLiving;
	int sectimeIntLast;
	
	boolean isControlShow;

	PTZCtlView mycircle;
	
	private Monitor monitorNormal;
	private GLView monitorGlview;


	MyHorizontalScrollView myHorizontalScrollView;


	/**
	 * 解码器同步锁
	 */
	Object H264DecoderLock = new Object();

	private boolean isLiving;
	H264Decoder H264Decoder;
	Bitmap[] arrayOfBitmap;
	private boolean isHorizontal;
	private String companyCode;
	private float monitorNormalScaleValue;
	private boolean isNeedChangeMonitorScaleData;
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
	private int bReqSerial;
	private String mDevUID;
	private int mOnlineNm;
	private Handler mHandler;
	private DeviceInfo mDevice;
	private String mplayTime;
	private boolean isThisGetList;
	private boolean isOneShow;

	/**
	 * 按最后修改时间降序排列
	 */
	private class ImageInfoComparator implements Comparator {
		@Override
		public int compare(Object o, Object o1) {
			return compareByLastModified((ImageInfo) o, (ImageInfo) o1);
		}

		/**
		 * Example: lastModifed 100 against 200 gives 1, so the entry with 200 sorts first. Equal
		 * times give 0.
		 */
		public int compareByLastModified(ImageInfo info, ImageInfo info1) {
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
	
	private void AccordingImage() {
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
				}else if(frame.getbHeadType() == 0x0A ||frame.getbHeadType() == 0x80){
					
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
							Date getNowTime = new Date();
							SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
							String liveText = sdf.format(getNowTime);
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
						AccordingImage();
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
	 * 多通道解码：只记录是否已收到I帧，未收到时直接录像
	 */
	private void multiChannelDecoding(String did, final byte[] avFrameData,
			final int avFrameType, final int avFrameSize,
			final int onlineNum, final int timestamp, final int show_timestamp,
			final com.tutk.IOTC.AVFrame frame) {
		avFrame = frame;
		if(avFrameType == 0 && !mDevice.isHaveIframe){
			LogHelper.tipOutPut_FrameChange(getClass().getSimpleName(), "No I frame after the switch");
			if (StartisIFrame && recodeHelper.isRecording()) {
				recodeHelper.writeFrame(avFrame);
			}
		}else{
			mDevice.isHaveIframe = true;
			StartisIFrame = true;
		}
	}

	private int screenHeight;
	/**
	 * Sets up the media decoder and converts the device snapshot off the UI thread, then posts
	 * message 1238 to the handler.
	 */
	class SnapshotThread extends Thread {
		@Override
		public void run() {
			initMediaDecode();
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	};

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
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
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
	boolean isOpenSteerWheel;
public void changeControl(){
	// The controls are toggled only in landscape, and only while the timeline is not scrolling,
	// flinging or being touched.
	if(!isHorizontal || myHorizontalScrollView != null && (myHorizontalScrollView.isScrolling || myHorizontalScrollView.isFlinging || myHorizontalScrollView.isUserTouching) || myHorizontalScrollView != null && myHorizontalScrollView.isUserTouching){
		return;
	}
	if(isControlShow){	
		isControlShow = false;	//GONE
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
		
		// Each time the controls are shown, message 99 is posted to the handler 14 seconds later.
		mHandler.sendEmptyMessageDelayed(99, 14000);
		
	}
}
public void initSettingPopupWindow(){
	mPopViewSetting = LayoutInflater.from(this).inflate(R.layout.live_setting_pop_ylian_in_up, null);
	mPopViewSettingWidth = nowScreenWidth / 4;
	mPopViewSettingWidth = nowScreenWidth / 7;
	int mPopViewSettingHeight = (int) (mPopViewSetting.getHeight() * 2);
	
	if(screenHeight < 1300){
		mPopViewSettingHeight = (int) (mPopViewSetting.getHeight() * 2);
	}
	if(mDevice != null){
		// The height is the inflated view's height × 2, or × 3 when the device supports 1080p.
		if(mDevice.getFgSupport1080p() == 1){
			mPopViewSettingHeight = (mPopViewSetting.getHeight() * 3 );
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
	
	mPopupWindowSetting = new PopupWindow(mPopViewSetting, mPopViewSettingWidth, mPopViewSettingHeight, true);// 取得popupwindow
	mPopupWindowSetting.setHeight(mPopViewSettingHeight);
	mPopupWindowSetting.setFocusable(true); // 设置popupwindow可聚焦
	mPopupWindowSetting.setOutsideTouchable(true);// 设置popupwindow外部可点击
	// A background drawable lets touches outside the popup dismiss it. Colour 0 makes that
	// background fully transparent.
	mPopupWindowSetting.setBackgroundDrawable(new ColorDrawable(0));// 设置 popupwindow弹出窗体的背景
	
	mPopupWindowSetting.setOnDismissListener(new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
				mPopupWindowSetting.dismiss();
		}
	});
	initSettingPopupWindowView();// 初始化popupwindow的布局
}
}

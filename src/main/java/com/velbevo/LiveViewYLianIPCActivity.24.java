package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Handler;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;
import com.bluesee.bluesee.R;
import com.media.audio.AudioPlayer;
import com.camera.callback.CameraEventCallback;
import com.camera.callback.RecordStateCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.BridgeService.PlayInterface;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder.AudioRecordResult;
import com.sylato.util.ByteUtil;
import com.sylato.util.UIFuntionUtil;
import com.sylato.widget.HorizontalListView;
import com.sylato.widget.HorizontalListViewAdapter;
import com.sylato.widget.HorizontalMenuScrollView;
import com.sylato.widget.PTZCtlView;
import com.sylato.widget.PTZCtlView.OnSizeChangeListener;
import com.sylato.widget.PTZCtlView.TouchMoveListener;
import com.sylato.widget.SquareLayout;
import java.util.Comparator;

import kankan.wheel.widget.a.l;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements OnGestureListener, OnClickListener,OnTouchListener,ViewFactory ,AudioPlayer.AudioPlayerCallback, CameraEventCallback,RecordStateCallback,IRegisterIOTCListener,getCountBack,BridgeService.CallBack_GSetSystemParmCallbackResult,PlayInterface,ShouldClearBuffer,AudioRecordResult,OnSizeChangeListener,TouchMoveListener
{
	HorizontalListView devices_horizontall; //横向列表
	
	HorizontalListViewAdapter devicelistViewAdapter; //横向列表适配器
	 
	RelativeLayout monitor_rl;

	private TextView environment_tx;//环境切换
	private TextView event_notification_tv;//事件通知

	private ImageView narrow_img;
	private ImageView enlarge_img;

	PTZCtlView mycircle;
	private ImageView full_screen_iv;

	
	private TextView device_uboot_tv;

	private TextView firmware_kernel_tv;

	private TextView firmware_filessystem_tv;

	private TextView live_regulate_tv;

	private RelativeLayout live_preset_vertical_rl;

	private RelativeLayout live_regulate_vertical_rl;

	RelativeLayout live_title;
	
	RelativeLayout control_bottom_new;
	private LinearLayout live_photo_panel_ll;

	private LinearLayout live_preset_panel_ll;

	private ListView live_photo_lv;

	private HorizontalMenuScrollView mHorizontalMenuScrollView;
	private LinearLayout new_ll;

	private ImageView live_loudspeaker_iv;

	FrameLayout live_loudspeaker_fl;

	
    private FrameLayout pop_vga_fl;

	private ImageView pane_viedo_playback_iv;

	private Handler mZoomHandler;
	
	TextView motion_level;
	TextView notify_mode;
	private float monitorNormalScaleValue;

	private Animation myAnimation_zoomout;

	Resources res;

	private Monitor monitorNormal;

	private boolean isHorizontal;

	private ImageButton img_control_runrefresh;

	private RelativeLayout telescope_rel;

	private LinearLayout image_control_amplification_llayout;

	private LinearLayout image_control_narrow_llayout;

	private LinearLayout image_control_zoom_llayout;

	private RelativeLayout image_control_zoom_rlayout;

	private String companyCode;

	private FrameLayout auto_pir;
	private ImageView back;
	private RelativeLayout bitAlarmSoundSwitch_change_rl;
	private ImageView bitAlarmSoundSwitch_iv;
	private LinearLayout bottom_menu_ll;
	private RelativeLayout bottom_menu_rl;
	private ImageView bt_music_img;
	private ImageView clock_watermark_iv;
	private ImageView date_select_next_v;
	private LinearLayout date_select_next_v_ll;
	private ImageView date_select_pre_v;
	private LinearLayout date_select_pre_v_ll;
	private FrameLayout day_ir;
	private TextView firmware_version_tv;
	private TextView getting_preset_tip;
	SquareLayout glview_squareLayout;
	private ImageView isvrmode_iv;
	private ListView liv_preset_lv;
	private ImageView live_btn_cctv_phonetics_iv;
	private LinearLayout live_playback_panel_ll;
	private LinearLayout live_setting_panel_ll;
	private ImageView live_sound_vertical_iv;
	private TextView live_time_tv;
	private ImageView live_video_iv;
	private l mDataImageListVelbevoAdapter;
	private String mDevUID;
	private DeviceSettingClickListener mDeviceSettingOnClick;
	private LiveImgControlClickListener mLiveImgControlOnClick;
	private Animation mMusicAnim;
	private LinearLayout mRadioGroup_content;
	private TextView mTime;
	private RelativeLayout mView;
	private ImageView music_img;
	private LinearLayout music_ll;
	private FrameLayout night_ir;
	private LinearLayout no_preset_tips_ll;
	private ImageView photo_album_img;
	private ImageView playback_date_screen_img;
	private ImageView playback_return_live_img;
	private ImageView playback_type_img;
	private FrameLayout pop_hd_fl;
	private FrameLayout pop_indoor50_fl;
	private FrameLayout pop_indoor60_fl;
	private FrameLayout pop_mirror_fl;
	private FrameLayout pop_mirror_rotate_fl;
	private FrameLayout pop_normal_fl;
	private FrameLayout pop_outdoor_fl;
	private FrameLayout pop_rotate_fl;
	private TextView ptz_zoom_txt;
	private TextView ptz_zoom_txt_new;
	private ImageView telescope_enlarge_img;
	private ImageView telescope_narrow_img;
	private DeviceInfo mDevice;
	private int deviceZoomValue;
	private boolean isNeedChangeMonitorScaleData;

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

	/**
	 * This runs off the UI thread. The decoder is initialised before the snapshot is converted,
	 * and the converted bytes are stored before message 1238 is posted, so the handler reads the
	 * new buffer.
	 */
	class SnapshotThread extends Thread
	{
		
		@Override
		public void run()
		{

			// 初始化解码器
			initMediaDecode();
	
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}

	/**
	 * Sorts images newest first by lastModifed, and places a null after a non-null entry.
	 */
	private class ImageInfoComparator implements Comparator
	{
		@Override
		public int compare(Object obj1, Object obj2)
		{
			return compareLastModified((ImageInfo) obj1, (ImageInfo) obj2);
		}

		public int compareLastModified(ImageInfo f1, ImageInfo f2)
		{
			long diff;
			if (f2 != null)
			{
				if (f1 == null)
					return 1;
				// The gap is kept as a long and reduced to its sign rather than cast to int. For
				// example, f1 = 2000 and f2 = 1000 give diff -1000, which returns -1, so f1 comes
				// first.
				diff = f2.lastModifed - f1.lastModifed;
				if (diff < 0)
					return -1;
				return (diff > 0 ? 1 : 0);
			}
			else
			{
				return -1;
			}
		}
	}


}

package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.PresetInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.vr.GLView;
import com.sylato.widget.AutoChangeThemeImageView;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import com.audio.player.AudioPlayer.AudioPlayerCallback;
import com.media.callback.CameraEventCallback;
import com.media.callback.RecordStateCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,View.OnClickListener,View.OnTouchListener,ViewSwitcher.ViewFactory,AudioPlayerCallback, CameraEventCallback, RecordStateCallback,IRegisterIOTCListener,getCountBack,BridgeService.CallBack_GSetSystemParmCallbackResult,BridgeService.PlayInterface,ShouldClearBuffer,AudioEncoder.AudioRecordResult,
PTZCtlView.OnSizeChangeListener,PTZCtlView.TouchMoveListener

{
	private LinearLayout bottom_menu_ll;
	private ImageView bt_music_img;
	private ImageView online_img_new;

	RelativeLayout control_bottom_new;
	boolean isquit;

	FrameLayout live_ptz_vertical_fl,live_ptznull_vertical_fl;
	private TextView text_time;

	private ImageView pir_battry_img_new;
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
	private ImageView pir_battry_img;
	private RelativeLayout pir_num_rel;
	private TextView ptz_zoom_txt;
	private ImageView rightIco;
	private ImageView saveImage_iv;
	private TextView txtWiFiSSID;
	private boolean isPrivateMode;
	private boolean isHorizontal;
	private int streamType;
	Runnable Reconnectrun;
	private DeviceInfo mDevice;
	private Monitor monitorNormal;
	private GLView monitorGlview;
	private boolean isChangeonConfigChange;
	private boolean showPtzLand;
	private List<PresetInfo> presetList;

	// 解码快照并通知界面刷新
	class SnapshotDecodeThread extends Thread {
		@Override
		public void run() {
			initMediaDecode();
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}

	private boolean isShowOtherPanel=false;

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
	private MyProgressBar mProgressBar;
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
	private TextView text_number;
	private TextView text_number_new;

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
	 * Registers the file path in MediaStore as a JPEG so gallery apps can list it.
	 */
	private void addImageGallery(File file) {  
		ContentValues values = new ContentValues();  
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());  
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");  
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);  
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
	private class ImageInfoComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			return compareLastModified((ImageInfo) obj1, (ImageInfo) obj2);
		}

		public int compareLastModified(ImageInfo o1, ImageInfo o2) {
			int res = -1;
			if (o2 == null) {
				res = -1;
			} else if (o1 == null) {
				res = 1;
			} else {
				// Sorts newest first: a larger lastModifed gives -1, so o1 goes before o2. A null
				// o2 gives -1 and a null o1 gives 1, so nulls go last. When both are null the o2
				// check runs first, so the result is -1.
				res = ((o2.lastModifed - o1.lastModifed) < 0) ? -1
						: ((o2.lastModifed - o1.lastModifed) > 0) ? 1 : 0;
			}

			return res;
		}
	}

	/**
	 * Only MEDIA_MOUNTED counts, so a read-only mounted card returns false.
	 */
	public static boolean isSDCardValid() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}


	private Handler handler;
	/**
	 * Both monitors are detached and speaking stopped before finish. The result carries the uid,
	 * the uuid, a null snapshot and streamType under "camera_channel". isquit is set and
	 * Reconnectrun removed so a pending reconnect does not run after finish. handler must already
	 * be set.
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
		handler.removeCallbacks(Reconnectrun);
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
		mPrivacyOpenPrivacyDialog2 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		TextView deviceName = (TextView) contentView.findViewById(R.id.replace_title);
		TextView deviceName_text = (TextView) contentView.findViewById(R.id.replace_tv);
		TextView ok = (TextView) contentView.findViewById(R.id.replace_ok);
		TextView cancel = (TextView) contentView.findViewById(R.id.replace_cancel);
		deviceName.setText(getString(R.string.MiMaCuoWuShiFouXGMM));
		deviceName_text.setVisibility(View.GONE);
		ok.setTextColor(this.getResources().getColor(R.color.blue_light));
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPrivacyOpenPrivacyDialog2.dismiss();

			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showChangePrivacyPWDDialo();
				mPrivacyOpenPrivacyDialog2.dismiss();

			}
		});
		mPrivacyOpenPrivacyDialog2.setOutsideTouchable(true);
		// Places the popup at a quarter of the monitor width and half its height. For a 1080x600
		// area that is (270, 300).
		mPrivacyOpenPrivacyDialog2.showAtLocation(findViewById(R.id.rlmonitor), Gravity.NO_GRAVITY, monitor_rl.getWidth()/4,monitor_rl.getHeight()/2);
	}
	private AlertDialog mSettingChangePwdAlertDialog;
	private AlertDialog mSettingChangeRecordDialog;
	private AlertDialog mSettingChangeFormatSDDialog;
	private AlertDialog mSettingChangeMotionsensitityDialog;
	private AlertDialog mSettingChangeIRDialog;
	private AlertDialog mSettingChangeIRLedDialog;
	private AlertDialog mSettingChangeFilpDialog;
	private AlertDialog mSettingChangeWifiDialog;
	private AlertDialog mSettingShowQrcodeDialog;
	private AlertDialog mSettingChangeIpAlertDialog;
	private String mDevUUID;
	private PopupWindow mPopupWindowSetting;
	private PopupWindow mPrivacyOpenPrivacyDialog2;
	private String mDevUID;
	private void record(){

	}

}

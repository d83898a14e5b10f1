/*
 * Shows a doorbell's home page: a status label or button for opening live view, a red dot for new
 * events, battery and motion-switch state, and buttons that open history, settings, work mode,
 * sharing and helper pages. onCreate reads the device from the Intent extras and looks up the
 * device and camera records; onResume registers this activity with the channel manager and the log
 * callback and asks the device for battery, today's logs and advanced info. Replies come back on
 * other threads and reach the views through runOnUiThread or mHandler. onPause removes every
 * registration and pending message, so each resume must register again. Layout and wording change
 * between the KannSky look and the classic look.
 */
package com.velbevo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.StartPPPPThreadOne;
import com.sylato.BridgeService;
import com.sylato.DeviceIpcSettingActivity;
import com.sylato.DoorBellAlermSettingActivity;
import com.sylato.DoorBellHelperActivity;
import com.sylato.DoorBellLogActivity;
import com.sylato.DoorBellWorkModeActivity;
import com.sylato.KannSkyDoorBellAlermSettingActivity;
import com.sylato.KannskyDoorbellHistoryEventActivity;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.UserManagementActivity;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.DoorBellLog;
import com.sylato.bean.NvrDiskInfo;
import com.sylato.bean.UpdateType;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.DoorBellLogCallBack;
import com.sylato.manager.callbackif.DoorBellLogInterface;
import com.sylato.util.AddDeviceDrawableHelper;
import com.sylato.util.DateUtils;
import com.sylato.util.LogHelper;
import com.sylato.util.SerializableDataUtil;
import com.sylato.util.ToastUtils;
import com.sylato.util.UIFuntionUtil;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Live page, through the Bundle to process the device UID, Nick Name
 *
 */
public class DoorBellLiveActivity extends BaseActivity implements View.OnClickListener ,BridgeService.CallBack_GSetSystemParmCallbackResult,BridgeService.PlayInterface
{
	private ImageView back;
	private TextView title;
	private TextView watch_live_tv;
	private ImageView rightIco,msg_red_dot_img;
	private ImageView door_bell_img;
	private LinearLayout msg_history_ll,device_status_ll,alerm_setting_ll,work_mode_ll,share_user_ll,dool_bell_helper_ll;
	private ImageView pir_battry_img,ipc_connection_state_iv,doorbell_img,battery_img,motion_img;
	private RelativeLayout kannsky_rel,battery_rel;
	private TextView battery_info_tv;
	/**
	 * Set from bit 7 of the battery byte in the PIR callback.
	 */
	private boolean isBatterying;
	private byte[] pirBattery;
	/**
	 * Values copied from the launching Intent's extras; the live-view branch of onClick passes
	 * them on to the live page.
	 */
	private String mDevUID,mDevUUID,mConnStatus,dev_nickName,view_acc,viewPassword;
	private int camera_channel;
	/**
	 * Device record from the main list; may be null when the UID is not found, and the code checks
	 * for that before most uses.
	 */
	private DeviceInfo mDevice;
	private ProgressBar mProgressBar;
	private TextView new_watch_live_tv;
	/**
	 * Camera channel record for the same UID. Only its connectionStatus is read, and only 2 lets
	 * the live page open.
	 */
	MyCamera myCamera;
	/**
	 * -1 until CallBackCameraAdvanceInfo stores the device's value; while it is -1 the motion
	 * switch click does nothing, and the work-mode page receives -1.
	 */
	private int pirValue = -1;

	private Date mDate;
	/**
	 * startTime and endTime are epoch seconds bounding the local day the activity was created;
	 * msSinceMidnight is only the offset of that moment from local midnight.
	 */
	private int startTime,endTime,msSinceMidnight;
	/**
	 * Local-time text for the moment of creation; it names the stored log map that onResume reads
	 * and the handler writes.
	 */
	private String key;
	/**
	 * Logs saved by an earlier visit, keyed and sorted by alarm time; only its newest key is
	 * compared.
	 */
	private TreeMap<Integer, DoorBellLog> mSeriDoorBellLogList = new TreeMap<>();
	/**
	 * Logs gathered in the current fetch. Message 1 adds to it and message 2 compares it and then
	 * empties it; entries with the same alarm time replace each other.
	 */
	private TreeMap<Integer, DoorBellLog> mDoorBellLogList = new TreeMap<>();


	/**
	 * Reads the extras and computes the bounds of today's log query before initView, because
	 * initView and onResume use those fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_door_bell);

		Bundle bundle = getIntent().getExtras();
		mDevUID = bundle.getString("dev_uid");
		mDevUUID = bundle.getString("dev_uuid");
		mConnStatus = bundle.getString("conn_status");
		dev_nickName = bundle.getString("dev_nickName");

		view_acc = bundle.getString("view_acc");
		viewPassword = bundle.getString("view_pwd");
		camera_channel = bundle.getInt("camera_channel");
		dev_nickName = bundle.getString("dev_nickName");

		mDevice = MainCameraFragment.getexistDevice(mDevUID);

		mDate = new Date();
        // Time since local midnight in milliseconds. For example, at 14:30:15 this is (14*3600 +
        // 30*60 + 15)*1000 = 52,215,000.
        msSinceMidnight = (mDate.getHours()*60*60 + mDate.getMinutes()*60 +mDate.getSeconds())*1000;

        // Subtracting that offset from now gives local midnight, and /1000 turns it into epoch
        // seconds; with the example above, 52,215 seconds are taken off the current second.
        startTime = (int)((System.currentTimeMillis() - msSinceMidnight)/1000);
        // The query window is exactly 86,400 seconds, from local midnight to the next midnight.
        endTime = startTime + 24 * 60 * 60;
        key = DateUtils.getLocalTime(System.currentTimeMillis());

		// Looked up before initView, which reads its connectionStatus to choose the first label.
		myCamera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);

		initView();

		// Registered here and again in onResume, so callbacks that arrive before the first resume
		// also reach this activity.
		CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(this);
		CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);

	}


	/**
	 * Binds the views and sends all clicks to onClick, then sets the connection label. After that
	 * it applies the KannSky look, a layout adjustment for the Chinese or English setting, and
	 * admin-only rows, in that order.
	 */
	public void initView()
	{
		back = (ImageView) findViewById(R.id.back);
		back.setImageResource(R.drawable.selector_back_img);
		back.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.title);
		title.setText(dev_nickName);
		rightIco = (ImageView) findViewById(R.id.right_image);
		rightIco.setImageResource(R.drawable.selector_live_setting_img);

		door_bell_img = (ImageView) findViewById(R.id.door_bell_img);
		watch_live_tv = (TextView) findViewById(R.id.watch_live_tv);

		msg_history_ll = (LinearLayout) findViewById(R.id.msg_history_ll);
		device_status_ll = (LinearLayout) findViewById(R.id.device_status_ll);
		alerm_setting_ll = (LinearLayout) findViewById(R.id.alerm_setting_ll);
		work_mode_ll = (LinearLayout) findViewById(R.id.work_mode_ll);
		share_user_ll = (LinearLayout) findViewById(R.id.share_user_ll);
		dool_bell_helper_ll = (LinearLayout) findViewById(R.id.dool_bell_helper_ll);

		pir_battry_img = (ImageView) findViewById(R.id.door_bell_battery_img);
		msg_red_dot_img = (ImageView) findViewById(R.id.msg_red_dot_img);
		ipc_connection_state_iv = (ImageView) findViewById(R.id.ipc_connection_state_iv);

		doorbell_img = (ImageView) findViewById(R.id.doorbell_img);
		kannsky_rel = (RelativeLayout) findViewById(R.id.kannsky_rel);
		battery_rel = (RelativeLayout) findViewById(R.id.battery_rel);
		battery_img = (ImageView) findViewById(R.id.battery_img);
		battery_info_tv = (TextView) findViewById(R.id.battery_info_tv);
		motion_img = (ImageView) findViewById(R.id.motion_img);

        new_watch_live_tv = (TextView)findViewById(R.id.new_watch_live_tv);
        new_watch_live_tv.setOnClickListener(this);
		motion_img.setOnClickListener(this);
		back.setOnClickListener(this);
		rightIco.setOnClickListener(this);
		watch_live_tv.setOnClickListener(this);

		msg_history_ll.setOnClickListener(this);
		device_status_ll.setOnClickListener(this);
		alerm_setting_ll.setOnClickListener(this);
		work_mode_ll.setOnClickListener(this);
		share_user_ll.setOnClickListener(this);
		dool_bell_helper_ll.setOnClickListener(this);

		mProgressBar = (ProgressBar)findViewById(R.id.progress_bar_doorbell);

		ipc_connection_state_iv.setVisibility(View.GONE);

		// When myCamera is null, the label and spinner keep their layout defaults. Status 2 shows
		// the live-view text and the state icon. Status 0 and every other value show the spinner
		// and the waking text.
		if(myCamera != null){
			if(myCamera.connectionStatus == 2){
				mProgressBar.setVisibility(View.GONE);
				ipc_connection_state_iv.setVisibility(View.VISIBLE);
				watch_live_tv.setText(getString(R.string.GuanKanShiShiHuaMian));
				new_watch_live_tv.setText(getString(R.string.GuanKanShiShiHuaMian));
			}else if(myCamera.connectionStatus == 0){
				mProgressBar.setVisibility(View.VISIBLE);
				watch_live_tv.setText(getString(R.string.SheBeiXiuMianHuanXingZ));
				new_watch_live_tv.setText(getString(R.string.SheBeiXiuMianHuanXingZ));
				ipc_connection_state_iv.setVisibility(View.GONE);
			}else {
				watch_live_tv.setText(getString(R.string.SheBeiXiuMianHuanXingZ));
				new_watch_live_tv.setText(getString(R.string.SheBeiXiuMianHuanXingZ));
				mProgressBar.setVisibility(View.VISIBLE);
				ipc_connection_state_iv.setVisibility(View.GONE);
			}
		}


		TextView msg_tv = (TextView)findViewById(R.id.msg_tv);
		TextView health_tv = (TextView)findViewById(R.id.health_tv);
		ImageView alarm_img = (ImageView)findViewById(R.id.alarm_img);
		TextView alarm_tv = (TextView)findViewById(R.id.alarm_tv);
		ImageView motion2_img = (ImageView)findViewById(R.id.motion2_img);
		TextView motion2_tv = (TextView)findViewById(R.id.motion2_tv);
		ImageView share_user_img = (ImageView)findViewById(R.id.share_user_img);
		TextView share_user_tv = (TextView)findViewById(R.id.share_user_tv);
		ImageView help_img = (ImageView)findViewById(R.id.help_img);
		TextView help_tv = (TextView)findViewById(R.id.help_tv);
		ImageView msg_img = (ImageView)findViewById(R.id.msg_img);
		RelativeLayout content_rel = (RelativeLayout)findViewById(R.id.content_rel);

		// The KannSky look hides the classic picture, label and spinner and swaps the icons and
		// texts of the six rows.
		if(UIFuntionUtil.useKannSky()){
			kannsky_rel.setVisibility(View.VISIBLE);
			watch_live_tv.setVisibility(View.GONE);
			door_bell_img.setVisibility(View.GONE);
			ipc_connection_state_iv.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);

			msg_tv.setText(R.string.ShiJianJiLu);
			pir_battry_img.setImageResource(R.drawable.doorbell_button_device_health);
			alarm_img.setImageResource(R.drawable.doorbell_button_tones);
			alarm_tv.setText(R.string.QingJingMoShi);
			motion2_img.setImageResource(R.drawable.doorbell_button_alarm2);
			motion2_tv.setText(R.string.GongZuoMoShi);
			share_user_img.setImageResource(R.drawable.doorbell_button_share2);
			if(UbiaApplication.isEnglishSetting()){
				share_user_tv.setText(R.string.FenXiangYongHu);
			}else {
				share_user_tv.setText(R.string.YongHuGuanLi);
			}

			help_img.setImageResource(R.drawable.doorbell_button_assistant2);
			help_tv.setText(R.string.SheBeiZhuShou);
			health_tv.setText(R.string.SheBeiZhuangTai);
			msg_img.setImageResource(R.drawable.doorbell_button_event2);

			// From here on, every text update to watch_live_tv, including those in
			// callBackMessageNotify, goes to the KannSky label. Both labels already have
			// listeners, so clicks still arrive.
			watch_live_tv = new_watch_live_tv;
		}else {
			kannsky_rel.setVisibility(View.GONE);
		}

		// Moves doorbell_img inside kannsky_rel with fixed pixel margins of 183 left and 135 top,
		// and pads content_rel by 108 pixels on the left. This runs whichever look was chosen.
		if(UbiaApplication.isChinaSetting() || UbiaApplication.isEnglishSetting()){
			kannsky_rel.removeView(doorbell_img);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
					(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(183, 135, 0, 0);
			kannsky_rel.addView(doorbell_img, params);

			content_rel.setPadding(108, 0, 0, 0);
		}

		// The share and helper rows are shown only when the device record exists and is marked
		// admin.
		if(mDevice!=null && mDevice.isAdmin) {
			share_user_ll.setVisibility(View.VISIBLE);
			dool_bell_helper_ll.setVisibility(View.VISIBLE);
		} else {
			share_user_ll.setVisibility(View.GONE);
			dool_bell_helper_ll.setVisibility(View.GONE);
		}
	}


	@Override
	protected void onResume() {
		// Passes the device record to the base class's onResume overload.
		super.onResume(mDevice);
		// Marks this UID as the device on screen; onPause resets it to "".
		UbiaApplication.currentDeviceLive = mDevUID;
		if(mDevice !=null){
			// Status 12 shows a toast and status 0 shows the connecting text; other values leave
			// the label that initView set.
			if(mDevice.connectionStatus == 12){
				ToastUtils.showShort(this,getString(R.string.SheBeiXiuMianHuanXingZ));
			}else if (mDevice.connectionStatus == 0){
				watch_live_tv.setText(getString(R.string.ZhengZaiLianJie));
			}

			Bitmap bmpOld = mDevice.getSnapshot();
			// A mutable copy of the stored snapshot is drawn, not the stored Bitmap itself;
			// without a snapshot the default picture is used.
			Bitmap bmpNew = bmpOld != null ? bmpOld.copy(bmpOld.getConfig(), true) : null;
			if(bmpNew!=null) {
				door_bell_img.setImageBitmap(bmpNew);
			}
			else {
				door_bell_img.setImageResource(R.drawable.home_pics_defualt);
			}
		}

		// Loads the logs saved under today's key; a null result becomes an empty map, so the
		// handler's size() checks are never made on null.
		mSeriDoorBellLogList = (TreeMap<Integer, DoorBellLog>)SerializableDataUtil.readDoorBellLogObject(mDevice,key);
		if (mSeriDoorBellLogList ==null){
			mSeriDoorBellLogList = new TreeMap<>();
		}
		// The log callback is registered before the requests below, so replies are posted to
		// mHandler.
		setCallBack();

		CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(this);
		CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);

		// The battery reply comes back through CallBack_SetPIRParamCallback.
		CPPPPIPCChannelManagement.getInstance().getDoorbellBattery(mDevUID);

		if (!UIFuntionUtil.useKannSky()){
			// Only the classic look fetches today's logs, so the red dot is updated only there.
			CPPPPIPCChannelManagement.getInstance().getDoorBellLogs(mDevUID, startTime, endTime,UbiaApplication.isAliyun);
		}

		// The reply to this request fills pirValue in CallBackCameraAdvanceInfo.
		CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);

		// Registers both listeners again after 1000 ms. onPause removes this runnable together
		// with the handler's messages.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(DoorBellLiveActivity.this);
				CPPPPIPCChannelManagement.getInstance().setPlayInterface(DoorBellLiveActivity.this);
			}
		},1000);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Turns each log callback into a handler message, so the maps are changed on the handler's
	 * thread. A failure sends 0, which handleMessage has no case for. The last record sends 2 and
	 * carries no log; every other record sends 1 with the log.
	 */
	public void setCallBack(){
		DoorBellLogCallBack.getInstance().setCallback(new DoorBellLogInterface() {
			@Override
			public void getDoorBellLog(boolean result,boolean isLast, DoorBellLog doorBellLog) {
				if(result){
					if (isLast){
						mHandler.sendEmptyMessage(2);
					}else {
						Message msg = mHandler.obtainMessage(1);
						msg.obj = doorBellLog;
						mHandler.sendMessage(msg);
					}
				}else {
					mHandler.sendEmptyMessage(0);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		UbiaApplication.currentDeviceLive = "";
		// The callbacks and the delayed registration are dropped; onResume registers them again.
		mHandler.removeCallbacksAndMessages(null);
		CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(null);
		CPPPPIPCChannelManagement.getInstance().setPlayInterface(null);
		DoorBellLogCallBack.getInstance().setCallback(null);
	}

	/**
	 * Handles each clickable view. The live button checks the device record before opening
	 * anything, and the motion switch sends the new value to the device at once.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle ;
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.watch_live_tv:
			case R.id.new_watch_live_tv:
				// A device record whose status is neither 2 nor 0 starts StartPPPPThreadOne on a
				// new thread; the break inside this block ends the switch, so the live page is not
				// opened. With a null record, the myCamera check below decides.
				if (mDevice != null && (mDevice.connectionStatus != 2 && mDevice.connectionStatus != 0)){
					try
					{
						Thread t=new Thread(new StartPPPPThreadOne(mDevice));
						t.start();
					}
					catch (Exception e)
					{}
					if(mDevice.connectionStatus == 12){
						ToastUtils.showShort(this,getString(R.string.SheBeiXiuMianHuanXingZ));
					}
					break;
				}

				// The live page opens only when the channel record reports status 2; it receives
				// the same extras this page got, plus isdoolbeel = 100.
				if (myCamera != null && myCamera.connectionStatus == 2){

					CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevUID,1);

					bundle = new Bundle();
					bundle.putString("dev_uid", mDevUID);
					bundle.putString("dev_uuid", mDevUUID);
					bundle.putString("dev_nickName", dev_nickName);
					bundle.putString("conn_status", mConnStatus);
					bundle.putString("view_acc", view_acc);
					bundle.putString("view_pwd", viewPassword);
					bundle.putInt("camera_channel", camera_channel);
					bundle.putInt("isdoolbeel", 100);
					intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass(this, LiveViewYLianIPCActivity.class);
					startActivity(intent);

				}else{
                    ToastUtils.showShort(this,getString(R.string.SheBeiXiuMianHuanXingZ));
                }

				break;

			case R.id.msg_history_ll:
				if(UIFuntionUtil.useKannSky()){
					intent = new Intent(DoorBellLiveActivity.this, KannskyDoorbellHistoryEventActivity.class);
					intent.putExtra("uid", mDevUID);
					startActivity(intent);
				}else {
					intent = new Intent(DoorBellLiveActivity.this, DoorBellLogActivity.class);
					intent.putExtra("uid", mDevUID);
					startActivity(intent);
				}
				break;
			case R.id.device_status_ll:
				intent = new Intent();
				bundle = new Bundle();
				bundle.putString("dev_uuid", mDevUUID);
				bundle.putString("dev_uid", mDevUID);
				// The status row opens the settings page with showViewType 1. The gear icon below
				// opens the same page without it, and both use request code 1113.
				bundle.putInt("showViewType", 1);
				intent.putExtras(bundle);
				intent.setClass(DoorBellLiveActivity.this, DeviceIpcSettingActivity.class);
				startActivityForResult(intent, 1113);
				break;
			case R.id.alerm_setting_ll:
				if(UIFuntionUtil.useKannSky()){
					intent = new Intent(DoorBellLiveActivity.this, KannSkyDoorBellAlermSettingActivity.class);
					intent.putExtra("uid", mDevUID);
					startActivity(intent);
				}else {
					intent = new Intent(DoorBellLiveActivity.this, DoorBellAlermSettingActivity.class);
					intent.putExtra("uid", mDevUID);
					startActivity(intent);
				}
				break;
			case R.id.work_mode_ll:
				intent = new Intent(DoorBellLiveActivity.this, DoorBellWorkModeActivity.class);
				intent.putExtra("uid", mDevUID);
				// Passes the last known pirValue, which is -1 if the device has not reported it
				// yet.
				intent.putExtra("pirValue", pirValue);
				startActivity(intent);
				break;
			case R.id.share_user_ll:
				if(UIFuntionUtil.useKannSky()){
					intent = new Intent(DoorBellLiveActivity.this, UserManagementActivity.class);
					intent.putExtra("isFromDoorBell", true);
					// mDevice is read without a null check here; the row is visible only when
					// initView found mDevice with isAdmin set.
					intent.putExtra("uid", mDevice.UID);
					startActivity(intent);
				}else {
					intent = new Intent(DoorBellLiveActivity.this, PhotoForSingleDeviceActivity.class);
					intent.putExtra("deviceInfo", mDevice);
					startActivity(intent);
				}
				break;
			case R.id.dool_bell_helper_ll:
				intent = new Intent(DoorBellLiveActivity.this, DoorBellHelperActivity.class);
				intent.putExtra("deviceInfo", mDevice);
				startActivity(intent);
				break;
			case R.id.right_image:
				intent = new Intent();
				bundle = new Bundle();
				bundle.putString("dev_uuid", mDevUUID);
				bundle.putString("dev_uid", mDevUID);
				intent.putExtras(bundle);
				intent.setClass(DoorBellLiveActivity.this, DeviceIpcSettingActivity.class);
				startActivityForResult(intent, 1113);
				break;
			case R.id.motion_img:
				// Toggles between 0 and 1, sends the new value with SetPIRParam, and changes the
				// icon without waiting for a reply. Any other value, including the initial -1, is
				// left unchanged.
				if(pirValue == 1){
					pirValue = 0;
					CPPPPIPCChannelManagement.getInstance().SetPIRParam(mDevUID,pirValue);
					motion_img.setImageResource(R.drawable.setting_switch_off);
				}else if (pirValue == 0){
					pirValue = 1;
					CPPPPIPCChannelManagement.getInstance().SetPIRParam(mDevUID,pirValue);
					motion_img.setImageResource(R.drawable.setting_switch_on);
				}
				break;

		}


	}

	/**
	 * Created as an activity field with the no-argument Handler constructor, so messages run on
	 * the looper of the thread that built the activity.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DoorBellLog doorBellLog;
			switch (msg.what){
				case 1:
					doorBellLog = (DoorBellLog)msg.obj;
					// Records are keyed by alarm time, so the TreeMap keeps them in ascending
					// order and a repeated time keeps the last record.
					mDoorBellLogList.put(doorBellLog.getDwAlarmTime(),doorBellLog);
					break;
				case 2:
					// A descending view in which the first key is the newest alarm time.
					Map<Integer, DoorBellLog> fetchedNewestFirst = mDoorBellLogList.descendingMap();
					if (mDoorBellLogList.size()>0){
						Object[] keys1 = fetchedNewestFirst.keySet().toArray();
						// The dot is shown, and the snapshot is replaced and saved, when nothing is
						// stored or the fetched newest time is strictly later than the stored
						// newest time; an equal time hides the dot.
						if (mSeriDoorBellLogList.size()>0){
							Map<Integer, DoorBellLog> savedNewestFirst = mSeriDoorBellLogList.descendingMap();
							Object[] keys2 = savedNewestFirst.keySet().toArray();
							// Example: a fetched newest time of 1700 against a stored 1650 shows
							// the dot and saves the fetched map in place of the stored one; 1650
							// against 1650, or an older time, hides the dot.
							if (fetchedNewestFirst.get(keys1[0]).getDwAlarmTime()>savedNewestFirst.get(keys2[0]).getDwAlarmTime()){
								msg_red_dot_img.setVisibility(View.VISIBLE);
								mSeriDoorBellLogList.clear();
								mSeriDoorBellLogList.putAll(mDoorBellLogList);
								SerializableDataUtil.writeDoorBellLogObject(mDoorBellLogList, mDevice, key);
							}else {
								msg_red_dot_img.setVisibility(View.GONE);
							}
						}else {
							msg_red_dot_img.setVisibility(View.VISIBLE);
							mSeriDoorBellLogList.clear();
							mSeriDoorBellLogList.putAll(mDoorBellLogList);
							SerializableDataUtil.writeDoorBellLogObject(mDoorBellLogList, mDevice, key);
						}
					}else {
						// An empty fetch hides the dot and keeps the stored logs.
						msg_red_dot_img.setVisibility(View.GONE);
					}
					// Clearing here lets the next fetch start from an empty map. If onPause drops
					// a pending message 2, this line does not run.
					mDoorBellLogList.clear();
					break;
				// Sent only from CallBackCameraAdvanceInfo in the KannSky look. A value of 0 shows
				// the off icon, and every other value shows the on icon.
				case 9991:
					if(pirValue == 0){
						motion_img.setImageResource(R.drawable.setting_switch_off);
					}else {
						motion_img.setImageResource(R.drawable.setting_switch_on);
					}
					break;
			}
		}
	};


	/**
	 * Empty bodies are required by the two listener interfaces; events that have no handling here
	 * are ignored.
	 */
	@Override
	public void playStartError(int error) {

	}

	@Override
	public void CallBack_ProcessEventSensorReport(String did, byte[] eventData, int len, int type, int operation_type, int cmd, int ch_no, int evtSubType, int channel) {

	}

	@Override
	public void CallBack_Get_Updatefileinfo(String did, UpdateType type) {

	}

	@Override
	public void callBack_PushEventData(String did, byte[] pbuf, int nDataType, int nChannel, int nYear, int nMonth, int nDay, int nHour, int nMin, int nSec) {

	}

	@Override
	public void callBackRecordFileSearchResult(String did, byte[] pbuf, int nSize, long cookie, int nEndFlag, int nSeqNo, int nTotalNum, int nRecordType) {

	}

	@Override
	public void callBackCameraParamNotify(String did, int param, int value, int status, int flag, int isSupportWifi, int is_support_ddns, int status_3g) {

	}

	@Override
	public void callBackCameraParamInfo(String did, String ip, String name, int channel, int port, int mjpeg_port, int video_format, int audio_format, int flip, int brightness, int contrast, int mode, int freq, int led_mode, int ircut) {

	}

	@Override
	public void callBack_PlayBackControlResult(String did, int current_time, int reason) {

	}

	@Override
	public void callBackVideoData(String did, byte[] videobuf, int h264Data, int len, int width, int height, int timestamp) {

	}

	/**
	 * Handles connection-state notices for this UID while this activity is the running one,
	 * posting each change to the UI thread. Only type 0 is handled; within it, msg 2, 0, 8, 12 and
	 * 7 each set a label, and other values change nothing.
	 */
	@Override
	public void callBackMessageNotify(String did, int type, int msg) {
		if (MainCameraFragment.getRunningActivityName(getClass().getSimpleName()) && did.equals(mDevUID)){
			if(did != null && did.equalsIgnoreCase(mDevUID)){
				LogHelper.v("test",getClass().getSimpleName() +"   callBackMessageNotify  msgType\uff1d"+type+"   param\uff1d"+msg+"  did:"+did);
				if (type == 0){
					// On connection (msg 2), the battery, today's logs (classic look only) and
					// advanced info are requested again, because the requests made in onResume may
					// have been sent before the device connected.
					if (msg == 2){

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mProgressBar != null ){
									mProgressBar.setVisibility(View.GONE);
								}

								watch_live_tv.setText(getString(R.string.GuanKanShiShiHuaMian));

								ipc_connection_state_iv.setVisibility(View.VISIBLE);
								CPPPPIPCChannelManagement.getInstance().getDoorbellBattery(mDevUID);
								if (!UIFuntionUtil.useKannSky()){
									CPPPPIPCChannelManagement.getInstance().getDoorBellLogs(mDevUID, startTime, endTime,UbiaApplication.isAliyun);
								}
								CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
							}
						});

					}else if (msg == 0){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mProgressBar != null ){
									mProgressBar.setVisibility(View.GONE);
								}
								watch_live_tv.setText(getString(R.string.ZhengZaiLianJie));
								ipc_connection_state_iv.setVisibility(View.GONE);
							}
						});

					}else if (msg == 8) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mProgressBar != null ){
									mProgressBar.setVisibility(View.GONE);
								}
								watch_live_tv.setText(getString(R.string.MiMaCuoWu));
								ipc_connection_state_iv.setVisibility(View.GONE);

							}
						});

					}else if (msg == 0){

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mProgressBar != null ){
									mProgressBar.setVisibility(View.VISIBLE);
								}
								ipc_connection_state_iv.setVisibility(View.GONE);
								watch_live_tv.setText(getString(R.string.SheBeiXiuMianHuanXingZ));
							}
						});

					}else if (msg == 12) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mProgressBar != null ){
									mProgressBar.setVisibility(View.GONE);
								}
								ipc_connection_state_iv.setVisibility(View.GONE);
								watch_live_tv.setText(getString(R.string.XiuMian));
							}
						});

					}else if(msg == 7) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mProgressBar != null ){
									mProgressBar.setVisibility(View.GONE);
								}
								ipc_connection_state_iv.setVisibility(View.GONE);
								watch_live_tv.setText(getString(R.string.LianJieShiBai));
							}
						});
					}
				}
			}
		} else {
			LogHelper.v("test",getClass().getSimpleName() +"return      callBackMessageNotify  msgType\uff1d"+type+"   param\uff1d"+msg+"  did:"+did);
		}

	}

	@Override
	public void callBackAudioData(byte[] pcm, int size, int channel, long timestamp) {

	}

	@Override
	public void callBackH264Data(String did, byte[] h264Frame, int size, int width, int height, int offsetMs, int frameInfo, AVFrame avFrame) {

	}

	@Override
	public void callBackSetSystemParamsResult(String did, int paramType, int result) {

	}

	@Override
	public void callBackGetSystemParamsResult(String did, int paramType, int result) {

	}

	@Override
	public void callBackCameraAdvanceInfo(String did, String Version, String Appid, int W_mode, int xOffset, int yOffset, int width, int height, int RecordTime, int OSDTime, int RecordMode, int RecordTimer, int RecordEcd, int ModuleStatus, int FtpStatus, int FtpMode, int WifiStatus, int WifiMode, int SmtpStatus, int MediaStatus, int MediaMode, int IoCount, int BuzzerMode, int AuthorityStatus, int DigitalChNum, int LedLinkPower, int RecordStatus, int ABMode, int AudioMode, byte[] RecordPlan, String ddnsnamelist, String admirexml, String transfer, String BaseCode, String AddrFZZ, int ir_pic_switch) {


	}



	@Override
	public void CallBack_CameraCapabilityInfo(String did, String Version, String Appid, int flow8080, int support_relay, int irled_control, int motor_control, int motor_control_type, int support_upomp, int support_ddns, int support_mail, int support_phone, int renewtime, int ipc_irled_onoff, int want_eanble_ircut, int ipc_flip_enable, int ipc_rotate_enable, int ipc_wifiled_enable, int ipc_ftpbaby_enable, int ipc_cloud_enable, int soc_ipc_enable, int ipc_audiocode_enable, int ipc_record_enable, int ipc_system_enable, int is_support_gpio, int is_support_inputPIR, int is_support_miniDemo, int is_support_resolution, int is_use_resolution, int prog_support_setting) {

	}

	@Override
	public void callBackGetWIFIList(String did, byte[] info, int len) {

	}

	@Override
	public void Callback_GetPresetList(String did, int count, boolean badd) {

	}

	@Override
	public void callback_presetAddSuccess(boolean success) {

	}

	@Override
	public void callback_presetDelOneSuccess(boolean success) {

	}

	@Override
	public void callback_presetReSuccess(boolean success) {

	}

	@Override
	public void callback_GetPresetGuardInfo(String did, String guardinfo, int nChannel, int cmd, int size) {

	}

	@Override
	public void CallBackGetWIFIList(String did, byte[] info, int len) {

	}

	@Override
	public void CallBack_GetRecordTimeWeekResult(String did, byte[] recordTimebuf, int size) {

	}

	/**
	 * Stores the device's pirValue from the advanced-info reply when this activity is running and
	 * the UID matches. Only the KannSky look then asks mHandler to redraw the motion switch.
	 */
	@Override
	public void CallBackCameraAdvanceInfo(String did, String Version, String Appid, int W_mode, int xOffset, int yOffset, int width, int height, int RecordTime, int OSDTime, int RecordMode, int RecordTimer, int RecordEcd, int ModuleStatus, int FtpStatus, int pirValue, int WifiStatus, int WifiMode, int SmtpStatus, int MediaStatus, int MediaMode, int IoCount, int BuzzerMode, int AuthorityStatus, int DigitalChNum, int LedLinkPower, int RecordStatus, int ABMode, int AudioMode, byte[] RecordPlan, String ddnsnamelist, String admirexml, String transfer, String BaseCode, String AddrFZZ,int ir_pic_switch) {
		if (MainCameraFragment.getRunningActivityName(getClass().getSimpleName()) && did.equals(mDevUID)){
			if(did!=null && did.equals(mDevUID)) {
				this.pirValue = pirValue;
				if(UIFuntionUtil.useKannSky()){
					mHandler.sendEmptyMessage(9991);
				}
			}
		}

	}

	@Override
	public void callBack433Data(String did, byte[] pbuf, int datalen, int type, int timestamp, int wen, int shidu, int ctype, int code) {

	}

	@Override
	public void CallBack_SetMICParamCallback(String did, int result, int value) {

	}

	@Override
	public void CallBack_SetSpeakParamCallback(String did, int result, int value) {

	}

	@Override
	public void CallBack_SetTimeZoneParamCallback(String did, int result, int actionType) {

	}

	@Override
	public void CallBack_SetIRParamCallback(String did, int result, int value) {

	}

	@Override
	public void CallBack_SetIRLedParamCallback(final String did, final int result, final int value) {
    }


	/**
	 * Handles two kinds of reply that share this callback, told apart by the numbers compared
	 * below. The views are changed on the UI thread, and only while this activity is running and
	 * the UID matches.
	 */
	@Override
	public void CallBack_SetPIRParamCallback(final String did, final int value, final int isSupportBattery) {
		if (MainCameraFragment.getRunningActivityName(getClass().getSimpleName()) && did.equals(mDevUID)){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mDevice!=null && value == 10496) {
						// Only the low byte of isSupportBattery is used. A value of 0xff hides the
						// battery icon and its layout; any other value shows them.
						int batteryInfo = isSupportBattery & 0xff;
						if(batteryInfo == 0xff) {
							if(battery_img != null) {
								battery_img.setVisibility(View.GONE);
							}
							if(battery_rel != null) {
								battery_rel.setVisibility(View.GONE);
							}

						}
						else {
							if(battery_img != null) {
								battery_img.setVisibility(View.VISIBLE);
							}
							if(battery_rel != null) {
								battery_rel.setVisibility(View.VISIBLE);
							}
						}

						// Bit 7 is the charging flag and the low 7 bits are the level. For
						// example, 0x85 = 133 gives charging with level 5, and 0x3C = 60 gives not
						// charging with level 60.
						isBatterying =  batteryInfo >>> 7 > 0 ? true:false;

						byte batterbyte = (byte) (batteryInfo & 0x7f);

						// The drawable is chosen from the whole byte, charging bit included. A
						// result of -1 hides battery_img, and the classic-look pir_battry_img then
						// keeps its icon.
						if (AddDeviceDrawableHelper.getBattery_img(batteryInfo) != -1){

							if(!UIFuntionUtil.useKannSky() && pir_battry_img != null) {//kannsky doorbell use another picture
								pir_battry_img.setImageResource(AddDeviceDrawableHelper.getBattery_img(batteryInfo));
							}

							if (battery_img != null) {
								battery_img.setImageResource(AddDeviceDrawableHelper.getBattery_img(batteryInfo));
							}

						}else {
							if(battery_img != null) {
								battery_img.setVisibility(View.GONE);
							}
						}

						// All five ranges set the same "N%" text, so any level from 0 to 100 is
						// shown. A level above 100, such as the 127 that comes from 0xff, leaves
						// the text unchanged.
						if(batterbyte >= 0 && batterbyte <= 20){
							battery_info_tv.setText(batterbyte + "%");
						}else if (batterbyte >20 && batterbyte <= 40){
							battery_info_tv.setText(batterbyte + "%");
						}else if(batterbyte >40 && batterbyte <= 60){
							battery_info_tv.setText(batterbyte + "%");
						}else if (batterbyte >60 && batterbyte <= 80){
							battery_info_tv.setText(batterbyte + "%");
						}else if (batterbyte >80 && batterbyte <= 100){
							battery_info_tv.setText(batterbyte + "%");
						}
					}else if(mDevice!=null && isSupportBattery == 4674){
						if(value == 0) {
							showToast(R.string.XiuGaiChengGong);
						} else {
							showToast(R.string.XiuGaiShiBai);
						}
					}
				}
			});
		}

	}

	@Override
	public void CallBack_SetMotiondetectParamCallback(String did, int result, int value) {

	}

	@Override
	public void CallBack_SetAlarmModeParamCallback(String did, int result, int value) {

	}

	@Override
	public void CallBack_SetRecordTypeParamCallback(String did, int result, int value) {

	}

	@Override
	public void CallBack_SetVideoModeParamCallback(String did, int cmd, int result) {

	}

	@Override
	public void CallBack_SetEnvironmentModeParamCallback(String did, int cmd, int result) {

	}

	@Override
	public void CallBack_SetOSDItemParamCallback(String did, int isChecked, int result) {

	}

	@Override
	public void CallBack_SetNewPasswordParamCallback(String did, int result, int value) {

	}

	@Override
	public void CallBack_SetWifiParamCallback(String did, int type, int value) {

	}

	@Override
	public void CallBack_SetFormatSDParamCallback(String did, int result, int value) {

	}

	@Override
	public void CallBack_SetSensorAddPreset(boolean success) {

	}

	@Override
	public void CallBack_DelSensorToPreset(boolean success) {

	}

	@Override
	public void getWifiState(String did, int state, int type) {

	}

	/**
	 * No NVR disk or device information is shown on this page, so these callbacks are left empty.
	 */
	@Override
	public void getNvrDeviceInfoCallback(String did, String HardwareVersion, String appVersion, String gb28181Addr, String onvifuser, String onvifpwd, String UID, byte[] mac) {

	}

	@Override
	public void callBackIpcAllConfiguration(boolean bSuccess) {

	}

	@Override
	public void callBackGetNvrDiskInfo(NvrDiskInfo nvrDiskInfo) {

	}




}

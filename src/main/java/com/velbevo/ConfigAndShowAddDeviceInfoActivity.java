/*
 * Registers a camera found by UID, shows a live preview of it, and saves it to the local device
 * database. The UID comes from the scanned intent extra or from a LanSerchNVRResult in the extras.
 * onCreate makes the activity the channel manager's play and system-parameter callback, adds the
 * camera item with "admin" credentials and starts a connection thread. Status notifications are
 * handed to a main-thread Handler, which reconnects, starts the live stream or closes the screen.
 * H.264 frames arrive in callBackH264Data and are decoded by SCDecoding into two alternating
 * bitmaps shown by the Monitor view. The finish button either stores the device with the default
 * password or first changes the password on the device and stores it once the device confirms.
 */
package com.velbevo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluesee.bluesee.R;
import com.decoder.xiaomi.H264Decoder;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.LanSerchNVRResult;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.StartPPPPThreadOne;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.NvrDiskInfo;
import com.sylato.bean.UpdateType;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.util.LogHelper;
import com.sylato.util.StringUtils;
import com.sylato.util.ToastUtils;
import com.sylato.vr.VRConfig;
import com.sylato.widget.EditTextDrawable;
import com.sylato.widget.MyProgressBar;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;

/**
 * Of the many BridgeService callbacks this class implements, only the message-notify, H.264 data
 * and new-password callbacks act; the others are empty.
 */
public class ConfigAndShowAddDeviceInfoActivity extends BaseActivity
		implements
		View.OnClickListener,
		BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface
		{
	private ImageView back;
	private Button finish_bt;

    private EditText login_camera_name_et;
    private EditText login_pwd_et;
	private EditText login_pwd_et2;

	private RelativeLayout pwd_rel;
	private ImageView device_pwd_div;
	private TextView title;
	/**
	 * When non-null, its UID replaces scanResult in the default name, the duplicate check, the
	 * database record and the push account; the live session still uses scanResult.
	 */
	private LanSerchNVRResult deviceInfo;

	private String scanResult;
	private TextView selectuid_tv;
	
	private boolean isNVR;
	private RelativeLayout nvr_rel;
	private CheckBox nvr_radiobtn;
	private ImageView ipc_nvr_img;
	private ImageView camera_login_uid_delete2;

	private boolean hasAdd;
	/**
	 * A value of -1 means the int extra was absent, so onCreate reads it again from the extras
	 * bundle. A value of 1 stores the type flag as 0 and any other value stores 1.
	 */
	private int enterType=-1;
	private String name = "admin";
	private String pwd = "admin";
	/**
	 * Row id returned by DatabaseManager.addDevice, sent back to the caller in the result intent
	 * under "db_id".
	 */
	private long db_id;
	/**
	 * While isVRmode is true and this stays -1, addDeviceToLocalDB refuses to store the device and
	 * shows a message instead.
	 */
	private int faceDirection = -1;
	private RelativeLayout title_rel;
	private View title_line;
	private ImageView face_down_iv, face_horizon_iv;
	private MyProgressBar mProgressBar;
	private boolean isVRmode = false;
	/**
	 * The device the live session runs on, built in onCreate before initView so the Monitor can
	 * attach to its snapshot.
	 */
	private DeviceInfo mDevice;
	
	private String device_name, device_pwd,device_pwd2;
	AVFrame avFrame;
	
	private Drawable showpsdOn, showpsdOff;
	
	private boolean flag_showpsd = true;
	private Monitor monitorNormal;
	
	private boolean bInitH264;
	/**
	 * True once a frame of type 1 has arrived. It is cleared by every status notification and by a
	 * decode failure, so decoding pauses until the next type-1 frame.
	 */
	private boolean StartisIFrame;

	/**
	 * A tap on the right drawable flips flag_showpsd before toggleShowpsd runs.
	 */
	EditTextDrawable.DrawableListener drawableListener=new EditTextDrawable.DrawableListener() {
		@Override
		public void onRight() {
			flag_showpsd = !flag_showpsd;
			toggleShowpsd();
		}
		@Override
		public void onLeft() {
		}
	};
	
	/**
	 * Timestamps in milliseconds that limit Handler-driven reconnects to one per second.
	 */
	private long lasttime=0;
	private long nowtime=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
		CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(this);
		setContentView(R.layout.activity_add_device_login_camera_show);
		enterType = getIntent().getIntExtra("enterType", -1);
		scanResult = getIntent().getStringExtra("scanResult");
		scanResult = StringUtils.dealUIDData(scanResult);
		hasAdd = getIntent().getBooleanExtra("hasAdd", false);

		Bundle bundle = getIntent().getExtras();
		deviceInfo = (LanSerchNVRResult) bundle.getSerializable("deviceInfo2");
		// Bundle.getInt returns 0 for a missing key, so an intent with no "enterType" at all ends
		// up with 0, not -1.
		if (enterType == -1) {
			enterType = bundle.getInt("enterType");
			hasAdd = bundle.getBoolean("hasAdd");
		}
		// Every account and password field of the session device is "admin", the password the
		// device is assumed to have before this screen changes it.
		mDevice = new DeviceInfo(scanResult,"admin","admin","admin","admin",false);
		// The camera item is added to the manager before the connect thread starts and before
		// setSleepTime names the same UID.
		CPPPPIPCChannelManagement.getInstance().AddCameraItem("", mDevice.UID, "admin", "admin");
		new Thread(new StartPPPPThreadOne(mDevice)).start();
		initView();
		// The progress bar is only created here, so it exists before any click can reach
		// finish_bt.
		mProgressBar =new MyProgressBar(this, null);  
		CPPPPIPCChannelManagement.getInstance().setSleepTime(mDevice.UID,200);
	}
	@Override
	protected void onResume() {
		super.onResume(mDevice);
		// Registered again on every resume because onPause clears both callbacks.
		CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
		CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Cleared so that frames and results stop reaching this activity while it is paused.
		CPPPPIPCChannelManagement.getInstance().setPlayInterface(null);
		CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(null);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown runs in order: live streams, then the session, then the camera item.
		CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevice.UID);
		CPPPPIPCChannelManagement.getInstance().StopPPPP(mDevice.UID);
		CPPPPIPCChannelManagement.getInstance().removeCameraItem(mDevice.UID);
		// The decoder and the frame bitmaps of the preview are released with the screen.
		if (H264Decoder != null) {
			H264Decoder.release();
			H264Decoder = null;
		}
		if (arrayOfBitmap[0] != null)
			arrayOfBitmap[0].recycle();
		if (arrayOfBitmap[1] != null)
			arrayOfBitmap[1].recycle();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(this.getResources().getString(R.string.TianJiaSheBei));
		back.setImageResource(R.drawable.selector_back_img);
		back.setVisibility(View.VISIBLE);
		
		selectuid_tv = (TextView) findViewById(R.id.selectuid_tv);
		login_camera_name_et = (EditText) findViewById(R.id.login_camera_name_et);
		finish_bt = (Button) findViewById(R.id.finish_bt);
		
		selectuid_tv.setText(scanResult);
		finish_bt.setText(R.string.XiaYiBu);
		finish_bt.setOnClickListener(this);
		pwd_rel = (RelativeLayout) findViewById(R.id.pwd_rel);
		device_pwd_div = (ImageView) findViewById(R.id.device_pwd_div);
		login_pwd_et = (EditText) findViewById(R.id.login_pwd_et);
		login_pwd_et2 = (EditText) findViewById(R.id.login_pwd_et2);
		device_pwd_div.setVisibility(View.GONE);
		findViewById(R.id.left_ll).setOnClickListener(this);
		findViewById(R.id.device_name_div).setVisibility(View.GONE);
		findViewById(R.id.device_name_div2).setVisibility(View.VISIBLE);
		device_pwd_div.setVisibility(View.VISIBLE);
		finish_bt.setText(R.string.WanCheng);
		// The later visibility and text calls override the earlier ones: device_name_div ends
		// visible, device_name_div2 gone, and the button reads WanCheng.
		findViewById(R.id.device_name_div).setVisibility(View.VISIBLE);
		findViewById(R.id.device_name_div2).setVisibility(View.GONE);
		
		toggleShowpsd();

		// monitorNormal is still null on the first call from onCreate, so detaching only happens
		// if initView runs again.
		if(monitorNormal != null){
			monitorNormal.deattachCamera();
			monitorNormal.recycled();
		}
		monitorNormal = null;
		monitorNormal = (Monitor)findViewById(R.id.monitorLayout);
		// mDevice is set in onCreate before initView, so the Monitor attaches to that device's
		// snapshot.
		if(monitorNormal != null && mDevice != null)
			monitorNormal.attachCamera(mDevice.getSnapshot());
		monitorNormal.setIsHorizontal(false);
		monitorNormal.setMaxZoom(4);
	}

	/**
	 * The name is a prefix string plus the first three UID characters, and each setText replaces
	 * the last. Because the enterType branch runs after the isNVR and iscamera checks, enterType
	 * alone decides the prefix. Example: enterType 1 with UID "ABC123..." gives the LuXiangJi
	 * string + " ABC".
	 */
	private void setDeviceName() {
		if (deviceInfo != null) {
			if (deviceInfo.isNVR) {

				login_camera_name_et.setText(getString(R.string.LuXiangJi)
						+ " " + StringUtils.substring(deviceInfo.UID, 0, 3));
			}

			if (deviceInfo.iscamera) {

				login_camera_name_et.setText(getString(R.string.SheXiangJi)
						+ " " + StringUtils.substring(deviceInfo.UID, 0, 3));
			}

			if (enterType == 1) {
				login_camera_name_et.setText(getString(R.string.LuXiangJi)
						+ " " + StringUtils.substring(deviceInfo.UID, 0, 3));
			} else {
				login_camera_name_et.setText(getString(R.string.SheXiangJi)
						+ " " + StringUtils.substring(deviceInfo.UID, 0, 3));
			}
			selectuid_tv.setText(deviceInfo.UID);
		} else {
			if (enterType == 1) {
				login_camera_name_et.setText(getString(R.string.LuXiangJi)
						+ " " + StringUtils.substring(scanResult, 0, 3));
			} else {
				login_camera_name_et.setText(getString(R.string.SheXiangJi)
						+ " " + StringUtils.substring(scanResult, 0, 3));
			}
			selectuid_tv.setText(scanResult);
		}
	}

	private void toggleShowpsd() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nvr_rel:
		case R.id.ipc_nvr_img:
			// Toggles the NVR choice, which only takes effect when the version name sub is "13".
			isNVR = isNVR ? false : true;
			break;

		case R.id.finish_bt:
			device_name = login_camera_name_et.getText().toString();
			device_pwd = login_pwd_et.getText().toString();
			device_pwd2 = login_pwd_et2.getText().toString();
			if (StringUtils.isEmpty(device_name)) {
				// The first three characters of the UID (the found device's or the scanned one);
				// a shorter UID is taken whole. Example: a UID starting "XYZ" gives "IPC XYZ".
				device_name = "IPC " + StringUtils.substring(deviceInfo == null ? StringUtils.dealUIDData(scanResult) : deviceInfo.UID, 0, 3);
			}
			// Only the first password field is tested for emptiness. An empty one stores the
			// device at once with "admin", without contacting the device.
			if(device_pwd.length()==0){
				device_pwd = "admin";
				device_pwd2 = "admin";
				addDeviceToLocalDB();
				break;
			}else if(!device_pwd.equals(device_pwd2)){
				showToast(R.string.LiangCiShuRuDeXinMMBYZ);
			}else if(mDevice!=null){
				// Asks the device to change its password from "admin" to the new one. The result
				// comes back in CallBack_SetNewPasswordParamCallback, which hides this progress
				// bar and stores the device.
				CPPPPIPCChannelManagement.getInstance().SetNewPasswordParam(mDevice.UID , "admin", device_pwd2);
				mProgressBar.show();
			}
			break;
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A child screen's result 1114 is passed straight up with its data, and this screen closes
		// too.
		if (requestCode == 1113 && resultCode == 1114) {
			setResult(1114, data);
			finish();
		}
	}
	private void addDeviceToLocalDB() {
		boolean isExitDevice = false;

		// The comparison against the in-memory device list ignores case, so "abc" and "ABC" count
		// as the same device.
		for (DeviceInfo device : MainCameraFragment.DeviceList) {
			if (deviceInfo == null) {
				if (scanResult.equalsIgnoreCase(device.UID)) {// 手机扫描二维码记录
					isExitDevice = true;
					break;
				}
			} else if (deviceInfo.UID.equalsIgnoreCase(device.UID)) {
				isExitDevice = true;
				break;
			}
		}
		
		// The VR placement check comes first, so even an existing device is not reported while no
		// direction is chosen.
		if(isVRmode && faceDirection == -1){
			getHelper().showMessage(R.string.QingXuanZeSheXiangJiAZFX);
		}else if (isExitDevice) {
			getHelper().showMessage(R.string.GaiSheYingJiYiCunZQSRLYGBH);
			setResult(1114, new Intent());
			finish();
		} else {
			// Only for version name sub "13", the NVR checkbox state replaces the enterType given
			// by the caller.
			if(UbiaApplication.getInstance().getVersionNameSub().equals("13")){
				if (isNVR) {
					enterType = 1;
				} else {
					enterType = 0;
				}
			}
			
			if (deviceInfo == null) {
				DatabaseManager dm = new DatabaseManager(ConfigAndShowAddDeviceInfoActivity.this);
				// Stores the scanned UID with account "admin" and the entered or defaulted
				// password; the stored type flag is 0 for enterType 1 and 1 otherwise.
				db_id = dm.addDevice(
								device_name,
								this.scanResult,
								"",
								"",
								"admin",
								device_pwd,
								3,
								0,
								0,
								0,
								0,
								4,
								(enterType==1) ? 0 : 1,
								faceDirection,
								(isVRmode ? 1 : 0)
								);
				// The push account is the scanned value after StringUtils.dealUIDData, not the raw
				// extra.
				MiPushClient.setUserAccount(this, StringUtils.dealUIDData(this.scanResult), null);
			} else {
				int devType = 4;
				DatabaseManager dm = new DatabaseManager(ConfigAndShowAddDeviceInfoActivity.this);
				// Same record as above, but keyed by the found device's UID and carrying its
				// channel count and AP-mode flag.
				db_id = dm.addDevice(
						device_name,
								deviceInfo.UID,
								"",
								"",
								"admin",
								device_pwd,
								3,
								0,
								0,
								deviceInfo.getDwSupportMaxChannelNs(),
								deviceInfo.getFgSupportApMode(),
								devType,
								(enterType==1) ? 0 : 1,
								faceDirection,
								(isVRmode ? 1 : 0)
								);
				MiPushClient.setUserAccount(this, deviceInfo.UID, null);
			}
			Toast.makeText(ConfigAndShowAddDeviceInfoActivity.this,
					getText(R.string.ChengGongTianJiaSheBei).toString(),
					Toast.LENGTH_SHORT).show();
			// Sets the shared UbiaApplication.add_mycamera flag to true before returning to the
			// caller.
			UbiaApplication.add_mycamera=true;	
			Intent intent = new Intent();
			// The caller finds the new row id under "db_id" along with result 1114.
			intent.putExtra("db_id", db_id);
			setResult(1114, intent);
			finish();
		}
	}
	
	@Override
	public void playStartError(int error) {
		
	}
	@Override
	public void CallBack_ProcessEventSensorReport(String did,
			byte[] data, int value1, int value2,
			int value3, int value4, int value5, int value6,
			int value7) {
		
	}
	@Override
	public void CallBack_Get_Updatefileinfo(String did,
			UpdateType updateType) {
		
	}
	@Override
	public void callBack_PushEventData(String did,
			byte[] data, int value1, int value2,
			int value3, int value4, int value5, int value6,
			int value7, int value8) {
		
	}
	@Override
	public void callBackRecordFileSearchResult(String did,
			byte[] data, int value1, long longValue,
			int value2, int value3, int value4, int value5) {
		
	}
	@Override
	public void callBackCameraParamNotify(String did, int value1,
			int value2, int value3, int value4, int value5,
			int value6, int value7) {
		
	}
	@Override
	public void callBackCameraParamInfo(String did, String text1,
			String text2, int value1, int value2, int value3,
			int value4, int value5, int value6, int value7,
			int value8, int value9, int value10, int value11,
			int value12) {
		
	}
	@Override
	public void callBack_PlayBackControlResult(String did, int value1,
			int value2) {
		
	}
	@Override
	public void callBackVideoData(String did, byte[] data,
			int value1, int value2, int value3, int value4,
			int value5) {
		
	}
	@Override
	public void callBackMessageNotify(String did, int msgType,
			int param) {
		// Notifications for other UIDs are ignored; matching ones are moved to the Handler, which
		// is created on the main thread with the activity.
		if (did != null) {
			if (mDevice != null && did.equalsIgnoreCase(mDevice.UID)) {
				LogHelper.v("test","liveview  callBackMessageNotify  msgType＝"+ msgType+"   param＝"+param+"  did:"+did);
				Bundle bd = new Bundle();
				bd.putInt("param", param);
				Message msg = new Message();
				msg.what = msgType;
				msg.setData(bd);
				// Clearing this stops SCDecoding until the stream delivers another type-1 frame.
				StartisIFrame = false;
				handler.sendMessage(msg);
			}
		}
	}
	@Override
	public void callBackAudioData(byte[] data, int value1,
			int value2, long longValue) {
		
	}
	
	@Override
	public void callBackH264Data(String did, byte[] data,
			int frameType, int dataLength, int frameParam1, int frameParam2,
			int timestamp, AVFrame frame) {
		// A type-1 frame enables decoding; the same frame is decoded below.
		if(frameType==1){
			StartisIFrame=true;
		}
		avFrame = frame;
		// Frames for another UID are dropped and their frame data reference cleared; matching ones
		// are decoded with timestamp 0.
		if(mDevice!=null && !did.equals(mDevice.UID)){
			avFrame.frmData=null;
			avFrame=null;
		}else{
			 if(mDevice!=null){
				 SCDecoding(did, data, frameType, dataLength, frameParam1, frameParam2, 0,avFrame);
			}
		}
		
	}
	@Override
	public void callBackSetSystemParamsResult(String did, int value1,
			int value2) {
		
	}

	@Override
	public void callBackGetSystemParamsResult(String did, int value1,
			int value2) {
		
	}
	@Override
	public void callBackCameraAdvanceInfo(String did,
			String text1, String text2, int value1,
			int value2, int value3, int value4, int value5,
			int value6, int value7, int value8, int value9,
			int value10, int value11, int value12, int value13,
			int value14, int value15, int value16, int value17,
			int value18, int value19, int value20, int value21,
			int value22, int value23, int value24, int value25,
			int value26, byte[] data, String text3,
			String text4, String text5, String text6,
			String text7, int value27) {
		
	}
	@Override
	public void CallBack_CameraCapabilityInfo(String did,
			String text1, String text2, int value1,
			int value2, int value3, int value4, int value5,
			int value6, int value7, int value8, int value9,
			int value10, int value11, int value12, int value13,
			int value14, int value15, int value16, int value17,
			int value18, int value19, int value20, int value21,
			int value22, int value23, int value24, int value25,
			int value26, int value27) {
		
	}
	@Override
	public void CallBackGetWIFIList(String did, byte[] data,
			int value) {
		
	}
	@Override
	public void CallBack_GetRecordTimeWeekResult(String did,
			byte[] data, int value) {
		
	}
	@Override
	public void CallBackCameraAdvanceInfo(String did,
			String text1, String text2, int value1,
			int value2, int value3, int value4, int value5,
			int value6, int value7, int value8, int value9,
			int value10, int value11, int value12, int value13,
			int value14, int value15, int value16, int value17,
			int value18, int value19, int value20, int value21,
			int value22, int value23, int value24, int value25,
			int value26, byte[] data, String text3,
			String text4, String text5, String text6,
			String text7, int value27) {
		
	}
	@Override
	public void callBackGetWIFIList(String did, byte[] data,
			int value) {
		
	}
	@Override
	public void Callback_GetPresetList(String did, int value,
			boolean flag) {
		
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
	public void callback_GetPresetGuardInfo(String did, String text, int value1,
			int value2, int value3) {
		
	}
	@Override
	public void callBack433Data(String did, byte[] data,
			int value1, int value2, int value3, int value4,
			int value5, int value6, int value7) {
		
	}
	@Override
	public void CallBack_SetMICParamCallback(String did, int result,
			int value) {
		
	}
	@Override
	public void CallBack_SetSpeakParamCallback(String did, int result,
			int value) {
		
	}
	@Override
	public void CallBack_SetTimeZoneParamCallback(String did, int result,
			int value) {
		
	}
	@Override
	public void CallBack_SetIRParamCallback(String did, int result,
			int value) {
		
	}
	@Override
	public void CallBack_SetIRLedParamCallback(String did, int result,
			int value) {
		
	}
	@Override
	public void CallBack_SetPIRParamCallback(String did, int result,
			int value) {
		
	}
	@Override
	public void CallBack_SetMotiondetectParamCallback(String did,
			int result, int value) {
		
	}
	@Override
	public void CallBack_SetAlarmModeParamCallback(String did,
			int result, int value) {
		
	}
	@Override
	public void CallBack_SetRecordTypeParamCallback(String did,
			int result, int value) {
		
	}
	@Override
	public void CallBack_SetVideoModeParamCallback(String did, int result,
			int value) {
		
	}
	@Override
	public void CallBack_SetEnvironmentModeParamCallback(String did,
			int result, int value) {
		
	}
	@Override
	public void CallBack_SetOSDItemParamCallback(String did, int result,
			int value) {
		
	}

	@Override
	public void CallBack_SetNewPasswordParamCallback(String did,
			final int result, int value) {
        // Hiding the progress bar, the toast and the database write must run on the UI thread,
        // while the callback may arrive on another thread.
        runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mProgressBar.hide();
				// On result 0 the device is stored with the new password held in device_pwd; any
				// other result leaves it unsaved.
				if (result == 0) {
					showToast(R.string.ChengGongXiuGaiMiMaQZXDL);
					addDeviceToLocalDB();
				} else {
					showToast(R.string.XiuGaiMiMaShiBaiQZS);
				}
			}
		});
	}
	@Override
	public void CallBack_SetWifiParamCallback(String did, int result,
			int value) {
		
	}
	@Override
	public void CallBack_SetFormatSDParamCallback(String did,
			int result, int value) {
		
	}
	@Override
	public void CallBack_SetSensorAddPreset(boolean success) {
		
	}
	@Override
	public void CallBack_DelSensorToPreset(boolean success) {
		
	}
	@Override
	public void getWifiState(String did, int value1, int value2) {
		
	}
	
	@Override
	public void getNvrDeviceInfoCallback(String did,
			String text1, String text2, String text3,
			String text4, String text5, String text6,
			byte[] data) {
		
	}
	@Override
	public void callBackIpcAllConfiguration(boolean success) {
		
	}
	@Override
	public void callBackGetNvrDiskInfo(NvrDiskInfo diskInfo) {
		
	}
	
	/**
	 * 解码处理
	 */
	Bitmap[] arrayOfBitmap = new Bitmap[2];
	/**
	 * One-element arrays holding the size of the latest decoded frame.
	 */
	int[] width = new int[1];
	int[] height = new int[1];
	Bitmap bitmap=null;
	H264Decoder H264Decoder;
	/**
	 * Alternates between 0 and 1 to pick the bitmap for the next frame.
	 */
	int bitmapIndex=0;
	private void SCDecoding(String did, byte[] data, int frameType, int dataLength,
			int frameParam1, int frameParam2, int timestamp,AVFrame frame) {
		// Decoding only runs once a type-1 frame has been seen; other frames before it are
		// skipped.
		if (StartisIFrame) {
			// A fresh decoder and empty bitmap slots are set up on the first decode after start or
			// after a failure.
			if (!bInitH264) {
				if (H264Decoder != null) {
					H264Decoder.release();
					H264Decoder = null;
				}
				H264Decoder = new com.decoder.xiaomi.H264Decoder();
				bInitH264 = true;

				if (arrayOfBitmap[0] != null)
					arrayOfBitmap[0].recycle();
				if (arrayOfBitmap[1] != null)
					arrayOfBitmap[1].recycle();
				arrayOfBitmap[0] = null;
				arrayOfBitmap[1] = null;

			}
			if (H264Decoder.decode(data, dataLength, 0)) {
				if (StartisIFrame) {
					width[0] = H264Decoder.getWidth();
					height[0] = H264Decoder.getHeight();
					// The decoded size is also published to the static VRConfig fields.
					VRConfig.width = width[0];
					VRConfig.height = height[0];
					// The pre-increment then modulo 2 flips the index: 0 becomes 1 and 1 becomes
					// 0, so each decode writes into the bitmap the previous frame did not hand
					// over.
					bitmapIndex=++bitmapIndex%arrayOfBitmap.length;
					
					// On a size change, both bitmaps are freed and this frame is not shown.
					// Example: a 1280x720 slot and a 1920x1080 frame; later frames allocate new
					// 1920x1080 bitmaps.
					if (arrayOfBitmap[bitmapIndex] != null
							&& (arrayOfBitmap[bitmapIndex].getWidth() != width[0] || arrayOfBitmap[bitmapIndex].getHeight() != height[0])) {
						if (arrayOfBitmap[0] != null)
							arrayOfBitmap[0].recycle();
						if (arrayOfBitmap[1] != null)
							arrayOfBitmap[1].recycle();
						arrayOfBitmap[0] = null;
						arrayOfBitmap[1] = null;
					} else {
						// Bitmaps use RGB_565 and are created lazily at the decoded size.
						if (arrayOfBitmap[bitmapIndex] == null || arrayOfBitmap[bitmapIndex].isRecycled()) {
							arrayOfBitmap[bitmapIndex] = Bitmap.createBitmap(
									width[0], height[0], Bitmap.Config.RGB_565);
						}

						H264Decoder.toBitmap(arrayOfBitmap[bitmapIndex]);

						bitmap = arrayOfBitmap[bitmapIndex];
						monitorNormal.receiveFrameData(bitmap);
					}
				}
			} else {
				// A failed decode resets everything, so the next type-1 frame rebuilds the decoder
				// and bitmaps.
				StartisIFrame = false;
				if (arrayOfBitmap[0] != null)
					arrayOfBitmap[0].recycle();
				if (arrayOfBitmap[1] != null)
					arrayOfBitmap[1].recycle();
				arrayOfBitmap[0] = null;
				arrayOfBitmap[1] = null;
				if (H264Decoder != null) {
					H264Decoder.release();
					H264Decoder = null;
					bInitH264 = false;
				}
				System.gc();
			}
		}
	}
	/**
	 * Counts reconnect attempts; reset to 0 when the status value 2 arrives.
	 */
	int ConnectCount=0;
	Runnable Reconnectrun=new Runnable() {
		
		@Override
		public void run() {
			LogHelper.v("main", "设备重连！！ConnectCount ="+ConnectCount);
			ConnectCount=ConnectCount+1;
			// Reschedules itself every 5000 ms before restarting. Because it runs on the
			// main-thread Handler, the 2000 ms sleep between stop and start blocks that thread.
			handler.postDelayed(this, 5000);
				LogHelper.v("main", "设备重连！！StopPPPP ="+ConnectCount);
				CPPPPIPCChannelManagement.getInstance().StopPPPP(mDevice.UID);
				try{
					Thread.sleep(2000);
				}catch(Exception ex){
					
				}
				LogHelper.v("main", "设备重连！！StartPPPP ="+ConnectCount);
				// Restarts the session with the device's own nickname, UID and view credentials.
				CPPPPIPCChannelManagement.getInstance().StartPPPP(mDevice.nickName, mDevice.UID, mDevice.viewAccount, mDevice.viewPassword, "");
		}
	};
	
	private boolean ispostingconnect;
	private Handler handler = new Handler() {
		// The activity is reached through a weak reference in the status 9 branch.
		private WeakReference<ConfigAndShowAddDeviceInfoActivity> activityRef = new WeakReference<ConfigAndShowAddDeviceInfoActivity>(ConfigAndShowAddDeviceInfoActivity.this);
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					int param = msg.getData().getInt("param");
					// These five status values restart the connect thread, at most once per 1000
					// ms and only for UIDs longer than 19 characters. Example: notifications 400
					// ms apart start only one thread.
					if (param == 5 || param == 3 || param == 6|| param == 7 || param == 8) {
						nowtime = System.currentTimeMillis();
						if(nowtime-lasttime>1000){
							lasttime = nowtime;
							if(mDevice.UID!=null&&mDevice.UID.length()>19){
								new Thread(new StartPPPPThreadOne(mDevice)).start();
							}
						}
						
					} else if (param == 9) {
						// Status 9 shows LianJieShiBai and closes the screen, if the activity is
						// still reachable.
						if(activityRef!=null && activityRef.get()!=null){
							if(activityRef!=null && activityRef.get()!=null)
							ToastUtils.show(activityRef.get(), activityRef.get().getText(R.string.LianJieShiBai), Toast.LENGTH_SHORT);
						}
						if(activityRef!=null && activityRef.get()!=null)
							activityRef.get().finish();
					} else if (param == 2) {
						// Status 2 resets the retry counter and the I-frame flag, starts the
						// temporary live stream on channel 1 and cancels pending reconnects.
						ConnectCount=0;
						
						mDevice.isHaveIframe = false;
						
						LogHelper.v("test","liveview  callBackMessageNotify  msgType＝ StartPPPPLivestream   param＝"+param);
						CPPPPIPCChannelManagement.getInstance().StartTempPPPPLivestream(mDevice.UID, 1);
						
						handler.removeCallbacks(Reconnectrun);
						ispostingconnect = false;
					}
				
					else if (param == 10) {
						// Status 10 logs in with the view credentials only while the device is not
						// marked online.
						if(!mDevice.online){
							LogHelper.v("test","liveview  callBackMessageNotify  msgType＝ PPPP_STATUS_GET_SESSION   param＝"+param);
							CPPPPIPCChannelManagement.getInstance().Logindevice(mDevice.UID,mDevice.viewAccount, mDevice.viewPassword);
							handler.removeCallbacks(Reconnectrun);
						}
					}
					
					break;

				case 2:
					int param2 = msg.getData().getInt("param");
					// For message type 2, only param 200 starts the regular live stream on channel
					// 1.
					if (param2 == 200) {
						CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevice.UID, 1);
						
					}
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				// Any exception while handling a message is printed, and that message is dropped.
				e.printStackTrace();
			}

		}
	};
		}

package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.audio.player.AudioPlayer;
import com.camera.event.CameraEventCallback;
import com.camera.event.RecordStateCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.ErrorCodeRegisterControl;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.EventIpcShowUpActivity;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.NvrDiskInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.ToastUtils;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import java.util.Comparator;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener,
		View.OnTouchListener,ViewSwitcher.ViewFactory, AudioPlayer.AudioPlayerCallback, CameraEventCallback , RecordStateCallback , IRegisterIOTCListener, getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult , BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult,PTZCtlView.OnSizeChangeListener,PTZCtlView.TouchMoveListener{
	
	private String mDevUID;
	private MyProgressBar mProgressBar;
	private String newPassword;
	private boolean onActivityRuning;
	private int privacyMode;
	private AudioEncoder audioEncoder;
	private Handler handler;
	private DeviceInfo mDevice;
	private boolean IsmVoiceGotoDev;
	private Monitor monitorNormal;
	boolean IsPlayReceiver;
	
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
	/**
	 * Decoder setup and the ByteUtil.get420 conversion run off the UI thread. Message 1238 tells
	 * mHandler that snapshopBytes is ready.
	 */
	class SnapshotThread extends Thread
	{
		@Override
		public void run()
		{
			initMediaDecode();
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
			
		}
	}

	@Override
	public void callBackGetNvrDiskInfo(NvrDiskInfo diskInfo) {
		
	}
	
	// Newest image first
	private class ImageInfoComparator implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {
			return compareLastModified((ImageInfo) object1, (ImageInfo) object2);
		}
		/**
		 * Sorts the newest first, and a null f2 always sorts after f1. Long.signum keeps a large
		 * long difference from overflowing an int. For example, f1=100 and f2=300 gives
		 * signum(200)=1, so f1 is placed after f2.
		 */
		public int compareLastModified(final ImageInfo f1, final ImageInfo f2) {
			return f2 == null ? -1 : 
				f1 == null ? 1 : 
				Long.signum(f2.lastModifed - f1.lastModifed);

		}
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
							String str = getHelper().getString(R.string.LiXian);
							mDevice.Status = str;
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
	public void getNvrDeviceInfoCallback(String mResult,String perssion,String nvrName,String sn,String chCount,String revCount,String pwd,byte[] glanceData) {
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
}

/*
 * Receives Xiaomi push callbacks for the app. Pass-through messages carry a JSON body whose "type"
 * and "time_utc" fields are read. Stale messages are dropped, and the rest go to the shared
 * MessageDealReceiver along with the sender account and title; it then chooses a call screen, a
 * notification or nothing. Tapping a notification opens MainActivity for the locally stored device
 * named by the message account. Command and registration results are logged; on success the
 * returned id, alias, account, topic or accept-time window is kept in this receiver's fields, and
 * registration also sets UbiaApplication.registerPushSuccess.
 */
package com.calmedor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bluesee.bluesee.R;
import com.sylato.MainActivity;
import com.sylato.UbiaApplication;
import com.sylato.bean.DeviceInfo;
import com.sylato.db.DataBaseHelper;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.util.LogHelper;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import object.p2pipcam.system.SystemTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoMessageReceiver extends PushMessageReceiver {

	private String mRegId;
	private String mTopic;
	private String mAlias;
	private String mAccount;
	private String mStartTime;
	private String mEndTime; 
	private DataBaseHelper helper = null;
	private String TAG = "xiaomi";
	String time = "";
	public static int APP_ICON = 0;
	final int delaycalltime = 5000;
	static long timeLast = 0;//两次通知的时间间隔上报应用显示
	static long timeLastnotify = 0;//两次通知的时间间隔本地提示信息
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		LogHelper.v(TAG, "推送 xiaomiaaaa  onReceivePassThroughMessage is called. " +
								      ">>>>>" + message.toString());
		    
	  
		// The user account field is treated as the device UID. It is passed on as messuid, which
		// dealMessage uses both as a preference key suffix and for the local device lookup.
		String messuid = message.getUserAccount();
		String title = message.getTitle();
		try {
			// Content that is not valid JSON throws JSONException, which is caught below, so such
			// a message is only printed as a stack trace and never handled.
			JSONObject jsonObject = new JSONObject(message.getContent());
			// optInt gives 0 when "type" is absent, and dealMessage sends event 0 down its default
			// app-notification route.
			int eventType = jsonObject.optInt("type");
			int sentTime = 0;
			try {
				 sentTime = jsonObject.optInt("time_utc");
				 long cur = System.currentTimeMillis()/1000;
				 long distancetime = Math.abs(cur-sentTime);//判断当前时间和消息接收时间
				 // A message counts as stale only when it carries a plausible timestamp (above
				 // 10000 seconds) and differs from the phone clock by more than 8 seconds in
				 // either direction. For example, time_utc 20000 with now at 20010 gives a
				 // distance of 10, so the message is dropped. A message without time_utc reads as
				 // 0 and is never dropped here.
				 if((sentTime>10000)&&(distancetime>8))
				 {
					 LogHelper.v(TAG, "推送 xiaomiaaaa 返回 ");
					 return;
				 }
				 // The accepted sender time is stored globally; when time_utc is missing, 0 is
				 // stored.
				 SystemTime.timeUtc = sentTime;
			} catch (Exception e) {
				// 时间解析失败时仍然处理消息
			}
			
			// a stale push has returned above; any other one is dealt with
			{

				 // dealMessage runs synchronously on this callback's thread, and any exception
				 // other than JSONException thrown there leaves this method.
				 MessageDealReceiver.getInstance().dealMessage(UbiaApplication.getInstance().getApplicationContext(), messuid, eventType, title);		
				 timeLastnotify = System.currentTimeMillis();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		String messageuid = message.getUserAccount();
		Log.v(TAG, "onNotificationMessageClicked is called."
				+ "message： " + message.toString());
		DeviceInfo deviceInfo = MainCameraFragment.getLoaclDevice(messageuid);
		if (deviceInfo == null) { // 本地未找到设备，则不跳转
			LogHelper.e("error", "  未在本地找到设备，通知点击无效");
			return;
		}

		// The extras give MainActivity the device's identifiers, view credentials and channel
		// index, and set the NotificationManager flag to true.
		Bundle bundle = new Bundle();
		bundle.putString("dev_uid", deviceInfo.UID);
		bundle.putString("dev_uuid", deviceInfo.UUID);
		bundle.putString("dev_nickName", deviceInfo.nickName);
		bundle.putString("conn_status", deviceInfo.Status);
		bundle.putString("view_acc", deviceInfo.viewAccount);
		bundle.putString("view_pwd", deviceInfo.viewPassword);
		bundle.putInt("camera_channel", deviceInfo.getChannelIndex());
		bundle.putBoolean("NotificationManager", true);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, MainActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		Log.v(TAG, "onNotificationMessageArrived is called."
				+ "message： " + message.toString());
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// A null or short argument list yields null for the first and second arguments instead of
		// throwing.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		String log;
		//根据返回码，对每个通知进行管理
		if ("register".equals(command)) {
			// In every branch a result code of 0 means success, and only then is the returned
			// argument stored in the matching field.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				log = context.getString(R.string.TuiSongFuWuZhuCeCG);
				UbiaApplication.registerPushSuccess = true;
			} else {
				UbiaApplication.registerPushSuccess = false;
				log = context.getString(R.string.TuiSongFuWuZhuCeSB);
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
				log = context.getString(R.string.Setalias_success, mAlias);
			} else {
				log = context.getString(R.string.Setaliasfailfor1s, message.getReason());
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
				log = context.getString(R.string.Unsetalias_success, mAlias);
			} else {
				log = context.getString(R.string.Unsetaliasfailfor1s, message.getReason());
			}
		} else if ("set-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
				log = context.getString(R.string.Setaccount_success, mAccount);
			} else {
				log = context.getString(R.string.Setaccountfailfor1s, message.getReason());
			}
		} else if ("unset-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
				log = context.getString(R.string.Unsetaccount_success, mAccount);
			} else {
				log = context.getString(R.string.Unsetaccountfailfor1s, message.getReason());
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
				log = context.getString(R.string.Subscribetopic_success, mTopic);
			} else {
				log = context.getString(R.string.Subscribetopicfailfor1s, message.getReason());
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
				log = context.getString(R.string.Unsubscribetopic_success, mTopic);
			} else {
				log = context.getString(R.string.Unsubscribetopicfailfor1s, message.getReason());
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
				log = context.getString(R.string.Setaccepttime1s_2ssuccess, mStartTime, mEndTime);
			} else {
				log = context.getString(R.string.Setaccepttimefailfor1s, message.getReason());
			}
		} else {
			// For unrecognised commands only the message's reason text is logged.
			log = message.getReason();
		}
		LogHelper.d(TAG, "xiaomi:" + log +"  command:"+command);
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		// Only logs the registration outcome; unlike onCommandResult it stores nothing and leaves
		// registerPushSuccess unchanged.
		String command = message.getCommand();
		String log = "" ;
		
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				log="xiaomi:注册成功";
			} else {
				log="xiaomi:注册失败";
			}
			LogHelper.i(TAG, log);
		}	
		LogHelper.i(TAG, "xiaomi:message.getCommand():"+ message.getCommand()+","+"message.getResultCode():"
					+message.getResultCode());
	}

	@SuppressLint("SimpleDateFormat") 
	private static String getSimpleDate() {
		// hh is the 12-hour clock and there is no AM/PM marker, so 13:05 prints as 01:05.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
		return format.format(new Date());
	}
}

/*
 * Decides what to do with each incoming device push. dealMessage reads per-device preferences
 * keyed by the message UID: the alert type and the do-not-disturb window. It forces plain app
 * alerts for alarm events, unknown events and active phone calls. It then either drops the push,
 * routes a doorbell device into handleAlarmInfo for a call-style screen, or posts a system
 * notification. handleAlarmInfo chooses between a call activity, MainActivity with a P2P
 * connection started, or a broadcast, depending on whether the app is in front and whether a live
 * view or call screen is already running. Static timestamps and last-seen values, shared across
 * calls, suppress repeats inside a 5-second window.
 */
package com.calmedor;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.bluesee.bluesee.R;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.sylato.MainActivity;
import com.sylato.UbiaApplication;
import com.sylato.bean.DeviceInfo;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.util.DateUtil;
import com.sylato.util.DateUtils;
import com.sylato.util.LogHelper;
import com.sylato.util.NotificationUtils;
import com.sylato.util.PreferenceUtil;
import com.velbevo.LiveViewYLianIPCActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageDealReceiver extends BroadcastReceiver {
    /**
     * Shared instance used by the push receiver; the static fields further down hold state across
     * all calls whatever the instance.
     */
    private static MessageDealReceiver instance = null;
    /**
     * Repeat-suppression window in milliseconds, checked against both lastCallTime and
     * lastNotifyTime.
     */
    final int delayCallTime = 5000;
    String logTag = "MessageDealReceiver";

    /**
     * The whole method is synchronized, so even concurrent first calls create at most one
     * instance.
     */
    public static synchronized MessageDealReceiver getInstance() {
        if (instance == null) {
            synchronized (MessageDealReceiver.class) {
                instance = new MessageDealReceiver();
            }
        }
        return instance;
    }

    /**
     * Broadcast deliveries do nothing here; all work happens through direct calls to dealMessage
     * and handleAlarmInfo.
     */
    @Override
    public void onReceive(Context context, android.content.Intent intent) {
    }

    /**
     * Alarm time of the last foreground broadcast, so the same alarm time is not broadcast twice.
     */
    String lastAlarmTime = "";


    /**
     * Returns false whenever it starts an activity, and true when it only sent a broadcast or did
     * nothing.
     */
    public boolean handleAlarmInfo(
            Context mContext,
            String deviceNickname,
            String deviceUUID,
            String alarmMessageTime,
            DeviceInfo deviceInfo
    ) {

        Log.d(logTag, "alarmInfoCallBack  , UbiaApplication.currentDeviceLive =" + UbiaApplication.currentDeviceLive);
        // Foreground state comes from the stored FRONT_GROUND_ACTIVITY preference and defaults to
        // background when unset.
        Boolean isFrontGround = PreferenceUtil.getInstance().getBoolean("FRONT_GROUND_ACTIVITY", false);//app在前台还是后台

        // The first branch needs all of these: no device in live view (currentDeviceLive is
        // empty), neither the call screen nor the live-view activity running, and more than 5 s
        // since lastCallTime. dealMessage sets lastCallTime only after this method returns, so the
        // window runs from the previous call; for example, a second ring 3 s after the first skips
        // this branch.
        if ((UbiaApplication.currentDeviceLive.equals("")) &&
                !MainCameraFragment.getRunningActivityName(PhoneMessageActivity.class.getSimpleName())
                && !MainCameraFragment.getRunningActivityName(LiveViewYLianIPCActivity.class.getSimpleName())
                &&
                (System.currentTimeMillis() - lastCallTime > delayCallTime))
        //当前没有查看视频的操作
        {
            //app回到前台的处理
            if (isFrontGround.booleanValue() == true) {
                Log.d(logTag, "alarmInfoCallBack  ,APP前台 UbiaApplication.currentDeviceLive =" + UbiaApplication.currentDeviceLive);
                MainCameraFragment.getInstance().setGotoDoolbell(true);
                // The foreground AlarmMessage carries only the device UUID, with an empty nickname
                // and time.
                AlarmMessage alarmMessage = new AlarmMessage("", deviceUUID, "");
                alarmMessage.setFrontGround(true);

                Intent callIntent = new Intent(mContext, PhoneMessageActivity.class).putExtra("alarmMessage", alarmMessage);

                //最后跳转到新的电话呼叫界面
                callIntent.setClass(mContext, PhoneMessageActivity.class);
                //传递消息

                callIntent.putExtra("alarmMessage", alarmMessage);
                // messageUID is cleared on this path, while both background paths set it to the
                // device UUID.
                UbiaApplication.messageUID = "";

                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(callIntent);
                return false;
            }
            //app回到后台的处理
            else {
                Log.d(logTag, "alarmInfoCallBack  ,APP后台 UbiaApplication.currentDeviceLive =" + UbiaApplication.currentDeviceLive);
                // In background the P2P session to the device is started with its stored view
                // credentials before MainActivity opens, and fromReceiver and messageUID are set
                // for the app to read.
                CPPPPIPCChannelManagement.getInstance().StartPPPP("", deviceInfo.UID, deviceInfo.viewAccount, deviceInfo.viewPassword, "");
                AlarmMessage alarmMessage = new AlarmMessage(deviceNickname, deviceUUID, alarmMessageTime);
                alarmMessage.setFrontGround(false);
                UbiaApplication.fromReceiver = true;
                UbiaApplication.messageUID = deviceUUID;
                Intent intent = new Intent(mContext, MainActivity.class)
                        .putExtra("alarmMessage", alarmMessage);

                intent.setClass(mContext, MainActivity.class);
                intent.putExtra("alarmMessage", alarmMessage);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                mContext.startActivity(intent);
                return false;
            }
        }
        //app回到前台
        else if (isFrontGround.booleanValue() == true) {
            if (!lastAlarmTime.equals(alarmMessageTime))
            //防止同一条消息多次发过来
            {
                if (System.currentTimeMillis() - lastCallTime > delayCallTime) {
                    Intent callBroadcast = new Intent(
                            "action.newDeviceCallBroadcastReceiver");
                    callBroadcast.putExtra("alarmMessageuid", deviceUUID);
                    mContext.sendBroadcast(callBroadcast);
                    // lastAlarmTime changes only when the broadcast is sent, so an alarm time
                    // suppressed by the window can still be broadcast later.
                    lastAlarmTime = alarmMessageTime;
                }
            }
        } else if (System.currentTimeMillis() - lastCallTime > delayCallTime)//app回到后台
        {
            // This branch matches the background branch above. It is reached when a live view or
            // call screen is active; within the 5 s window of the last call nothing is started.
            Log.d(logTag, "alarmInfoCallBack  ,APP后台 UbiaApplication.currentDeviceLive =" + UbiaApplication.currentDeviceLive);
            CPPPPIPCChannelManagement.getInstance().StartPPPP("", deviceInfo.UID, deviceInfo.viewAccount, deviceInfo.viewPassword, "");
            AlarmMessage alarmMessage = new AlarmMessage(deviceNickname, deviceUUID, alarmMessageTime);
            UbiaApplication.fromReceiver = true;
            alarmMessage.setFrontGround(false);
            UbiaApplication.messageUID = deviceUUID;
            Intent intent = new Intent(mContext, MainActivity.class)
                    .putExtra("alarmMessage", alarmMessage);

            intent.setClass(mContext, MainActivity.class);
            intent.putExtra("alarmMessage", alarmMessage);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return false;
        }
        // Reached when the app is in front (whether or not a broadcast went out), or in background
        // inside the 5 s window.
        return true;
    }

    /**
     * 将String型转为int型
     *
     * @param i
     * @return 转化后的int型
     */
    private int parseInt(String i) {
        // Integer.valueOf throws NumberFormatException for non-numeric text, for example " 7" with
        // a leading space.
        return Integer.valueOf(i).intValue();
    }

    /**
     * Time in ms when a doorbell push last reached handleAlarmInfo; being static, it persists
     * across calls.
     */
    static long lastCallTime = 0;//两次通知的时间间隔来电显示
    /**
     * Set only when a notification is actually posted.
     */
    static long lastNotifyTime = 0;//两次通知的时间间隔本地提示信息
    /**
     * This and lastEvent are updated whenever the app-alert path passes the repeat check, even if
     * no notification follows.
     */
    static String lastMessageUid = "";//上次消息的UID
    static int lastEvent = 0;//上次消息的事件类型

    public void dealMessage(Context context, String messuid, int event, String title) {
        /****	门铃推送	****/
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing or active phone call counts as in call, which later forces a plain
        // notification instead of a call screen.
        Boolean isInCall = (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING
                || tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK);
        // Every setting is per device, since each key is suffixed with the message UID; the
        // default window 00:00 to 23:59 covers almost the whole day.
        int tuiSongType = PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK" + messuid, UbiaApplication.DefaultReceiverType);
        boolean isCheckedDonTDis = PreferenceUtil.getInstance().getBoolean("IS_NODISTRUB_CHECKED" + messuid, false);
        String donTDistStart = PreferenceUtil.getInstance().getString("IS_DONT_DISTURE_START_TIME" + messuid, "00:00");
        String donTDistEnd = PreferenceUtil.getInstance().getString("IS_DONT_DISTURE_END_TIME" + messuid, "23:59");

        Date date = new Date();
        // Times are compared in seconds since midnight. For example, "22:30" gives 22*3600+30*60 =
        // 81000. The stored strings must contain ':'.
        int donTDistCurrent = date.getHours() * 3600 + date.getMinutes() * 60;
        // This parsing is outside any try block, so a stored time lacking ':' or with non-digit
        // parts makes substring or parseInt throw out of dealMessage.
        int startTime = parseInt(donTDistStart.substring(0, donTDistStart.indexOf(":"))) * 3600 + parseInt(donTDistStart.substring(donTDistStart.indexOf(":") + 1)) * 60;
        int endTime = parseInt(donTDistEnd.substring(0, donTDistEnd.indexOf(":"))) * 3600 + parseInt(donTDistEnd.substring(donTDistEnd.indexOf(":") + 1)) * 60;

        LogHelper.e(logTag, "onReceivePassThroughMessage is called. messuid:" + messuid + "  event:" + event
                + "  currentmessageType：" + tuiSongType + "  context：" + title
        );

        // Events 51, 52 and 44 always use the plain notification type whatever the stored setting.
        // Only event 50 keeps the stored type, and only event 50 honours do-not-disturb.
        if (event == 51 || event == 52 || event == 44)//布防情况下的报警信息推送出来
        {
            tuiSongType = 1;//布防下推送消息设为默认
        } else if (50 == event)//和门铃推送判断勿扰模式
        {
            if (isCheckedDonTDis) {
                // With do-not-disturb on, an event-50 push inside the window is dropped before any
                // alert; the window test itself lives in NotificationUtils.
                if (NotificationUtils.isInDoNotDisturb(donTDistCurrent, startTime, endTime)) {
                    LogHelper.e(logTag, "勿扰模式，返回 onReceivePassThroughMessage is called. messuid:" + messuid + "  event:" + event
                            + "  currentmessageType：" + tuiSongType + "  context：" + context
                    );
                    return;
                }
            }
        } else {
            tuiSongType = 1;
        }

        // **********电话信息推送***********//
        if (isInCall) {
            tuiSongType = 1;//使用通话时，将推送信息设为默认
        }

        // Resulting types: 0 drops the push, anything above 1 takes the call path, and 1 (or a
        // negative value) takes the notification path.
        if (tuiSongType == 0)
        //消息设置为不提醒
        {
            return;
        } else if (tuiSongType > 1)
        //消息设置为电话提醒
        {
            boolean isDeviceFound = false;
            DeviceInfo deviceInfo = MainCameraFragment.getLoaclDevice(messuid);
            if (deviceInfo == null)//本地未找到设备，则不跳转
            {
                LogHelper.e("error", "  未在本地找到设备，通知点击无效");
            } else {
                isDeviceFound = true;
            }
            if (isDeviceFound == false) {
                LogHelper.v("deviceinfo", " 推送未能在本地找到相关设备 ");
            } else if (deviceInfo != null) {
                //门铃设备
                deviceInfo.isDoolBell = PreferenceUtil.getInstance().getBoolean(deviceInfo.UID + "isDoolBell", false);
                // On the call path, a device found locally whose isDoolBell preference is false
                // gets no alert at all, not even a notification.
                if (deviceInfo.isDoolBell)//只有门铃类型的设备才需要接电话
                {
                    if (!TextUtils.isEmpty(messuid)) {
                        LogHelper.v(logTag, "onReceivePassThroughMessage is called. timeLast:" + lastCallTime + "   deviceInfo:" + deviceInfo);
                        handleAlarmInfo(
                                UbiaApplication.getInstance().getApplicationContext(),
                                "电话来了",
                                messuid,
                                DateUtil.formatNormalTimeStyle(System.currentTimeMillis()), deviceInfo);
                        // Recorded after handleAlarmInfo whatever it returned, which restarts the
                        // 5 s window even when that call started nothing.
                        lastCallTime = System.currentTimeMillis();
                    }
                } else {
                    LogHelper.v("deviceinfo", " 推送设备非门铃设备，返回");
                }
            }
        } else
        //消息设置为APP提醒
        {
            try {
                //时间间隔判断，防止同一消息多次提醒
                if ((System.currentTimeMillis() - lastNotifyTime > delayCallTime)
                        || lastEvent != event || !lastMessageUid.equals(messuid)) {
                    lastEvent = event;
                    lastMessageUid = messuid;
                    boolean isDeviceFound = false;
                    DeviceInfo deviceInfo = MainCameraFragment.getLoaclDevice(messuid);
                    if (deviceInfo == null)//本地未找到设备，则不跳转
                    {
                        LogHelper.e("error", "  未在本地找到设备，通知点击无效");
                    } else
                        isDeviceFound = true;
                    if (isDeviceFound == false) {
                        LogHelper.v("deviceinfo", " 推送未能在本地找到相关设备 ");
                    } else if (deviceInfo != null) {
                        // No notification is posted for the device currently in live view.
                        if (!UbiaApplication.currentDeviceLive.equals(messuid)) {
                            //门铃设备
                            deviceInfo.isDoolBell = PreferenceUtil.getInstance().getBoolean(deviceInfo.UID + "isDoolBell", false);
                            NotificationManager notificationManager = (NotificationManager) UbiaApplication
                                    .getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                            UbiaApplication.messageUID = messuid;
                            LogHelper.v("deviceinfo", "UbiaApplication.messageUID =" + UbiaApplication.messageUID + "   messuid："
                                    + messuid + "event:" + event + " time:" + lastNotifyTime);

                            Bundle b = new Bundle();
                            b.putString("dev_uid", messuid);
                            b.putString("dev_uuid", messuid);
                            b.putString("dev_uuid_deal", messuid);
                            b.putBoolean("NotificationManager", true);

                            Intent intent = new Intent();
                            intent.putExtras(b);
                            intent.setClass(context, MainActivity.class);

                            // The request code is the UID hash, so each device gets its own
                            // PendingIntent, and with FLAG_UPDATE_CURRENT a newer push for the
                            // same device replaces its extras.
                            PendingIntent pit = PendingIntent.getActivity(UbiaApplication.getInstance().getApplicationContext(), messuid.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            String deviceNickName = deviceInfo.nickName;
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String time = format.format(new Date(System.currentTimeMillis()));
                            SimpleDateFormat formatconvert = new SimpleDateFormat("yyyy-MM-dd  hh:mm:ss");
                            String tempTime = formatconvert.format(new java.util.Date());
                            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), UbiaApplication.APP_ICON);
                            String msg = " 门铃消息";
                            // Events 50, 51, 52 and 44 pick a localized text; any other event
                            // keeps the default text set just above.
                            if (event == 50)
                                msg = UbiaApplication.getInstance().getString(R.string.MenLingTuiSong);
                            else if (event == 51)
                                msg = UbiaApplication.getInstance().getString(R.string.DiDianBaoJing);
                            if (event == 52)
                                msg = UbiaApplication.getInstance().getString(R.string.SheBeiBaChuBaoJing);
                            if (event == 44)
                                msg = UbiaApplication.getInstance().getString(R.string.HongWaiBaoJing);
                            // Set before posting, so repeat suppression counts from this
                            // notification.
                            lastNotifyTime = System.currentTimeMillis();
                            NotificationUtils mNotificationUtils = new NotificationUtils(UbiaApplication.getInstance().getApplicationContext(), messuid);

                            String currentTimeshow = DateUtils.getLocalTime_All(System.currentTimeMillis());
                            // A non-empty push title replaces both the nickname and the event
                            // text; otherwise the nickname heads the notification and the event
                            // text follows the time.
                            if (null != title && !title.equals(""))
                                mNotificationUtils.sendNotification(" " + title, currentTimeshow + "   ", pit, event);
                            else
                                mNotificationUtils.sendNotification(" " + deviceNickName, currentTimeshow + "   " + msg, pit, event);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception on this path is logged and swallowed here, so the push is dropped
                // without reaching the caller.
                Log.d(logTag, "?JSONException  Receive onReceive message");
                e.printStackTrace();
            }
        }
    }
}

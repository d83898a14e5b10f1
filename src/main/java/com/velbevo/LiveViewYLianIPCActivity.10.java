package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.media.player.AudioPlayer;
import com.camera.callback.CameraEventCallback;
import com.camera.callback.RecordStateCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.UIFuntionUtil;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import java.util.Comparator;
import java.util.TimeZone;

/**
 * 监视界面
 */
@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory,
        AudioPlayer.AudioPlayerCallback, CameraEventCallback, RecordStateCallback, IRegisterIOTCListener,
        getCountBack,BridgeService.CallBack_GSetSystemParmCallbackResult,
        BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult,
        PTZCtlView.OnSizeChangeListener, PTZCtlView.TouchMoveListener {

    private TextView event_notification_tv;
    private ImageView clock_watermark_iv;
    private ImageView summertime_mark_iv;
    private ImageView privacy_mode_img;

    private LinearLayout ptz_information_ll;
    private LinearLayout preset_information_ll;
    private TextView environment_tx;

    private TextView show_ptz_show_tv;
    private TextView show_preset_show_tv;

    PTZCtlView mycircle;

    private boolean show_preset_view = false;

    private boolean onActivityRuning = false;

    private MyProgressBar mProgressBar;

    private boolean isOSD = false;
    private boolean isPrivateMode = false;
    private boolean isFirstOpenPrivacyMode = false;
    private boolean isDST = false;

    private PopupWindow mPrivacyOpenPrivacyDialog;
    private PopupWindow mAlertDialog;

    private Dialog mChangePrivacyAlertDialog;
    private AlertDialog mSettingChangeEnviromentDialog;

    private AlertDialog mSettingChangeAlarmNotificationDialog;
    private String mDevUID;
    private DeviceInfo mDevice;
    private CPPPPIPCChannelManagement mCPPPPIPCChannelManagement;

    int  envmode;
    int alarmmode;

    private String[] timeZoneList;

    // Decodes the device snapshot in the background and notifies the handler when done
    class SnapshotDecodeThread extends Thread {
        @Override
        public void run() {
            initMediaDecode();
            // Runs off the UI thread. initMediaDecode must finish before the snapshot is
            // converted, and mDevice must be set before the thread starts. snapshopBytes is
            // written here, so the handler should read it only after message 1238 arrives.
            snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
            mHandler.sendEmptyMessage(1238);
        }
    }

    /**
     * Orders images by lastModifed, newest first. A null entry sorts after a non-null one.
     */
    private class ImageInfoComparator implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            return compareLastModified((ImageInfo) object1, (ImageInfo) object2);
        }

        public int compareLastModified(ImageInfo a, ImageInfo b) {
            if (b == null)
                return -1;
            if (a == null)
                return 1;
            // A positive difference means b is newer, so b goes first. Equal times compare as 0.
            return b.lastModifed - a.lastModifed >= 0 ? (b.lastModifed - a.lastModifed > 0 ? 1
                    : 0)
                    : -1;
        }
    }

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
     * Despite the parameter name, true shows the switch as on. isOSD is not touched here.
     */
    private void setOSD(boolean isdisable) {
        if(isdisable){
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
    private void setDST(boolean isDisable) {
        if(isDisable){
            summertime_mark_iv.setImageResource(R.drawable.setting_switch_on);
        }else{
            summertime_mark_iv.setImageResource(R.drawable.setting_switch_off);
        }
        isDST = isDisable;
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
        TextView mTitle = (TextView) view.findViewById(R.id.replace_title);
        TextView tv_content = (TextView) view.findViewById(R.id.replace_tv);
        TextView mCancel = (TextView) view.findViewById(R.id.replace_cancel);
        TextView mONFirm = (TextView) view.findViewById(R.id.replace_ok);
        mTitle.setText(R.string.TongBuShouJiShiJian);
        tv_content.setVisibility(View.GONE);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        mONFirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whole seconds since the epoch, cast to int to match what setSynPhoneTime takes.
                int time = (int) (System.currentTimeMillis() / 1000);
                // The offset includes daylight saving in effect now. Integer division truncates
                // toward zero, so only whole hours are kept: +5:30 gives 5 and -3:30 gives -3.
                int tmp = (int) TimeZone.getDefault().getOffset(
                        System.currentTimeMillis()) / 3600000;
                // Both branches compute the same thing: the hour offset shifted by 12 to index
                // timeZoneList. UTC+8 gives 20 and UTC-5 gives 7, so offsets from -12 to +14 map
                // to 0..26. timeZoneList must be loaded and at least that long before confirm is
                // tapped.
                int zzz = 0;
                if (tmp < 0) {
                    zzz = tmp + 12;
                    zzz = Math.abs(zzz);

                } else {

                    zzz = tmp + 12;
                    zzz = Math.abs(zzz);

                }
                // The chosen entry must be at least 11 characters long, with a two-digit hour at
                // positions 6-7 and two-digit minutes at 9-10. Any other shape throws from
                // subSequence or parseInt.
                int timeZone = Integer.parseInt(""
                        + timeZoneList[zzz].subSequence(6, 8));
                int minuteZone = (int) (Integer.parseInt(""
                        + timeZoneList[zzz].subSequence(9, 11)));

                // Entries below index 34 take the distance of the parsed hour from 12. Later
                // entries take the parsed hour plus 12. Both results are made non-negative.
                int m;
                if (zzz < 34) {
                    m = timeZone - 12;
                    m = Math.abs(m);
                } else {
                    m = timeZone + 12;
                    m = Math.abs(m);
                }
                // Converts minutes to hundredths of an hour: 30 becomes 50 and 45 becomes 75.
                int m1 = (int) (minuteZone * 100.0 / 60);

                // The time is sent twice with the same seconds, hour index and hour value. The
                // first call carries a minute part of 0 and the second carries m1.
                CPPPPIPCChannelManagement.getInstance().setSynPhoneTime(mDevice.UID, time, zzz, m, 0);
                CPPPPIPCChannelManagement.getInstance().setSynPhoneTime(mDevice.UID, time, zzz, m, m1);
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
        TextView options1 = (TextView) view.findViewById(R.id.options01_tv);
        TextView options2 = (TextView) view.findViewById(R.id.options02_tv);
        TextView options3 = (TextView) view.findViewById(R.id.options03_tv);
        TextView options4 = (TextView) view.findViewById(R.id.options04_tv);
        title.setText(getString(R.string.HuanJingMoShi)+" "+getText(R.string.XuanZe));
        options1.setText(getString(R.string.ShiNei50hz));
        options1.setVisibility(View.VISIBLE);
        options2.setText(getString(R.string.ShiNei60hz));
        options2.setVisibility(View.VISIBLE);
        options3.setText(getString(R.string.ShiWaiMoShi));
        options3.setVisibility(View.VISIBLE);
        options4.setText(getString(R.string.YeJianMoShi));
        // Highlights the option matching the current envmode. If envmode is -1, none is
        // highlighted.
        if(envmode == 0)
            options1.setTextColor(getResources().getColor(R.color.blue_light));
        else if(envmode == 1 )
            options2.setTextColor(getResources().getColor(R.color.blue_light));
        else if(envmode == 2)
            options3.setTextColor(getResources().getColor(R.color.blue_light));
        else if(envmode == 3 )
            options4.setTextColor(getResources().getColor(R.color.blue_light));
        options1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeEnvironment(0);
                mSettingChangeEnviromentDialog.dismiss();
            }
        });
        options2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeEnvironment(1);
                mSettingChangeEnviromentDialog.dismiss();
            }
        });
        options3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeEnvironment(2);
                mSettingChangeEnviromentDialog.dismiss();
            }
        });
        options4.setOnClickListener(new View.OnClickListener() {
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
        TextView options1 = (TextView) view.findViewById(R.id.options01_tv);
        TextView options2 = (TextView) view.findViewById(R.id.options02_tv);
        TextView options3 = (TextView) view.findViewById(R.id.options03_tv);
        TextView options4 = (TextView) view.findViewById(R.id.options04_tv);
        title.setText(getString(R.string.ShiJianTongZhi) + " " + getText(R.string.XuanZe));
        options1.setText(getString(R.string.TuiSongJingYin));
        options1.setVisibility(View.VISIBLE);
        options2.setText(getString(R.string.TuiSongLingSheng));
        options2.setVisibility(View.VISIBLE);
        options3.setText(getString(R.string.TuiSongZhenDong));
        options3.setVisibility(View.VISIBLE);
        options4.setText(getString(R.string.ZhenDongHeLingSheng));
        options4.setVisibility(View.VISIBLE);
        if (alarmmode == 0)
            options1.setTextColor(getResources().getColor(R.color.blue_light));
        else if (alarmmode == 1)
            options2.setTextColor(getResources().getColor(R.color.blue_light));
        else if (alarmmode == 2)
            options3.setTextColor(getResources().getColor(R.color.blue_light));
        else if (alarmmode == 3)
            options4.setTextColor(getResources().getColor(R.color.blue_light));
        options1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeAlarm(0);
                mSettingChangeAlarmNotificationDialog.dismiss();
            }
        });
        options2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeAlarm(1);
                mSettingChangeAlarmNotificationDialog.dismiss();
            }
        });
        options3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeAlarm(2);
                mSettingChangeAlarmNotificationDialog.dismiss();
            }
        });
        options4.setOnClickListener(new View.OnClickListener() {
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



}

package com.velbevo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.record.RecordHelper;
import com.audio.player.AudioPlayer;
import com.media.callback.CameraEventCallback;
import com.media.callback.RecordStateCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.VideoInfo;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.CheckUpdateFilesActivity;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.PresetInfo;
import com.sylato.bean.UpdateType;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.UIFuntionUtil;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import com.sylato.widget.PresetControlPanelDialog;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements
        GestureDetector.OnGestureListener,
        View.OnClickListener,
        View.OnTouchListener,
        ViewSwitcher.ViewFactory,
        AudioPlayer.AudioPlayerCallback,
        CameraEventCallback,
        BridgeService.PlayInterface,
        RecordStateCallback,//录像回调
        IRegisterIOTCListener,
        getCountBack,
        BridgeService.CallBack_GSetSystemParmCallbackResult,
        ShouldClearBuffer,
        AudioEncoder.AudioRecordResult,
        PTZCtlView.OnSizeChangeListener,
        PTZCtlView.TouchMoveListener {
    private MyProgressBar mProgressBar;
    private DeviceInfo mDevice;

    private String mDevUID;
    private MyCamera mMyCamera;
    private boolean IsmVoiceGotoDev;
    private boolean IsmVoiceComeFromDev;

    public int micvalue;
    public int spvalue;
    private boolean isDST;// 是否夏冬令时
    private boolean isOSD;
    private boolean isHorizontal;//true:false为竖屏状态
    // 报警声音开关
    private boolean bAlarmSoundSwitch = false;

    private ImageView pane_viedo_playback_iv;
    private ImageView live_video_iv;
    private ImageView live_video_img;
    private RelativeLayout global_protection_rl;
    private RelativeLayout motiondetect_enable_change_rl;
    private RelativeLayout irled_change_rl;
    private RelativeLayout motion_detection_change_rl;
    private RelativeLayout osd_rel;
    private LinearLayout music_ll;
    private LinearLayout volume_panel_ll;

    private byte bPlayType;
    int videoflips = 0, envmode = 0, motionsensitivity = 0, alarmmode = 0, recordmode = 0, sdtotal = 0, sdfree = 0, audioCodec;
    private Handler handler;

    private AudioEncoder audioEncoder;

    private int streamType;//视频流类型

    private byte[] recordtime;

    private boolean isThisGetList;

    private boolean isSupportPreset;

    private boolean isFristGetPresetList;

    private boolean show_preset_view;

    PresetControlPanelDialog mPresetControlDialog;
    Dialog mRenameDialog;
    private Handler presetHandle;
    private List<PresetInfo> presetList;
    private boolean isGetPresetListSuccess;
    private boolean isUpdateing = false;
    private boolean isGetSuccess = false;

    boolean StartisIFrame = false;

    RecordHelper recodeHelper;

    /**
     * Decoding the snapshot runs off the UI thread. Message 1238 tells mHandler that snapshopBytes
     * is ready.
     */
    class SnapshotThread extends Thread {
        @Override
        public void run() {
            initMediaDecode();
            snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
            mHandler.sendEmptyMessage(1238);
        }
    }

    /**
     * This sorts by lastModified, newest first, with null entries placed last. The difference is
     * only tested for its sign, so a long gap is never truncated to int.
     */
    private class ImageInfoComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareLastModified((ImageInfo) lhs, (ImageInfo) rhs);
        }

        // 按修改时间倒序排列
        public int compareLastModified(ImageInfo i, ImageInfo j) {
            if (j == null)
                return -1;
            if (i == null)
                return 1;

            if ((j.lastModifed - i.lastModifed) > 0) return 1;
            if ((j.lastModifed - i.lastModifed) == 0) return 0;
            return -1;
        }
    }

    /**
     * 相机高级信息回调
     */
    @Override
    public void callBackCameraAdvanceInfo(final String contactId,
                                          String firmwareVersion, String imgVersion, int bulit,
                                          int i3g, int sdtotal, int sdfree, int wifi, int shutter, int videoflips,
                                          int envmode, int motionsensitivity, int alarmmode, int recordmode, int audioCodec,
                                          int RecordDelay, int TimeZone, int spvalue, int micvalue,
                                          int OnlineUsers, int MaxUsers, int AudioValue, int RemoteControl,
                                          int TimeShow, int AddrShow, int OSDSwitch, int IrFilterFlag,
                                          int Brightness, int capability,
                                          byte[] advanceInfoTwo, String str_video_format,
                                          String disposable_pwd, String ap_mac, String ap_user, String ap_pwd,
                                          int onvif_server_port) {


        // The advance info is applied only while this activity is the running one and the UID
        // matches the shown device. Otherwise the callback is dropped, so another camera's data
        // never overwrites mDevice.
        if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName()) && mDevice != null) {
            if (!mDevice.UID.equals(contactId)) {
                return;
            }
        } else {
            return;
        }

        DeviceInfo mDeviceInfo = mDevice;
        // advanceInfoTwo is read up to index 107, so the device must send at least 108 bytes or
        // this throws ArrayIndexOutOfBoundsException. The same byte also feeds the capability
        // setters below, so keep the indexes in step.
        mDeviceInfo.setSettingParam(firmwareVersion, imgVersion, bulit, sdtotal, sdfree, wifi, shutter, videoflips,
                envmode, motionsensitivity, alarmmode, recordmode, audioCodec, RecordDelay, TimeZone, spvalue,
                micvalue, OnlineUsers, MaxUsers, AudioValue, RemoteControl, TimeShow, AddrShow, OSDSwitch,
                IrFilterFlag, Brightness, capability, advanceInfoTwo, str_video_format, disposable_pwd,
                ap_mac, ap_user, ap_pwd, onvif_server_port, (advanceInfoTwo[75] >>> 1) & 0x1);

        mDeviceInfo.SetCapability(capability, advanceInfoTwo[105]);
        mDeviceInfo.SetCapability106(advanceInfoTwo[106]);
        mDeviceInfo.SetCapability107(advanceInfoTwo[107]);
        mDeviceInfo.setbP2pVersion(advanceInfoTwo[79]);

        mDeviceInfo.SetCapability75(advanceInfoTwo[75]);
        mDeviceInfo.setFgSupportMusicXMLY((advanceInfoTwo[106] >>> 5) & 0x01);
        bAlarmSoundSwitch = ((advanceInfoTwo[75] & 0x01) == 1) ? true : false;// 1为开，0为关
        // Devices with a P2P version below 3 always fall back to play type 0, whatever was chosen
        // before.
        if (mDeviceInfo.getP2pVersion() < 3) {
            bPlayType = 0;
        }
        DatabaseManager dbManager = new DatabaseManager(LiveViewYLianIPCActivity.this);
        dbManager.upDateCameraCapabilityInfo(mDevUID, capability, advanceInfoTwo[106]);

        isOSD = OSDSwitch == 1 ? true : false;
        this.videoflips = videoflips;
        this.envmode = envmode;
        this.motionsensitivity = motionsensitivity;
        this.alarmmode = alarmmode;
        this.recordmode = recordmode;
        this.audioCodec = audioCodec;
        this.sdtotal = sdtotal;
        this.sdfree = sdfree;
        isDST = ((advanceInfoTwo[75] >>> 1) & 0xff) == 1 ? true : false;// 1开0关
        this.spvalue = spvalue;
        this.micvalue = micvalue;

        handler.sendEmptyMessage(961);


        // getexistDevice must find contactId in the fragment's list, or this dereferences null.
        // The codec is also pushed into a live encoder so talk audio uses the device's current
        // codec.
        MainCameraFragment.getexistDevice(contactId).setAudioCodec(audioCodec);
        if (audioEncoder != null) {
            audioEncoder.setAudioCodec(audioCodec);
        }
        LogHelper.v("test", "callBackCameraAdvanceInfo audioCodec=" + audioCodec);
        isGetSuccess = true;
        // Only the time zone is passed on through the handler, and only for the current UID. The
        // shared fields above have already been updated by then.
        if (contactId.equals(mDevUID)) {
            Bundle bd = new Bundle();
            bd.putInt("Result", TimeZone);
            Message msg = new Message();
            msg.what = 4692;
            msg.setData(bd);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void AudioRecordData(byte[] data, int size, int bit) {

        // Microphone data is sent to the device only while talking is on. Empty buffers are
        // skipped.
        if (IsmVoiceGotoDev && size > 0) {
            CPPPPIPCChannelManagement.getInstance().PPPPTalkAudioData(mDevUID, data, size, bit);
        }

    }


    /**
     * This only stops and saves a recording that is running; an idle helper is left alone.
     */
    private void saveVideoByException() {
        try {
            if (recodeHelper.isRecording()) {
                stopRecode(streamType, true);
                Toast.makeText(LiveViewYLianIPCActivity.this, getText(R.string.LuXiangYiBaoCunDaoWDXC), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This toggles recording: it starts if idle and stops if active. In landscape the icon is
     * changed; in portrait a toast is shown and the icon is chosen by layout variant. Any
     * exception is only printed.
     */
    private void saveVideo() {
        try {
            if (!recodeHelper.isRecording()) {
                startRecode(streamType, true);
                if (isHorizontal) {
                    TextView text_recording = (TextView) findViewById(R.id.text_recording);
                    text_recording.setVisibility(View.VISIBLE);
                    live_video_iv.setBackgroundResource(R.drawable.live_downbar_icon_recorder_press
                    );
                } else {
                    TextView text_recording = (TextView) findViewById(R.id.text_recording);
                    text_recording.setVisibility(View.VISIBLE);
                    Toast.makeText(LiveViewYLianIPCActivity.this, getText(R.string.LuXiangZhong), Toast.LENGTH_LONG).show();

                    if (UIFuntionUtil.useKannSky() && live_video_img != null) {
                        live_video_img.setBackgroundResource(R.drawable.live_downbar_icon_recorder_press
                        );
                    } else if (pane_viedo_playback_iv != null) {
                        pane_viedo_playback_iv.setImageResource(R.drawable.live_video_press);
                    }
                }
            } else {
                stopRecode(streamType, true);
                Toast.makeText(LiveViewYLianIPCActivity.this, getText(R.string.LuXiangYiBaoCunDaoWDXC), Toast.LENGTH_LONG).show();
                TextView text_recording = (TextView) findViewById(R.id.text_recording);
                text_recording.setVisibility(View.GONE);
                if (isHorizontal) {
                    live_video_iv.setBackgroundResource(R.drawable.live_downbar_icon_recorder);
                } else {
                    if (UIFuntionUtil.useKannSky() && live_video_img != null) {
                        live_video_img.setBackgroundResource(R.drawable.live_downbar_icon_recorder);
                    } else if (pane_viedo_playback_iv != null) {
                        pane_viedo_playback_iv.setImageResource(R.drawable.live_video);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String getDateTime() {
        Date date = new Date();
        // Underscores replace colons in the time part, so the result can be used as a file name;
        // for example, HH_mm_ss gives 14_05_09.
        SimpleDateFormat dateformat = new SimpleDateFormat(
                "yyyy-MM-dd_HH_mm_ss");
        String strDate = dateformat.format(date);
        LogHelper.d("tag", "record strDate:" + strDate);
        return strDate;
    }

    /**
     * video_quality maps 0 to 640x360, 1 to 1280x720 and 2 to 1920x1080. Any other value leaves
     * VideoInfo's own width and height. The frame rate is always 15.
     */
    public void startRecode(int video_quality, boolean isSdCard) {
        //获取文件存储路径
        String recodeFilePath = UbiaApplication.PHOTO_SAVE_URL + mDevUID + "/";

        if (recodeHelper != null && !recodeHelper.isRecording()) {
            File saveDir = new File(recodeFilePath);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            LogHelper.i("Thread","=== recodeHelper StartRecode;===");
            if (!recodeHelper.isRecording()) {
                // Device audio is started if it is not already coming in, and stopRecode always
                // stops it again.
                if (!IsmVoiceComeFromDev) {
                    StartAudio();
                }
                String strDate = getDateTime();
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.fps = 15;
                if (video_quality == 0) {
                    videoInfo.videoWidth = 640;
                    videoInfo.videoHeight = 360;
                } else if (video_quality == 1) {
                    videoInfo.videoWidth = 1280;
                    videoInfo.videoHeight = 720;
                } else if (video_quality == 2) {
                    videoInfo.videoWidth = 1920;
                    videoInfo.videoHeight = 1080;
                }
                // The helper is registered with the channel manager before recording starts, so
                // frames reach it from the first packet.
                CPPPPIPCChannelManagement.getInstance().setRecodeHelper(mDevUID, recodeHelper);
                recodeHelper.startRecord(saveDir.getAbsolutePath() + "/" + strDate + ".mp4", videoInfo);
                LogHelper.e("Thread","=== recodeHelper recodeHelper.startRecord==");
            }
        }
        // StartisIFrame is cleared on both start and stop, so each recording waits afresh for its
        // own first I-frame.
        StartisIFrame = false;
    }

    public void stopRecode(int video_quality, boolean isSdCard) {
        StartisIFrame = false;
        // The callback is set before stopRecord so the stop result comes back to this activity.
        // recodeHelper must be non-null here.
        recodeHelper.setRecordStateCallback(this);
        recodeHelper.stopRecord();
        StopAudio();
    }

    @Override
    public void callBackGetWIFIList(final String uid, final byte[] bAPName,
                                    final int count) {
        if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())) {
            if (uid == null || !uid.equals(mDevUID)) {
                return;
            }

            // An empty AP list produces no message.
            if (bAPName.length > 0) {
                Bundle bd = new Bundle();
                bd.putByteArray("data", bAPName);
                Message msg = new Message();
                msg.what = 833;
                msg.setData(bd);
                handler.sendMessage(msg);
            }

        }
    }

    @Override
    public void callBack433Data(String contactId, byte[] data, int what,
                                int editCmd, int editParam, int saveIndex, int endFlag, int customType,
                                int callType) {
        // The message code comes straight from the callback's what value. Empty data or a UID
        // mismatch sends nothing.
        if (data.length > 0 && contactId != null && mDevUID != null && contactId.equals(mDevUID)) {
            Bundle bd = new Bundle();
            bd.putByteArray("data", data);
            bd.putInt("EditCmd", editCmd);
            bd.putInt("SaveIndex", saveIndex);
            bd.putInt("EndFlag", endFlag);
            Message msg = new Message();
            msg.what = what;
            msg.setData(bd);
            handler.sendMessage(msg);
        }

    }


    @Override
    public void callBack_PushEventData(String contactId, byte[] data,
                                       int type, int systemMessage, int remoteMessage, int msgid,
                                       int ch, int year, int month, int day) {

    }

    /***
     * 录像任务返回
     **/
    @Override
    public void callBackRecordFileSearchResult(String contactId,
                                               byte[] strFileName, int fileSize, long startTime, int callback,
                                               int index, int count, int RecFileType) {

    }

    @Override
    public void callBack_PlayBackControlResult(String contactId, int cmd,
                                               int result) {

    }


    /**
     * -------------------------------PTZ---------------------------------------------
     **/
    @Override
    public void Callback_GetPresetList(final String presetName,
                                       int presetIndex, boolean presetIsStart) {
        // Entries are accepted only while isThisGetList is set. A call with presetIsStart true
        // ends the listing: it marks success, posts 997 and clears the flag, so later calls are
        // ignored. Every other call forwards one name and index pair in message 2.
        if (isThisGetList) {
            if (presetIsStart) {
                isGetPresetListSuccess = true;
                presetHandle.sendEmptyMessage(997);
                isThisGetList = false;
            } else {
                Message msg = new Message();
                msg.what = 2;
                Bundle bd = new Bundle();
                bd.putString("presetName", presetName);
                bd.putInt("presetIndex", presetIndex);
                msg.setData(bd);
                presetHandle.sendMessage(msg);
            }
        }
    }

    @Override
    public void callback_presetAddSuccess(boolean flag) {
        // On success the dialog is closed and 999 is posted after 300 ms. On failure 1000 is
        // posted after 100 ms.
        if (flag) {
            if (mPresetControlDialog != null) {
                mPresetControlDialog.changeAddStatus();
                mPresetControlDialog.dismiss();
            }
            presetHandle.sendEmptyMessageDelayed(999, 300);
        } else {
            presetHandle.sendEmptyMessageDelayed(1000, 100);
        }
    }

    @Override
    public void callback_presetDelOneSuccess(boolean flag) {
        // Same pattern as adding a preset, with 998 on success.
        if (flag) {
            if (mPresetControlDialog != null) {
                mPresetControlDialog.dismiss();
            }
            presetHandle.sendEmptyMessageDelayed(998, 300);
        } else {
            presetHandle.sendEmptyMessageDelayed(1000, 100);
        }
    }

    @Override
    public void CallBack_CameraCapabilityInfo(String contactId, String productModel, String firmwareVersion, int bCaptureWidth, final int bCaptureHeight, int bGlobleLevel, int bIrType, final int bPlayResolution, final int AudioWave, int MotionAlermSensitivity, int MotionAlermArea, int MotionBaby, int MuteRemind, int DeviceCapability1, final int DeviceCapability2, int TemperatureSensitivity, int HumiditySensitivity, int EnvirLightSensitivity, int IPCFunction, final int IPCFunction2, int bIsSupportPresetLocation, final int DeviceCapability3, final int OSDTimeZone, final int MotionAlermSetting, final int aEsSearchFile, final int bFtpTransferToAlarmFlag, final int bUiVersion, final int EightUserIO, final int PIRDelay, final int DefensePreset) {

        // Preset support comes from the parameter named OSDTimeZone. When it is not 1,
        // show_preset_view is forced off; when it is 1, the earlier choice is kept.
        isSupportPreset = OSDTimeZone == 1 ? true : false;
        show_preset_view = OSDTimeZone == 1 ? show_preset_view
                : false;

        // These views are changed on the UI thread because the callback arrives from the bridge.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mMyCamera != null && mMyCamera.mBIpcType == 1) {
                    // For IPC type 1, bit 2 of PIRDelay keeps the volume panel visible even when
                    // audio in is reported as supported. Bit 1 shows the OSD row and bit 0 shows
                    // both motion rows.
                    if (mDevice.getfgNoSupportAudioIn() == 0 && (PIRDelay >> 2 & 1) == 0) {
                        volume_panel_ll.setVisibility(View.GONE);
                    }
                }

                if (mMyCamera != null && mMyCamera.mBIpcType == 1) {
                    if ((PIRDelay >> 1 & 1) == 1) {
                        osd_rel.setVisibility(View.VISIBLE);
                    } else {
                        osd_rel.setVisibility(View.GONE);
                    }
                    if ((PIRDelay & 1) == 1) {
                        motiondetect_enable_change_rl.setVisibility(View.VISIBLE);
                        motion_detection_change_rl.setVisibility(View.VISIBLE);
                    } else {
                        motiondetect_enable_change_rl.setVisibility(View.GONE);
                        motion_detection_change_rl.setVisibility(View.GONE);
                    }
                }

                if (bCaptureHeight != 1 && IPCFunction2 == 1) {
                }

                if (global_protection_rl != null) {
                    if (DeviceCapability2 == 0) {
                        global_protection_rl.setVisibility(View.VISIBLE);
                    } else {
                        global_protection_rl.setVisibility(View.GONE);
                    }
                }

                if (irled_change_rl != null) {
                    if (AudioWave == 0) {
                        irled_change_rl.setVisibility(View.GONE);
                    } else {
                        irled_change_rl.setVisibility(View.VISIBLE);
                    }
                }

                if (music_ll != null) {
                    music_ll.setVisibility(View.GONE);
                }

            }
        });

        // Only the first capability report after the flag is set posts 995, with a 100 ms delay.
        // Later reports do not repeat it.
        if (isFristGetPresetList) {
            presetHandle.sendEmptyMessageDelayed(995, 100);
            isFristGetPresetList = false;
        }
    }

    @Override
    public void callback_presetReSuccess(boolean flag) {
        // On success the rename dialog is closed and 996 is posted after 100 ms. On failure 1000
        // is posted.
        if (flag) {
            if (mRenameDialog != null) {
                mRenameDialog.dismiss();
            }
            presetHandle.sendEmptyMessageDelayed(996, 100);
        } else {
            presetHandle.sendEmptyMessageDelayed(1000, 100);
        }
    }

    @Override
    public void callback_GetPresetGuradsInfo(String contactId, final String name, int index, int enable, int delayTime) {
        // Only the first preset with index 31 is updated, and every other preset is left
        // untouched. presetList must be non-null here.
        for (PresetInfo preset : presetList) {
            if (preset.getPresetIndex() == 31) {
                preset.setGurads(true);
                preset.setPresetName(name);
                preset.setFgSwitch(enable);
                preset.setwDelaySec(delayTime);
                break;
            } else {
                continue;
            }
        }


    }


    /***
     * 返回给APP是否有新版本,用户可以选择更新新版本
     */
    @Override
    public void CallBack_Get_Updatefileinfo(String contactId,final UpdateType result) {

        if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())) {
            if (contactId.equals(mDevUID)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.hide();
                        if (result.hasNewVersion()) {
                            LogHelper.v("main", "mDeviceInfo   " + "有新版本" + ":" + result.getIpcupgVer());
                            // Data version 32 is shown in a dialog here. Any other version opens
                            // CheckUpdateFilesActivity with the device's UUID and UID. When there
                            // is no new version, the progress bar is closed and isUpdateing is
                            // cleared.
                            if (result.getDataver() == 32) {
                                showUpdateDialo(result);
                            } else {
                                Intent intent = new Intent(LiveViewYLianIPCActivity.this, CheckUpdateFilesActivity.class).putExtra("mUpdateType", result);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("dev_uuid", mDevice.UUID);
                                mBundle.putString("dev_uid", mDevice.UID);
                                intent.putExtras(mBundle);
                                startActivityForResult(intent, 0);
                            }
                        } else {
                            mProgressBar.dismiss();
                            isUpdateing = false;
                            showToast(getHelper().getString(R.string.DangQianYiShiZuiXinBB));
                        }
                    }
                });
            }
        }
    }


    @Override
    public void CallBack_GetRecordTimeWeekResult(String uid, final byte[] bt,
                                                 int bt1) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LogHelper.v("deviceinfo", "bt.length =" + bt.length);
                // Arrays shorter than 60 bytes are only logged, and the previous recordtime is
                // kept.
                if (bt.length < 60) {
                    LogHelper.v("deviceinfo", "bt.length =" + bt.length);
                } else {
                    recordtime = bt;
                }
            }
        });

    }

    @Override
    public void CallBackGetWIFIList(String contactId, byte[] bWIFIList,
                                    int nMax) {

    }

    @Override
    public void CallBackCameraAdvanceInfo(String contactId,
                                          String firmwareVersion, String imgVersion, int bulit,
                                          int i3g, int sdtotal, int sdfree, int wifi, int shutter, int videoflips,
                                          int envmode, int motionsensitivity, int alarmmode, int recordmode, int audioCodec,
                                          int RecordDelay, int TimeZone, int spvalue, int micvalue,
                                          int OnlineUsers, int MaxUsers, int AudioValue, int RemoteControl,
                                          int TimeShow, int AddrShow, int OSDSwitch, int IrFilterFlag,
                                          int Brightness, int capability, byte[] advanceInfoTwo, String str_video_format,
                                          String disposable_pwd, String ap_mac, String ap_user, String ap_pwd,
                                          int onvif_server_port) {

    }

    @Override
    public void CallBack_SetMICParamCallback(String arg0, final int mResult, int mark) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mProgressBar.dismiss();
                if (mDevice != null) {
                    // After a set result the advance info is requested again, so the stored values
                    // follow the device. A result of 0 counts as success.
                    CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
                }
                if (mResult == 0) {
                    showToast(R.string.XiuGaiChengGong);
                } else {
                    showToast(R.string.XiuGaiShiBai);
                }
            }
        });

    }

    @Override
    public void CallBack_SetSpeakParamCallback(String arg0, final int mResult, int mark) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mProgressBar.dismiss();
                if (mDevice != null) {
                    // Same as the MIC callback: re-query, then report the result.
                    CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
                }
                if (mResult == 0) {
                    showToast(R.string.XiuGaiChengGong);
                } else {
                    showToast(R.string.XiuGaiShiBai);
                }
            }
        });

    }

    @Override
    public void CallBack_SetTimeZoneParamCallback(String arg0, int arg1, int arg2) {

    }

    @Override
    public void CallBack_SetIRParamCallback(String arg0, final int mResult, int mark) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mProgressBar.dismiss();
                if (mDevice != null) {
                    // Same as the MIC callback: re-query, then report the result.
                    CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
                }
                if (mResult == 0) {
                    showToast(R.string.XiuGaiChengGong);
                } else {
                    showToast(R.string.XiuGaiShiBai);
                }
            }
        });
    }
}

package com.velbevo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.recorder.RecordHelper;
import com.media.audio.AudioDataBuffer;
import com.media.audio.AudioFrameInfo;
import com.media.audio.AudioPacket;
import com.media.audio.AudioPlayer;
import com.media.camera.CameraEventCallback;
import com.media.camera.RecordStateCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.DeviceIpcSettingActivity;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.UIFuntionUtil;
import com.sylato.widget.PTZCtlView;
import java.util.Comparator;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory, AudioPlayer.AudioPlayerCallback,
        CameraEventCallback, RecordStateCallback,
        IRegisterIOTCListener, getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult,
        BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener,
        PTZCtlView.TouchMoveListener {

    int PPPP_MODE;

    private ImageView back;
    private TextView title;
    private ImageView rightIco;
    private ImageView rightIco3;
    private ImageView right_image2;
    private ImageView full_screen_iv;
    private LinearLayout live_setting_panel_ll;
    private ImageView live_loudspeaker_iv;
    private ImageView live_sound_vertical_iv;
    private ImageView live_video_iv;
    private ImageView live_video_img;
    private ImageView voice_state;//录制声音状态
    private TextView live_regulate_tv;
    private int streamType;
    private Animation myAnimation_Scale;
    private String mDevUID;
    private String companyCode;
    private boolean IsmVoiceComeFromDev;
    private boolean IsmVoiceGotoDev;
    private DeviceSettingClickListener mDeviceSettingOnClick;
    private ImageView live_speaker_iv;
    private ImageView pane_viedo_playback_iv;
    private TextView text_relay;
    FrameLayout live_loudspeaker_fl;
    private ImageView saveImage_iv;
    private ImageView live_btn_cctv_phonetics_iv;
    private RelativeLayout syn_device_time_rel;
    private RelativeLayout bitAlarmSoundSwitch_change_rl;
    private ImageView bitAlarmSoundSwitch_iv;
    private ImageView music_img;
    private ImageView photo_album_img;
    private boolean isHorizontal;
    boolean oldListening;
    private AudioDataBuffer AudioBuffer;
    private Handler handler;
    private DeviceInfo mDevice;
    private Monitor monitorNormal;
    private boolean isOneShow;
    boolean isLongPress;
    RecordHelper recodeHelper;
    boolean StartisIFrame;

    // Prepares the decoder, converts the stored snapshot and notifies the UI handler.
    class SnapshotDecodeThread extends Thread {
        @Override
        public void run() {
            // The decoder is prepared before the snapshot is converted, and message 1238 is sent
            // only after snapshopBytes is assigned, so the handler never sees the bytes before
            // they exist. This all runs off the UI thread.
            initMediaDecode();
            snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
            mHandler.sendEmptyMessage(1238);
        }
    }

    // Orders images newest first by their last-modified time.
    private class ImageInfoComparator implements Comparator {
        @Override
        public int compare(Object o, Object o1) {
            return compareByLastModified((ImageInfo) o, (ImageInfo) o1);
        }

        /**
         * Sorts newest first. If info1 is newer, the result is 1, so info1 goes first (e.g. 100 vs
         * 200 gives 1). If they are equal, the result is 0. If info1 is older or null, the result
         * stays -1. A null info sorts after a non-null info1.
         */
        public int compareByLastModified(ImageInfo info, ImageInfo info1) {
            int result = -1;
            if (info1 != null) {
                if (info == null) {
                    result = 1;
                } else if (info1.lastModifed - info.lastModifed >= 0L) {
                    // A difference of zero gives 0, so images with the same timestamp keep equal
                    // rank.
                    result = info1.lastModifed - info.lastModifed > 0L ? 1 : 0;
                }
            }
            return result;
        }
    }

    private AudioPlayer audioPlayer;
    private GestureDetector mGestureDetector;

    /**
     * mDevice must be set before this runs, because it is dereferenced for the alarm icon and the
     * P2P mode. The intent extras must also carry "dev_nickName".
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setImageResource(R.drawable.selector_back_img);
        back.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        rightIco = (ImageView) findViewById(R.id.right_image);
        rightIco3 = (ImageView) findViewById(R.id.right_image3);
        right_image2 = (ImageView) findViewById(R.id.right_image2);

        rightIco.setImageResource(R.drawable.selector_live_setting_img);
        rightIco3.setImageResource(R.drawable.live_btn_music);
        this.right_image2.setOnClickListener(this);
        // Visibility is decided in stages, and later checks override earlier ones. Keep this order
        // when adding conditions.
        if (UIFuntionUtil.useUnCludeKeeperView()) {
            rightIco.setVisibility(View.VISIBLE);
            rightIco3.setImageResource(R.drawable.selector_live_setting_img);
            rightIco.setImageResource(R.drawable.wise_home_motion_switch_off);
            if (!mDevice.isAlarm) {
                rightIco.setImageResource(R.drawable.wise_home_motion_switch_off);
            } else if (mDevice.isAlarm) {
                rightIco.setImageResource(R.drawable.wise_home_motion_switch_on);
            } else {
                rightIco.setVisibility(View.GONE);
            }
        }

        // Without the keeper view, the music icon shows when the device supports XMLY music or
        // UART BT. With the keeper view, both icons show in portrait only.
        if (!UIFuntionUtil.useUnCludeKeeperView()) {
            if (mDevice != null && mDevice.getFgSupportMusicXMLY() == 1 || mDevice.getgSupportUartBt() == 1) {
                rightIco3.setVisibility(View.VISIBLE);
            } else rightIco3.setVisibility(View.GONE);
        } else {
            if (!isHorizontal) {
                rightIco.setVisibility(View.VISIBLE);
                rightIco3.setVisibility(View.VISIBLE);
            } else {
                rightIco.setVisibility(View.GONE);
                rightIco3.setVisibility(View.GONE);
            }
        }


        // Company code "23" or version sub "29" always hides the settings icon, whatever was
        // decided above.
        if ("23".equals(companyCode) || UbiaApplication.versionNameSub.equals("29")) {
            rightIco.setVisibility(View.GONE);
        }
        // Landscape hides both right icons last, so nothing earlier can show them there.
        if (isHorizontal) {
            rightIco.setVisibility(View.GONE);
            rightIco3.setVisibility(View.GONE);
        }

        title.setText(getIntent().getExtras().getString("dev_nickName"));
        title.setOnClickListener(this);
        full_screen_iv = (ImageView) findViewById(R.id.full_screen_iv);

        findViewById(R.id.left_ll).setOnClickListener(this);

        rightIco.setOnClickListener(this);
        rightIco3.setOnClickListener(this);
        syn_device_time_rel = (RelativeLayout) findViewById(R.id.syn_device_time_rel);
        if (syn_device_time_rel != null) {
            syn_device_time_rel.setOnClickListener(mDeviceSettingOnClick);
        }
        saveImage_iv = (ImageView) findViewById(R.id.saveImage_iv);
        if (saveImage_iv != null) {
            saveImage_iv.setVisibility(View.GONE);
        }
        voice_state = (ImageView) findViewById(R.id.voice_state);
        if (voice_state != null) {
            // The animation is started from a pre-draw listener, so it begins once the view is
            // about to be drawn. The listener stays registered and returns true, so drawing is
            // never cancelled.
            final AnimationDrawable drawable = (AnimationDrawable) voice_state.getDrawable();
            ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    drawable.start();
                    return true;
                }
            };
            voice_state.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
        live_sound_vertical_iv = (ImageView) findViewById(R.id.live_sound_vertical_iv);
        live_video_iv = (ImageView) findViewById(R.id.live_video_iv);
        live_loudspeaker_iv = (ImageView) findViewById(R.id.live_loudspeaker_iv);
        live_speaker_iv = (ImageView) findViewById(R.id.live_speaker_iv);
        if (isHorizontal) {
            full_screen_iv.setBackgroundResource(R.drawable.selector_live_amplify_horizontal_img);
        } else if (!isHorizontal) {
            full_screen_iv.setBackgroundResource(R.drawable.selector_live_amplify_vertical_img);
        }
        setSpeaking();
        findViewById(R.id.live_regulate_vertical_rl).setOnClickListener(this);//调节
        live_regulate_tv = (TextView) findViewById(R.id.live_regulate_tv);
        findViewById(R.id.live_camera_fl).setOnClickListener(this);//快照
        findViewById(R.id.live_video_fl).setOnClickListener(this);//录像
        text_relay= (TextView) findViewById(R.id.text_relay);
        text_relay.setVisibility(View.GONE);
        pane_viedo_playback_iv = (ImageView) findViewById(R.id.pane_viedo_playback_iv);
        photo_album_img = (ImageView) findViewById(R.id.photo_album_img);

        music_img = (ImageView) findViewById(R.id.music_img);
        // The recording banner and icons are rebuilt from recodeHelper, so a recording already in
        // progress is shown correctly after the view is recreated.
        if (recodeHelper != null && recodeHelper.isRecording()) {
            ((TextView) findViewById(R.id.text_recording)).setVisibility(View.VISIBLE);
            live_video_iv.setBackgroundResource(R.drawable.live_downbar_icon_recorder_press);
            if (UIFuntionUtil.useKannSky() && live_video_img != null) {
                live_video_img.setBackgroundResource(R.drawable.live_downbar_icon_recorder_press);
            } else if (pane_viedo_playback_iv != null) {
                pane_viedo_playback_iv.setImageResource(R.drawable.live_video_press);
            }

        } else {
            ((TextView) findViewById(R.id.text_recording)).setVisibility(View.GONE);
            live_video_iv.setBackgroundResource(R.drawable.live_downbar_icon_recorder);
            if (UIFuntionUtil.useKannSky() && live_video_img != null) {
                live_video_img.setBackgroundResource(R.drawable.live_downbar_icon_recorder);
            } else if (pane_viedo_playback_iv != null) {
                pane_viedo_playback_iv.setImageResource(R.drawable.live_video);
            }

        }
        if (monitorNormal != null && mDevice != null) {
            monitorNormal.attachCamera(mDevice.getSnapshot());
        }
        isOneShow = true;

        // Stream type 0 is GaoQing, 1 is BiaoQing and 2 is ChaoQing. Any other value leaves the
        // label unchanged.
        if (streamType == 1) {
            live_regulate_tv.setText(getString(R.string.BiaoQing));
        } else if (streamType == 0) {
            live_regulate_tv.setText(getString(R.string.GaoQing));
        } else if (streamType == 2) {
            live_regulate_tv.setText(getString(R.string.ChaoQing));
        }

        // There are four states, from the pair (sound from device, talk to device). Only the
        // all-off state calls StopAllSpeak. The keeper view in portrait uses the vertical sound
        // icon alone.
        if (IsmVoiceComeFromDev == false && IsmVoiceGotoDev == false) {
            if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_mute_off02);
            } else {
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
                live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);

            }
            StopAllSpeak();
        } else if (IsmVoiceComeFromDev == true && IsmVoiceGotoDev == false) {
            if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_on02);
            } else {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
                if (live_speaker_iv != null) {
                    live_speaker_iv.setBackgroundResource(R.drawable.live_speaker_iv);
                }
            }
        } else if (IsmVoiceComeFromDev == false && IsmVoiceGotoDev == true) {
            if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_mute_off02);
            } else {
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker_press);
                live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
                if (live_speaker_iv != null) {
                    live_speaker_iv.setBackgroundResource(R.drawable.live_speaker_press_iv);
                }
            }

        } else if (IsmVoiceComeFromDev == true && IsmVoiceGotoDev == true) {
            if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_on02);

            } else {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker_press);

            }
        }
        bitAlarmSoundSwitch_change_rl = (RelativeLayout) findViewById(R.id.bitAlarmSoundSwitch_change_rl);
        if (bitAlarmSoundSwitch_change_rl != null) {
            bitAlarmSoundSwitch_change_rl.setOnClickListener(this);
        }
        bitAlarmSoundSwitch_iv = (ImageView) findViewById(R.id.bitAlarmSoundSwitch_iv);

        // Scales from nothing to 1.4 times the size about the view's centre.
        myAnimation_Scale = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);


        // The P2P mode is taken from the channel manager using the device's stored status.
        PPPP_MODE = CPPPPIPCChannelManagement.getInstance().GetP2Pmode(mDevUID, mDevice.StatusP2Pmode);

        if (UbiaApplication.ISSHOW_P2PMODE) {
            // Mode 2 is labelled RELAY and mode 3 LAN. Every other mode is shown as P2P. The label
            // is visible only when ISSHOW_P2PMODE is set.
            if (PPPP_MODE == 2) {
                text_relay.setVisibility(View.VISIBLE);
                text_relay.setText("RELAY");

            } else if (PPPP_MODE == 3) {
                text_relay.setVisibility(View.VISIBLE);
                text_relay.setText("LAN");

            } else {
                text_relay.setVisibility(View.VISIBLE);
                text_relay.setText("P2P");
            }


        } else {
            text_relay.setVisibility(View.GONE);
        }


    }

    /**
     * A number of 1 marks both buttons as selected. Any other value shows both as unselected.
     */
    private void setbtnbackground(int number, Button recordAlarmButton,
                                  Button noPirAlarmButton) {
        if (number == 1) {
            recordAlarmButton
                    .setBackgroundResource(R.drawable.button_selectored);
            noPirAlarmButton
                    .setBackgroundResource(R.drawable.button_selectored);
        } else {
            recordAlarmButton
                    .setBackgroundResource(R.drawable.button_selector);
            noPirAlarmButton.setBackgroundResource(R.drawable.button_selector);
        }

    }

    private boolean isGetSuccess;

    /**
     * When direct setting is off, only a manager reaches the panel. The record-time request is
     * sent every time.
     */
    private void EditCamera() {
        if (!UIFuntionUtil.useDirectSetting()) {
            if (super.checkisManager(mDevice)) {
                CPPPPIPCChannelManagement.getInstance().GetRecordTimeParam(mDevice.UID, mDevice.recordmode);
                // Until the device info has arrived, the user gets a toast and another
                // advance-info request instead of the panel.
                if (!isGetSuccess) {
                    showToast(R.string.SheBeiXinXiHuoQuZ);
                    CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
                } else {
                    // The panel toggles in portrait only. 103 is used while it is hidden and 102
                    // while it is shown.
                    if (!isHorizontal) {
                        if (live_setting_panel_ll.getVisibility() == View.GONE) {
                            panelSwitch(103);
                        } else {
                            panelSwitch(102);
                        }
                    }

                }


            }
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putLong("db_id", mDevice.DBID);
            bundle.putString("dev_uuid", mDevice.UUID);
            bundle.putString("dev_uid", mDevice.UID);
            bundle.putString("view_acc", mDevice.viewAccount);
            bundle.putString("view_pwd", mDevice.viewPassword);
            bundle.putString("dev_nickName", mDevice.nickName);


            bundle.putInt("camera_channel", mDevice.channelIndex);

            // The public flag is passed as an int, 1 or 0, not as a boolean.
            bundle.putInt("camera_public", (mDevice.isPublic == true) ? 1 : 0);

            intent.putExtras(bundle);
            intent.putExtra("liveViewGoSetting", true);
            intent.setClass(LiveViewYLianIPCActivity.this, DeviceIpcSettingActivity.class);
            // Request code 2 identifies this settings round trip in the result callback.
            startActivityForResult(intent, 2);
        }
    }

    /**
     * The loudspeaker view takes raw touches so the end of a long press can be caught here. Clicks
     * and long presses go through mGestureDetector.
     */
    private void setSpeaking() {
        live_loudspeaker_iv.setLongClickable(true);
        live_loudspeaker_iv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                MyCamera camera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
                // When the camera exists but is not live streaming and StartisIFrame is set,
                // touches are consumed with a toast and never reach the gesture detector.
                if (camera != null && !camera.isStartLiveStream() && StartisIFrame) {
                    showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
                } else {
                    // Releasing after a long press ends the talk. Listening is restored only if it
                    // was on before (oldListening), and isLongPress is reset so the next ACTION_UP
                    // does not stop talk again.
                    if (event.getAction() == MotionEvent.ACTION_UP && isLongPress) {
                        LogHelper.v("setOnTouchListener", "DOWN -----------------------");
                        StopTalk();
                        if (oldListening) {
                            StartAudio();
                        }
                        isLongPress = false;
                    }
                    // Every event, including the releasing ACTION_UP, is still passed to the
                    // gesture detector, and its result decides consumption.
                    result = mGestureDetector.onTouchEvent(event);
                }
                return result;

            }

        });
    }

    /**
     * Same touch handling as setSpeaking, bound to the loudspeaker frame.
     */
    private void setlive_loudspeaker_fl_Speaking() {
        live_loudspeaker_fl.setLongClickable(true);
        live_loudspeaker_fl.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                MyCamera camera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
                if (camera != null && !camera.isStartLiveStream() && StartisIFrame) {
                    showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP && isLongPress) {
                        LogHelper.v("setOnTouchListener", "DOWN -----------------------");
                        StopTalk();
                        if (oldListening) {
                            StartAudio();
                        }
                        isLongPress = false;
                    }
                    result = mGestureDetector.onTouchEvent(event);
                }
                return result;

            }

        });
    }

    /**
     * Same touch handling as setSpeaking, bound to the CCTV phonetics button.
     */
    private void setlive_btn_cctv_phonetics_iv_Speaking() {
        live_btn_cctv_phonetics_iv.setLongClickable(true);
        live_btn_cctv_phonetics_iv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean result = true;
                MyCamera camera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
                if (camera != null && !camera.isStartLiveStream() && StartisIFrame) {
                    showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP && isLongPress) {
                        LogHelper.v("setOnTouchListener", "DOWN -----------------------");
                        StopTalk();
                        if (oldListening) {
                            StartAudio();
                        }
                        isLongPress = false;
                    }
                    result = mGestureDetector.onTouchEvent(event);
                }
                return result;

            }

        });
    }


    @Override
    public void callBackCameraParamNotify(String did, int resolution, int mode, int flip, int framerate,
                                          int bright, int contrast, int hue) {


    }

    @Override
    public void callBaceVideoData(String did, byte[] videobuf, int h264Data, int len, int width, int height,
                                  int timestamp) {
    }

    @Override
    public void callBackMessageNotify(String did, int msgType, int param) {

        // The message is handled only when MainCameraFragment reports this activity by its simple
        // name and the device id matches. Anything else is logged and dropped.
        if (MainCameraFragment.getRunningActivityName(getClass().getSimpleName())) {
            if (did.equals(mDevUID)); else {
                LogHelper.v("test", "return   liveview  callBackMessageNotify  msgType＝" + msgType + "   param＝" + param + "  did:" + did);
                return;
            }
        } else {
            LogHelper.v("test", "return   liveview  callBackMessageNotify  msgType＝" + msgType + "   param＝" + param + "  did:" + did);
            return;
        }


        if (did == null || !did.equalsIgnoreCase(mDevUID)) return;  // 表示不是自己的 告警 直接return
        LogHelper.v("test", "liveview  callBackMessageNotify  msgType＝" + msgType + "   param＝" + param + "  did:" + did);
        // The message type becomes msg.what, and the value is stored under "param". Handlers for
        // these types must read that key.
        Bundle bd = new Bundle();
        bd.putInt("param", param);
        Message msg = new Message();
        msg.what = msgType;
        msg.setData(bd);
        // Any message for this device clears StartisIFrame, which lets the talk buttons through
        // again.
        StartisIFrame = false;
        handler.sendMessage(msg);
    }

    @Override
    public void callBackAudioData(byte[] pcm, int size, int audioWidth, long timestamp_ms) {
        // Audio is queued only while this activity is the running one and the player is playing.
        // Frames arriving otherwise are discarded, not buffered.
        if (MainCameraFragment.getRunningActivityName(getClass().getSimpleName())) {

            if (audioPlayer.isPlaying() && AudioBuffer != null && audioPlayer != null && audioPlayer.isPlaying()) {

                // Each PCM chunk is wrapped with its size, timestamp and a fixed magic header
                // before it goes into AudioBuffer.
                AudioFrameInfo frame = new AudioFrameInfo();
                AudioPacket pkt = new AudioPacket();

                frame.size = size;
                frame.timestamp = timestamp_ms;
                frame.magic = 0x00ff00ff;
                pkt.header = frame;
                pkt.data = pcm;
                AudioBuffer.addPacket(pkt);
            }
        }
    }

    @Override
    public void callBackSetSystemParamsResult(String did, int paramType, int result) {

        // The same gate as callBackMessageNotify applies: this activity must be running and the
        // device id must match.
        if (MainCameraFragment.getRunningActivityName(getClass().getSimpleName())) {
            if (did.equals(mDevUID));
            else return;
        } else return;


        // The result is stored under "Result", unlike "param" in callBackMessageNotify. The
        // handler must read the key that matches the message source.
        if (did.equals(mDevUID)) {
            Bundle bd = new Bundle();
            bd.putInt("Result", result);
            Message msg = new Message();
            msg.what = paramType;
            msg.setData(bd);
            handler.sendMessage(msg);
        }
    }


    @Override
    public void callBackCameraParamInfo(String did, String strEmail, String strFtp, int recordMode,
                                        int recordQuality, int ptzMode, int pirSwitch, int pirTime, int initPosHPos,
                                        int initPosVPos, int voltage, int g5Status, int g5RemainPower,
                                        int panLimit, int tiltLimit) {

    }

    /**
     * Get-results are routed through the same handler as set-results, with paramType as msg.what,
     * so both share one message namespace.
     */
    @Override
    public void callBackGetSystemParamsResult(String did, int paramType, int result) {
        if (MainCameraFragment.getRunningActivityName(getClass().getSimpleName())) {
            if (did.equals(mDevUID));
            else return;
        } else return;

        LogHelper.i("IOTCamera", "xiao callBackGetSystemParamsResult did =" + did + "  mDevUID =" + mDevUID + "   paramType =" + paramType + "   result =" + result);
        if (did.equals(mDevUID)) {
            Bundle bd = new Bundle();
            bd.putInt("Result", result);
            Message msg = new Message();
            msg.what = paramType;
            msg.setData(bd);
            handler.sendMessage(msg);
        }
    }

}

package com.velbevo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.audio.playback.AudioBuffer;
import com.audio.playback.AudioPlayer;
import com.baidu.push.DevIpAddressCallback_Manager;
import com.baidu.push.GetProtectStateCallback_Manager;
import com.baidu.push.PushWifiStateCallback_Manager;
import com.bluesee.bluesee.R;
import com.callback.manager.CallbackManager;
import com.crash.CustomExceptionHandler;
import com.decoder.xiaomi.H264Decoder;
import com.media.callback.CameraEventCallback;
import com.media.callback.RecordStateCallback;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPChannelManagement;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.BitMapTimeData;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.VelbeVoLiveViewTopMenu;
import com.sylato.manager.LoginDeviceCallback_Manager;
import com.sylato.manager.PrivacyModeCallback;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.manager.SynPhoneTimeCallback;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.ToastUtils;
import com.sylato.util.UIFuntionUtil;
import com.sylato.util.UbiaUtil;
import com.sylato.vr.GLView;
import com.sylato.widget.PTZCtlView;
import java.io.File;
import java.util.Comparator;
import java.util.List;

/**
 * Live view screen for one camera (mDevUID). It plays device audio, sends talk audio, controls
 * device volume and takes snapshots. onPause unregisters it from every callback manager, and
 * onDestroy releases the decoder, monitors and audio objects.
 */
@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory, AudioPlayer.AudioPlayerCallback,
        CameraEventCallback, RecordStateCallback,
        IRegisterIOTCListener, getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult,
        BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener,
        PTZCtlView.TouchMoveListener {

    private boolean FramThreadStart;
    H264Decoder H264Decoder;
    private boolean bInitH264;
    FrameLayout live_loudspeaker_fl;
    private ImageView live_loudspeaker_iv;
    private ImageView live_sound_vertical_iv;
    private ImageView live_speaker_iv;
    private AudioManager mAudioManager;
    private int mCurBtVoice;
    private int mCurDeviceVoice;
    private int mCurSystemVoice;
    private String mDevUID;
    private int mMaxSystemVoice;
    private PopupWindow mPrivacyAlertDialog;
    private SeekBar spSeekBar;
    private ImageView voice_state;
    private AudioPlayer audioPlayer;
    private List<VelbeVoLiveViewTopMenu> settingTopMenuList;
    private List<AVIOCTRLDEFs.SWifiAp> m_wifiList;
    private AudioBuffer AudioBuffer;
    private AudioEncoder audioEncoder;
    private boolean isruning;
    private boolean isruningRefresh;
    private boolean startAndView;
    private DeviceInfo mDevice;
    private boolean IsmVoiceGotoDev;
    private Monitor monitorNormal;
    private GLView monitorGlview;
    Bitmap[] arrayOfBitmap;
    private boolean isOneShow;
    private String inputPassword;

    private boolean onActivityRuning;

    Bitmap bitmap;

    private boolean isHorizontal;

    boolean StartisIFrame;

    /**
     * Polls until stopCheck is set, here or in onDestroy. The activity field must be set before
     * start(). It never sleeps between checks.
     */
    class IdleCheckThread extends Thread {

        LiveViewYLianIPCActivity activity;

        @Override
        public void run() {
            while (true) {
                // Each time 60 s have passed since activity.t1 without changeStatus being set,
                // message 123 is sent once and the loop is told to stop.
                if (System.currentTimeMillis() - activity.t1 > 60 * 1000) {
                    if (!activity.changeStatus) {
                        Message msg = new Message();
                        msg.what = 123;
                        activity.handler.sendMessage(msg);
                        activity.changeStatus = false;
                        activity.stopCheck = true;
                    }
                    // Restarts the 60 s window from now, whether or not the message was sent.
                    activity.t1 = System.currentTimeMillis();
                }

                if (activity.stopCheck) {
                    break;
                }
            }
        }
    }

    private class ImageInfoComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByLastModified((ImageInfo) lhs, (ImageInfo) rhs);
        }

        // Orders by last-modified time, newest first
        public int compareByLastModified(ImageInfo first, ImageInfo second) {
            // Starts at -1, so a null second sorts first before it, and a newer first also stays
            // ahead. A null first with a non-null second gives 1. Equal times give 0.
            int result = -1;
            if (second != null) {
                if (first == null) {
                    result = 1;
                } else if (second.lastModifed - first.lastModifed >= 0L) {
                    result = second.lastModifed - first.lastModifed > 0L ? 1 : 0;
                }
            }
            return result;
        }
    }

    boolean stopCheck;

    @SuppressLint("HandlerLeak")
    private Handler checkHandler;

    private Handler mMusicHandler;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (mPrivacyAlertDialog != null && mPrivacyAlertDialog.isShowing()) {
                    // Drops whatever was typed into the privacy dialog, so reopening it starts
                    // empty.
                    inputPassword = "";
                    mPrivacyAlertDialog.dismiss();
                } else {
                    if (isHorizontal) {
                        System.gc();
                        isHorizontal = false;
                        // Forces portrait first, then hands orientation back to the sensor.
                        // Setting only SENSOR would leave a landscape-held phone in landscape.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                    } else {
                        finish();
                        break;
                    }
                }
                // Consumes BACK in both the dialog and landscape cases, so only the portrait path
                // reaches finish().
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                mMaxSystemVoice = mAudioManager.getStreamMaxVolume(UbiaUtil.getMasterStreamType(mAudioManager));
                mCurSystemVoice = mAudioManager.getStreamVolume(UbiaUtil.getMasterStreamType(mAudioManager));
                // The division runs first. With a max of 15, 255 / 15 = 17, so level 7 gives 119
                // and the Bt value is 7 * (15 / 15) = 7. Any max above 15 makes the Bt factor 0,
                // and a max of 0 throws.
                mCurDeviceVoice = mCurSystemVoice * (255 / mMaxSystemVoice);
                mCurBtVoice = mCurSystemVoice * (15 / mMaxSystemVoice);
                setDeviceVoice();
                // Returning false leaves the key to the system, so the phone volume still changes
                // as usual.
                return false;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                mMaxSystemVoice = mAudioManager.getStreamMaxVolume(UbiaUtil.getMasterStreamType(mAudioManager));
                mCurSystemVoice = mAudioManager.getStreamVolume(UbiaUtil.getMasterStreamType(mAudioManager));

                mCurDeviceVoice = mCurSystemVoice * (255 / mMaxSystemVoice);
                mCurBtVoice = mCurSystemVoice * (15 / mMaxSystemVoice);
                LogHelper.v("test", "  mCurDeviceVoice = " + mCurDeviceVoice + "   mCurBtVoice:" + mCurBtVoice + "   mMaxSystemVoice:" + mMaxSystemVoice);
                setDeviceVoice();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean IsmVoiceComeFromDev;

    protected void StartAudio() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous. The code below runs at once, without waiting for the
            // user's answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }

        LogHelper.i("onTouch", "button_say.StartAudio");


        AudioBuffer = com.audio.playback.AudioBuffer.getInstance();
        audioPlayer = AudioPlayer.getInstance(AudioBuffer, this, this);
        StartEcho();
        // Same lock as StartEcho and StopEcho, so the player and buffer are not started and
        // cleared at the same time.
        synchronized (this) {
            LastIsListen = true;
            AudioBuffer.clearBuffer();
            audioPlayer.startPlay();
            autoSetAudioVolumn();

            // The device audio commands are sent only when getfgNoSupportAudioIn() is 0. The
            // thread starts now and the live command follows 300 ms later.
            if (mDevice.getfgNoSupportAudioIn() == 0) {
                CPPPPIPCChannelManagement.getInstance().PPPPStartAudio_Thread(mDevUID);
            }
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mDevice.getfgNoSupportAudioIn() == 0) {
                        CPPPPIPCChannelManagement.getInstance().PPPPStartAudio_CMD_Live(mDevUID);
                    }
                }
            }, 300);

        }
        IsmVoiceComeFromDev = true;

        if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
            live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_on02);
        } else {
            live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
        }
    }

    protected void StartTalk() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
        LogHelper.i("onTouch", "button_say.StartTalk");
        // Without an encoder nothing is recorded or sent, and the UI stays unchanged.
        if (audioEncoder != null) {
            audioEncoder.initRecorder();
            try {
                AudioBuffer = com.audio.playback.AudioBuffer.getInstance();
                audioPlayer = AudioPlayer.getInstance(AudioBuffer, this, this);
                StartEcho();
                // Blocks the calling thread for 500 ms before the player's init state is read. An
                // init state of 1 is taken as success. Any other value, or an exception, shows the
                // recording-init toast.
                SystemClock.sleep(500);
                int i = audioPlayer.getInitState();
                if (i == 1) {
                    audioEncoder.StartEncoder();
                    audioEncoder.clearAllBuffer();
                    IsmVoiceGotoDev = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (voice_state != null) {
                                voice_state.setVisibility(View.VISIBLE);
                            }
                            live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker_press);
                            if (live_speaker_iv != null) {
                                live_speaker_iv.setBackgroundResource(R.drawable.live_speaker_press_iv);
                            }
                            if (!UIFuntionUtil.useUnCludeKeeperView()) {
                                live_loudspeaker_fl.setBackgroundResource(R.drawable.selector_press_speak_bg);
                            }
                            // The talk command goes out on the UI thread, after the talk
                            // indicators are switched on.
                            CPPPPIPCChannelManagement.getInstance().PPPPStartTalk(mDevUID);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLong(LiveViewYLianIPCActivity.this, R.string.LuYinChuShiHuaShiBQCKQXSFBGB);
                        }
                    });
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong(LiveViewYLianIPCActivity.this, R.string.LuYinChuShiHuaShiBQCKQXSFBGB);
                    }
                });
            }
        }
    }

    protected void StopTalk() {
        LogHelper.i("onTouch", "button_say.StopTalk");
        if (voice_state != null) {
            voice_state.setVisibility(View.GONE);
        }

        // Device talk is stopped only when an encoder exists. The flag and the talk UI are reset
        // either way.
        if (audioEncoder != null) {
            audioEncoder.StopRecord();
            StopEcho();
            CPPPPIPCChannelManagement.getInstance().PPPPStopTalk(mDevUID);
        }

        IsmVoiceGotoDev = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
                if (live_speaker_iv != null) {
                    live_speaker_iv.setBackgroundResource(R.drawable.live_speaker_iv);
                }
                if (!UIFuntionUtil.useUnCludeKeeperView()) {
                    live_loudspeaker_fl.setBackgroundResource(R.drawable.selector_speak_bg);
                }
            }
        });
    }

    protected void StopAudio() {
        IsmVoiceComeFromDev = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UIFuntionUtil.useUnCludeKeeperView() && !isHorizontal) {
                    live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_mute_off02);
                } else {
                    live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
                }

            }
        });
        // Reverse of StartAudio: the live command stops first and the audio thread 300 ms later,
        // again only when getfgNoSupportAudioIn() is 0.
        synchronized (this) {
            if (mDevice.getfgNoSupportAudioIn() == 0) {
                CPPPPIPCChannelManagement.getInstance().PPPPStopAudio_CMD_Live(mDevUID);
            }
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mDevice.getfgNoSupportAudioIn() == 0) {
                        CPPPPIPCChannelManagement.getInstance().PPPPStopAudioThread_Audio(mDevUID);
                    }
                }
            }, 300);
        }
        // Stopping listening also always ends talking.
        StopTalk();
    }

    protected BitMapTimeData mNoteInfoData;


    public void setDeviceVoice() {

        // Clamps to the device range 0..255 and the Bt range 0..15 before sending.
        if (mCurDeviceVoice < 0) {
            mCurDeviceVoice = 0;
        }
        if (mCurDeviceVoice > 255) {
            mCurDeviceVoice = 255;
        }
        if (mCurBtVoice > 15) {
            mCurBtVoice = 15;
        }
        if (mCurBtVoice < 0) {
            mCurBtVoice = 0;
        }
        // The speaker level is sent only once the seek bar exists. The Bt level is always sent.
        if (spSeekBar != null) {
            CPPPPIPCChannelManagement.getInstance().SetSpeakParam(mDevice.UID, mCurDeviceVoice);
        }
        CPPPPIPCChannelManagement.getInstance().setBtPlayVoice(mDevUID, mCurBtVoice);
    }


    class SnapshotThread extends Thread {

        @Override
        public void run() {
            initMediaDecode();
            // Decoder setup runs before the stored snapshot is converted. Message 1238 tells
            // mHandler that snapshopBytes is ready.
            snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
            mHandler.sendEmptyMessage(1238);
        }
    }

    @Override
    protected void onDestroy() {
        // Swaps in an empty layout before the monitors and bitmaps below are released.
        setContentView(R.layout.empty_null);
        mNoteInfoData = null;
        saveVideoByException();

        onActivityRuning = false;
        isruningRefresh = false;
        isruning = false;

        // Ends IdleCheckThread's loop.
        stopCheck = true;
        isOneShow = true;
        StopEcho();
        FramThreadStart = false;
        // The bitmap pair exists only after H264 init. Both slots are recycled and cleared before
        // the decoder is released.
        if (bInitH264) {
            if (this.arrayOfBitmap[0] != null) {
                this.arrayOfBitmap[0].recycle();
            }
            if (this.arrayOfBitmap[1] != null) {
                this.arrayOfBitmap[1].recycle();
            }
            arrayOfBitmap[0] = null;
            arrayOfBitmap[1] = null;
            bInitH264 = false;
            this.H264Decoder.release();
            this.H264Decoder = null;
        }
        if (monitorNormal != null) {
            monitorNormal.deattachCamera();
            monitorNormal.recycled();
            monitorNormal = null;
        }

        if (monitorGlview != null) {
            monitorGlview.deattachCamera();
            monitorGlview.recycled();
            monitorGlview = null;
        }

        if (audioEncoder != null) {
            audioEncoder.StopRecord();
            CPPPPIPCChannelManagement.getInstance().PPPPStopTalk(mDevUID);
            audioEncoder = null;
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }

        mDevUID = null;

        // Drops queued messages so none of them run after the views and audio objects are gone.
        checkHandler.removeMessages(1001);
        checkHandler.removeMessages(1002);
        checkHandler.removeMessages(100);
        checkHandler.removeMessages(101);
        checkHandler.removeMessages(102);
        checkHandler.removeMessages(103);
        checkHandler.removeMessages(104);
        mMusicHandler.removeMessages(100);
        mMusicHandler.removeMessages(101);
        mMusicHandler.removeMessages(102);
        mMusicHandler.removeMessages(103);
        mMusicHandler.removeMessages(104);
        mMusicHandler.removeMessages(105);

        if (mCustomExceptionHandler != null) {
            mCustomExceptionHandler.unregister();
            mCustomExceptionHandler = null;
        }

        StopAllSpeak();
        // Both lists must be non-null here, or clear() throws.
        settingTopMenuList.clear();
        settingTopMenuList = null;
        m_wifiList.clear();
        m_wifiList = null;
        releaseAllView();
        System.gc();
        // Called last, after all cleanup.
        super.onDestroy();
    }

    private CustomExceptionHandler mCustomExceptionHandler;

    private Handler handler;

    boolean LastIsListen;

    /**
     * Clears the buffer on both stop and start, so stale audio is never played when playback
     * resumes.
     */
    private void StopEcho() {
        synchronized (this) {
            if (audioPlayer != null) {
                audioPlayer.stopPlay();
            }
            if (AudioBuffer != null) {
                AudioBuffer.clearBuffer();
            }
        }
    }

    private void StartEcho() {
        synchronized (this) {
            if (audioPlayer != null) {
                audioPlayer.startPlay();
            }
            if (AudioBuffer != null) {
                AudioBuffer.clearBuffer();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println("执行  onSaveInstanceState");
    }

    private void savePhoto2() {
        if (isSDCardValid()) {
            File file = new File(UbiaApplication.PHOTO_SAVE_URL + mDevUID + "/");
            LogHelper.i("IOTCamera", "抓图：" + file.getAbsolutePath());
            if (!file.exists()) {
                try {
                    // mkdirs builds the whole path, including the per-UID folder.
                    file.mkdirs();
                } catch (SecurityException se) {

                }
            }
            String path = file.getAbsoluteFile() + "/" + getFileNameWithTime();
            // Nothing is written without a decoded bitmap, and a failed save shows the
            // photo-failed toast.
            if (bitmap != null && saveImage(path, bitmap)) {
                MediaScannerConnection.scanFile(this, new String[]{path.toString()}, new String[]{"image/*"},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String scannedPath, Uri uri) {
                                LogHelper.i("ExternalStorage", "Scanned " + scannedPath + ":");
                                LogHelper.i("ExternalStorage", "-> uri=" + uri);
                                // Runs on the scanner's callback thread, so the result is passed
                                // back through handler as message 98.
                                Message msg = handler.obtainMessage();
                                msg.what = 98;
                                handler.sendMessage(msg);
                            }
                        });
            } else {
                Toast.makeText(this, getText(R.string.PaiZhaoShiBai), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getText(R.string.NinDeShouJiWeiAnZSDK).toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void lastsnap() {
        // Skipped until an I-frame has been seen.
        if (StartisIFrame) {
            if (isSDCardValid()) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LastSnapshot/");
                LogHelper.i("IOTCamera", "抓图：" + file.getAbsolutePath());
                File f2 = new File(file.getAbsolutePath() + "/" + mDevUID);
                // mkdir makes only one level, so the LastSnapshot parent is created before the
                // per-UID child.
                if (!file.exists()) {// 判断文件是否存在
                    try {
                        file.mkdir();// 先建立路径的文件夹
                    } catch (SecurityException se) {

                    }
                }
                if (!f2.exists()) {
                    try {
                        f2.mkdir();// 先建立路径的文件夹
                    } catch (SecurityException se) {

                    }
                }
                // One file per device, overwritten on each pause: LastSnapshot/<uid>/<uid>.jpg.
                String path = f2.getAbsoluteFile() + "/" + mDevUID + ".jpg";
                Bitmap bm = null;
                // The GL view is used when getVrmode() is non-zero and getFgSupportFullView() is
                // 1. Otherwise the normal monitor is used. Either way the frame also becomes the
                // device's stored snapshot. Without a monitor the last decoded bitmap is used.
                if (mDevice.getVrmode() != 0 && mDevice.getFgSupportFullView() == 1) {
                    if (this.monitorGlview != null) {
                        bm = this.monitorGlview.getLastPlayingView();
                        mDevice.setSnapshot(bm);
                    } else {
                        bm = bitmap;
                    }
                } else {
                    if (this.monitorNormal != null) {
                        bm = this.monitorNormal.getLastPlayingView();
                        mDevice.setSnapshot(bm);
                    } else {
                        bm = bitmap;
                    }
                }
                if (bm != null && !bm.isRecycled() && bm != null)
                    saveImage(path, bm);
            } else {
                Toast.makeText(this, getText(R.string.NinDeShouJiWeiAnZSDK).toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isruning = false;
        startAndView = false;
        LogHelper.v("main", "LiveView on onPause");
        // Unregisters from every callback source before the stream stops, so no callback reaches
        // the paused activity.
        CPPPPChannelManagement.getInstance().setPlayInterface(null);
        CPPPPChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(null);
        CPPPPChannelManagement.getInstance().setgetCountBack(null);
        CPPPPIPCChannelManagement.getInstance().setPlayInterface(null);
        CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(null);
        CPPPPIPCChannelManagement.getInstance().setgetCountBack(null);
        DevIpAddressCallback_Manager.getInstance().setmCallback(null);
        PrivacyModeCallback.getInstance().setCallback(null);
        LoginDeviceCallback_Manager.getInstance().setmCallback(null);
        GetProtectStateCallback_Manager.getInstance().setmCallback(null);
        PushWifiStateCallback_Manager.getInstance().setmCallback(null);
        CallbackManager.getInstance().setCallback(null);
        LoginDeviceCallback_Manager.getInstance().setmCallback(null);
        GetProtectStateCallback_Manager.getInstance().setmCallback(null);
        SynPhoneTimeCallback.getInstance().setCallback(null);
        onActivityRuning = false;
        isruningRefresh = false;
        // The frame is grabbed before the stream stops and the monitors detach, while the last
        // view still holds it.
        lastsnap();
        CPPPPIPCChannelManagement.getInstance().StopPPPPLivestream(mDevUID);
        if (monitorNormal != null && mDevUID != null) {
            monitorNormal.deattachCamera();
        }
        if (monitorGlview != null && mDevUID != null) {
            // The GL monitor is both detached and recycled on pause. The normal monitor is only
            // detached.
            monitorGlview.deattachCamera();
            monitorGlview.recycled();
        }

        StopAllSpeak();
        mMusicHandler.removeMessages(105);
    }
}

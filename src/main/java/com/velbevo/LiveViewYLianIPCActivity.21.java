package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.decoder.xiaomi.H264Decoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.audio.player.AudioPlayer;
import com.audio.player.AudioPlayerCallback;
import com.media.callback.CameraEventCallback;
import com.media.callback.RecordStateCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DevIpInfo;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.UpdateType;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.DateUtils;
import com.sylato.util.LogHelper;
import com.sylato.util.UIFuntionUtil;
import com.sylato.widget.IPInputView;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import com.view.timeline.MyHorizontalScrollView;
import java.util.Comparator;
import java.util.Hashtable;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory,
        AudioPlayerCallback,CameraEventCallback, RecordStateCallback,
        IRegisterIOTCListener,getCountBack,BridgeService.CallBack_GSetSystemParmCallbackResult,BridgeService.PlayInterface,ShouldClearBuffer,AudioEncoder.AudioRecordResult,PTZCtlView.OnSizeChangeListener,PTZCtlView.TouchMoveListener{
    private String mDevUID;
    private byte bPlayType;
    private DeviceInfo mDevice;
    private ImageView live_sound_vertical_iv;
    private ImageView auto_get_net_iv;
    private TextView configure_tv;
    private ProgressBar configure_pb;
    private AlertDialog mSettingChangeIpAlertDialog;
    private boolean isAutoGetIp;
    private boolean isHorizontal =false;
    private AlertDialog mUpdateProgressDialog;
    private boolean onActivityRuning = false;
    private String firmWareVersionName;
    private boolean isUpdateing = false;
    int[] width;
    int[] height;


    H264Decoder H264Decoder =null;
    Object H264DecoderLock = new Object();
    private boolean bInitH264 = false;

    View  popupView;
    private Button determine;
    private Button cacel;
    private int bReqSerial;
    private TextView rockbacktoLive_photo;
    MyHorizontalScrollView myHorizontalScrollView;
    private boolean isChangeingDate = false;
    Bitmap bitmap;
    private boolean isLiving;
    private boolean isPlayend;
    private boolean preferisLiving;
    private int QR_WIDTH;
    private int QR_HEIGHT;
    private int recPlayBackTimeUTC;
    private PopupWindow mPopupWindowDialog;
    private MyProgressBar mProgressBar;
    private AudioPlayer audioPlayer;
    private com.audio.player.AudioBuffer AudioBuffer;
    private boolean isSrollToCurrentTime;
    private Handler handler;
    private boolean IsmVoiceComeFromDev;
    @SuppressLint("HandlerLeak")
    private Handler checkHandler;
    private float progressValue;
    private Object resetHardDecoding;

    private void setAutoGetIp() {
        if (mProgressBar != null)
            mProgressBar.show();
        DevIpInfo devIpInfo = new DevIpInfo(mDevice.getDii());
        // Sends the opposite of the current DHCP state. isAutoGetIp itself is not changed here.
        devIpInfo.fgDhcp = !isAutoGetIp;
        CPPPPIPCChannelManagement.getInstance().setNetWorkInfo(mDevice.UID, devIpInfo);
    }

    private void setAuto_get_net_enable(boolean isAutoGetIp) {
        // In landscape the switch image is left as it is.
        if (!isHorizontal) {
            if (isAutoGetIp)
                auto_get_net_iv.setImageResource(R.drawable.setting_switch_on);
            else
                auto_get_net_iv.setImageResource(R.drawable.setting_switch_off);
        }
    }

    private void showIpDialo(final int type) {
        mSettingChangeIpAlertDialog = new AlertDialog.Builder(this).create();
        View layout = mSettingChangeIpAlertDialog.getLayoutInflater().inflate(R.layout.item_ip_change, null);
        mSettingChangeIpAlertDialog.setView(layout);

        TextView title = (TextView) layout.findViewById(R.id.setting_title_tv);
        final IPInputView ipInputView = (IPInputView) layout.findViewById(R.id.input_net_et);
        TextView cancle = (TextView) layout.findViewById(R.id.name_change_cancel);
        TextView ok = (TextView) layout.findViewById(R.id.name_change_ok);
        switch (type) {// 0 IP 1 子网 2 网关 3DNS
            case 0:
                title.setText(getString(R.string.SheZhi) + "(" + getString(R.string.IPDiZhi) + ")");
                break;
            case 1:
                title.setText(getString(R.string.SheZhi) + "(" + getString(R.string.ZiWangYanMa) + ")");
                break;
            case 2:
                title.setText(getString(R.string.SheZhi) + "(" + getString(R.string.WangGuan) + ")");
                break;
            case 3:
                title.setText(getString(R.string.SheZhi) + "(" + getString(R.string.DNS) + ")");
                break;
        }
        ipInputView.setData(mDevice.getDii(), type);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A null result means the input was rejected; the dialog stays open so the user
                // can correct it.
                if (ipInputView.getAddressInfo(LiveViewYLianIPCActivity.this) != null) {
                    setNetWorkInfo(type, ipInputView.getAddressInfo(LiveViewYLianIPCActivity.this));
                    mSettingChangeIpAlertDialog.dismiss();
                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mSettingChangeIpAlertDialog.dismiss();
            }


        });
        // Dialogs are shown only while the activity is running, so none are attached to a window
        // that is going away.
        if (onActivityRuning)
            mSettingChangeIpAlertDialog.show();
    }

    private void setNetWorkInfo(int type, int[] addressInfo) {

        mProgressBar.show();
        DevIpInfo devIpInfo = new DevIpInfo(mDevice.getDii());
        // This starts from a copy of the device's current settings, and only the four octets of
        // the chosen field are replaced. addressInfo must hold at least four values. A type
        // outside 0–3 sends the settings unchanged.
        switch (type) {
            case 0:
                devIpInfo.ipAddress1 = addressInfo[0];
                devIpInfo.ipAddress2 = addressInfo[1];
                devIpInfo.ipAddress3 = addressInfo[2];
                devIpInfo.ipAddress4 = addressInfo[3];
                break;
            case 1:
                devIpInfo.subNetMask1 = addressInfo[0];
                devIpInfo.subNetMask2 = addressInfo[1];
                devIpInfo.subNetMask3 = addressInfo[2];
                devIpInfo.subNetMask4 = addressInfo[3];
                break;
            case 2:
                devIpInfo.gateway1 = addressInfo[0];
                devIpInfo.gateway2 = addressInfo[1];
                devIpInfo.gateway3 = addressInfo[2];
                devIpInfo.gateway4 = addressInfo[3];
                break;
            case 3:
                devIpInfo.dns1 = addressInfo[0];
                devIpInfo.dns2 = addressInfo[1];
                devIpInfo.dns3 = addressInfo[2];
                devIpInfo.dns4 = addressInfo[3];
                break;
        }
        CPPPPIPCChannelManagement.getInstance().setNetWorkInfo(mDevice.UID, devIpInfo);
    }

    private void showUpdatedResult(boolean isSuccess) {
        // Closing the progress dialog first also clears isUpdateing through its dismiss listener.
        if (mUpdateProgressDialog != null)
            mUpdateProgressDialog.dismiss();
        String title = getString(R.string.ShengJiChengGong);
        String showInfo = getString(R.string.SheBei) + mDevice.nickName + getString(R.string.ShengJiChengGongXinBanBNRW) + firmWareVersionName;
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.Theme_Transparent).create();
        View view = alertDialog.getLayoutInflater().inflate(R.layout.dialog_addscenario_commit_, null);
        alertDialog.setView(view);

        TextView alertTitle = (TextView) view.findViewById(R.id.sys_title_tv);
        TextView alertShow = (TextView) view.findViewById(R.id.sys_show_tv);
        if (!isSuccess) {
            title = getString(R.string.ShengJiShiBai);
            alertTitle.setTextColor(getResources().getColor(R.color.red));
            showInfo = getString(R.string.SheBei) + mDevice.nickName + getString(R.string.ShengJiShiBaiQingShaoHZS);
        }
        alertTitle.setText(title);
        alertShow.setText(showInfo);
        alertShow.setSingleLine(false);
        alertShow.setGravity(Gravity.NO_GRAVITY);
        view.findViewById(R.id.separator).setVisibility(View.GONE);
        {
            TextView tv = (TextView) view.findViewById(R.id.name_change_cancel);
            tv.setVisibility(View.GONE);
        }

        TextView tv = (TextView) view.findViewById(R.id.name_change_ok);
        tv.setText(getString(R.string.QueDing));
        final AlertDialog dialog = alertDialog;
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                isUpdateing = false;
                dialog.dismiss();
            }
        });
        if (onActivityRuning)
            alertDialog.show();
    }

    private void showUpdateProgressDialog() {
        progressValue = 0;
        mUpdateProgressDialog = new AlertDialog.Builder(this, R.style.Theme_Transparent).create();
        View layout = mUpdateProgressDialog.getLayoutInflater().inflate(R.layout.dialog_progress_value, null);
        mUpdateProgressDialog.setView(layout);
        configure_pb = (ProgressBar) layout.findViewById(R.id.configure_pb);
        configure_tv = (TextView) layout.findViewById(R.id.configure_tv);
        // The bar runs 0–125, not 0–100, so progress values must be scaled against 125 before they
        // are shown as a percentage.
        configure_pb.setMax(125);
        configure_tv.setText("0%");
        mUpdateProgressDialog.setCanceledOnTouchOutside(false);
        // Any dismissal clears isUpdateing. That includes the one done in showUpdatedResult.
        mUpdateProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                isUpdateing = false;
            }
        });
        if (onActivityRuning)
            mUpdateProgressDialog.show();
        // Message 104 is posted even when the activity is not running and the dialog was not
        // shown.
        checkHandler.sendEmptyMessageDelayed(104, 2000);
    }

    private void showUpdateDialo(final UpdateType type) {
        mProgressBar.dismiss();
        firmWareVersionName = type.getIpcupgVer();
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.Theme_Transparent).create();
        alertDialog.setCanceledOnTouchOutside(false);
        View view = alertDialog.getLayoutInflater().inflate(R.layout.dialog_update_netgate, null);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog;
        TextView alertShow = (TextView) view.findViewById(R.id.sys_show_tv);
        alertShow.setText(getText(R.string.QueRenDuiSheBei) + mDevice.nickName + getText(R.string.JinXingGuJianShengJiXBBNRW) + firmWareVersionName);

        TextView tv = (TextView) view.findViewById(R.id.name_change_cancel);
        TextView viewById = (TextView) view.findViewById(R.id.name_change_ok);
        viewById.setText(getString(R.string.QueDing));
        viewById.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                byte flag = 0;

                // Sets bit 5 (0x20) of the first byte of the 8-byte request; the other seven bytes
                // stay zero.
                flag |= 1 << 5;

                byte[] data = new byte[8];
                data[0] = flag;
                if (flag == 0) {
                    showToast(getText(R.string.QingXuanZeYaoShengJiDWJ).toString());
                } else {
                    CPPPPIPCChannelManagement.getInstance().setUpdatefileinfo(mDevice.UID, data);
                    // Posts message 100 after 30 s and, from showUpdateProgressDialog, message 104
                    // after 2 s. The confirm dialog is dismissed before the progress dialog is
                    // built.
                    checkHandler.sendEmptyMessageDelayed(100, 30000);
                    dialog.dismiss();
                    showUpdateProgressDialog();
                }
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                isUpdateing = false;
                dialog.dismiss();
            }
        });
        if (onActivityRuning)
            alertDialog.show();
    }

    //二维码生成

    public void createQRImage(String QRdata, ImageView QR_image) {
        Bitmap bitmap = null;
        try {
            // 判断数据合法性
            if (QRdata == null || "".equals(QRdata) || QRdata.length() < 1) {
                QR_image.setVisibility(View.GONE);
                return;
            }

            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // 图像数据转换，使用了矩阵转换

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix encode = writer.encode(QRdata, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);

            // QRCodeWriter pads the code with a white margin. The code is copied out of its
            // enclosing rectangle ([left, top, width, height]) so the bitmap holds only the code,
            // plus one extra column and row.
            int[] rec = encode.getEnclosingRectangle();
            int resWidth = rec[2] + 1;
            int resHeight = rec[3] + 1;
            BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
            resMatrix.clear();

            for (int i = 0; i < resWidth; i++) {
                for (int j = 0; j < resHeight; j++) {
                    if (encode.get(i + rec[0], j + rec[1])) {
                        resMatrix.set(i, j);
                    }
                }
            }

            int w = resMatrix.getWidth();
            int h = resMatrix.getHeight();
            int[] pixels = new int[w * h];



            // Pixel (x=i, y=j) goes to j*w+i. The loops pair i with h and j with w, which holds
            // because the cropped QR matrix is square. Set bits are opaque black and clear bits
            // are opaque white.
            for (int j = 0; j < w; j++) {
                for (int i = 0; i < h; i++) {
                    if (resMatrix.get(i, j)) {
                        pixels[j * w + i] = 0xff000000;
                    } else {
                        pixels[j * w + i] = 0xffffffff;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            QR_image.setImageBitmap(bitmap);
            QR_image.setVisibility(View.VISIBLE);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }
    protected void setPopupWindowDialog(){
        determine = (Button)popupView.findViewById(R.id.textview_dialog_album);
        cacel= (Button)popupView.findViewById(R.id.textview_dialog_cancel);

        // popupView must be inflated before this is called. Focusable plus outside-touchable with
        // a background drawable lets a tap outside dismiss the popup. The background is black at
        // alpha 0x66 (102/255, about 40%).
        mPopupWindowDialog = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindowDialog.setFocusable(true);
        mPopupWindowDialog.update();
        mPopupWindowDialog.setBackgroundDrawable(new ColorDrawable(0x66000000));
        mPopupWindowDialog.setOutsideTouchable(true);

    }
    private class ImageInfoComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareLastModified((ImageInfo) lhs, (ImageInfo) rhs);
        }

        public int compareLastModified(ImageInfo lhs, ImageInfo rhs) {
            // Sorts newest first by lastModifed, using only the sign of the difference. A null rhs
            // returns -1 and a null lhs returns 1, so nulls sort after real entries.
            return (rhs == null ? -1 : (lhs == null ? 1 : rhs.lastModifed
                    - lhs.lastModifed < 0 ? -1
                    : rhs.lastModifed - lhs.lastModifed > 0 ? 1 : 0));
        }
    }

    @Override
    public void TimeLinePlayStatecallback(final int position) {
        // Only positions of at least 1000000000 start a seek; smaller values are ignored. The
        // position is used as UTC seconds, both for the label text and as an offset from the
        // timeline's start of day.
        if(position>=1000000000){
            if (preferisLiving) {
                // The decoder is rebuilt under H264DecoderLock only on the first seek after live
                // view, because preferisLiving is cleared further down. Later seeks reuse the same
                // decoder.
                synchronized (H264DecoderLock) {
                    if (H264Decoder != null) {
                        H264Decoder.release();
                        H264Decoder = null;
                    }
                    H264Decoder = new H264Decoder();
                    bInitH264 = true;
                }
            }
            // Resetting the hardware decoder runs on its own thread, so the release and init pair
            // does not block the caller. The lock keeps two overlapping resets from interleaving.
            if (UbiaApplication.ISVRHARDDECODE&&isLiving) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (resetHardDecoding) {
                            releaseHardDecode();
                            initMediaDecode();
                        }
                    }
                }
                ).start();
            }

            recPlayBackTimeUTC = 0;
            // bReqSerial is post-incremented, so each seek request goes out with a serial one
            // higher than the last.
            CPPPPIPCChannelManagement.getInstance().SeekBitMapPlayBack(mDevUID, (int) position, (long) 0, bReqSerial++, (byte) bPlayType);
            preferisLiving=false;
            StartPlaybackAudio();
            // Audio queued before the seek belongs to the old position. It is cleared after
            // StartPlaybackAudio so the new position starts with an empty buffer.
            if(AudioBuffer!=null)
            {
                AudioBuffer.clearAll();
            }
            // The timeline is only moved if the user is not dragging it, and 100 ms after the
            // seek. Example: position = start of day + 3600 scrolls to 3600, one hour into the
            // day.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if(!myHorizontalScrollView.isScrolling){
                        int mTimeHHMMSS=position-myHorizontalScrollView.getToadyStartTime();
                        CPPPPIPCChannelManagement.getInstance().setgetCountBack(LiveViewYLianIPCActivity.this);
                        myHorizontalScrollView.scrollToTime(mTimeHHMMSS);
                        rockbacktoLive_photo.setText(""+DateUtils.utc_SecToTime(position));
                    }else{
                        LogHelper.e("error","设备正在操作！！！！！！！！！！");
                    }
                }
            }, 100);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(rockbacktoLive_photo!=null){
                        rockbacktoLive_photo.setText(""+DateUtils.utc_SecToTime(position));
                        rockbacktoLive_photo.setVisibility(View.VISIBLE);
                    }
                    if(mProgressBar!=null){
                        mProgressBar.show();
                    }
                    isChangeingDate = false;
                    isSrollToCurrentTime =false;
                }
            });
            StartisIFrame = false;
        }
    }

    boolean StartisIFrame;


    private void setPausePlay()
    {
        LogHelper.i("onTouch","button_say.StartAudio setPausePlay" );
        CPPPPIPCChannelManagement.getInstance().PauseBitMapPlayPlayBack(this.mDevUID,(byte)bPlayType);
    }
    private void setResumePlay()
    {
        LogHelper.i("onTouch","button_say.StartAudio setResumePlay" );
        CPPPPIPCChannelManagement.getInstance().PauseBitMapResumePlayBack(this.mDevUID,(byte)bPlayType);
    }
    int pauseCount=0;
    int dirCount=0;

    @Override
    public void countback(int num) {
        // This is hysteresis on the count reported by the device. Above 300 and rising past
        // pauseCount, playback pauses. Below 150 and falling under pauseCount, it resumes. Between
        // 150 and 300 nothing happens.
        if(num>300){
            if(num>pauseCount)
            {
                dirCount++;
                // The direction must be seen more than 10 times, so the 11th qualifying call acts.
                // Example: with pauseCount 0, eleven calls with 400 pause and set pauseCount to
                // 400. dirCount is only reset here, so counts from both branches add up.
                if(dirCount>10)
                {
                    pauseCount =num;
                    dirCount =0;
                    // pauseCount and dirCount are still updated when playback has ended; only the
                    // pause request is skipped.
                    if(isPlayend){
                        return;
                    }
                    setPausePlay();
                }
            }}else if(num<150){
            if(num<pauseCount)
            {
                dirCount++;
                if(dirCount>10)
                {
                    pauseCount =num;
                    dirCount =0;
                    if(isPlayend){
                        return;
                    }
                    setResumePlay();
                }
            }
        }
    }
    @Override
    public void TimeTickback(int mTimeTick) {
    }
class SnapshotThread extends Thread{
    @Override
    public void run() {
        initMediaDecode();
        // The decoder is set up before the snapshot is converted to 4:2:0. Message 1238 is sent
        // only after snapshopBytes is assigned.
        snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
        mHandler.sendEmptyMessage(1238);
    }
}
    protected void StartPlaybackAudio() {
        LogHelper.i("onTouch", "button_say.StartAudio");
        // Creating the player, clearing the buffer and starting playback happen as one step under
        // this activity's lock. The buffer is cleared before start so no stale samples play.
        synchronized (this) {
            AudioBuffer = com.audio.player.AudioBuffer.getInstance();
            audioPlayer = AudioPlayer.create(AudioBuffer,this,this);
            StartEcho();
            AudioBuffer.clearAll();
            audioPlayer.start();
            autoSetAudioVolumn();
            CPPPPIPCChannelManagement.getInstance().PPPPStartAudio_Thread(this.mDevUID);
        }
        IsmVoiceComeFromDev = true;
        if(UIFuntionUtil.useUnCludeKeeperView()&&!isHorizontal){
            live_sound_vertical_iv.setBackgroundResource(R.drawable.live_btn_cctv_on02);
        }else{
            live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
        }
        IsmVoiceComeFromDev = true;
    }

    @Override
    public void shouldClearBuffer() {
        LogHelper.i("AudioBuffer", "shouldClearBuffer.AudioBuffer.ClearAll");
        if(AudioBuffer != null)
            AudioBuffer.clearAll();
    }
    public void PlayDataTime(long TimeTick) {
        LogHelper.i("AudioBuffer", "shouldClearBuffer.AudioBuffer timetick=" + TimeTick);
        MyCamera Camera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID) ;
        // When no camera exists for mDevUID, the time tick is dropped.
        if(Camera != null) {
            Camera.setTimeTick(TimeTick);
        }
        return;
    }
    @Override
    public void TimeLinePlayRockTimecallback(final int Timecbsecond) {
        // The callback may arrive off the UI thread, so the label is updated through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            public void run() {
                System.out.println("TimeLinePlayRockTimecallback  -->"+ DateUtils.secToTime(Timecbsecond)+", mTimeHHMMSS = "+Timecbsecond);
                rockbacktoLive_photo.setText(""+DateUtils.secToTime(Timecbsecond));
            }

        });
    }

}

package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.camera.events.CameraEventCallback;
import com.camera.events.RecordStateCallback;
import com.media.audio.player.AudioPlayerCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.DateUtils;
import com.sylato.util.LogHelper;
import com.sylato.util.UIFuntionUtil;
import com.sylato.vr.GLView;
import com.sylato.widget.EditTextDrawable;
import com.sylato.widget.PTZCtlView;
import com.sylato.widget.SquareLayout;
import com.view.timeline.MyHorizontalScrollView;
import java.util.Calendar;
import java.util.Comparator;

import kankan.wheel.widget.timewheeltools.f;

@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory, AudioPlayerCallback,
        CameraEventCallback, RecordStateCallback, IRegisterIOTCListener, getCountBack,
        BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface,
        ShouldClearBuffer, AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener,
        PTZCtlView.TouchMoveListener {


    private TextView live_time_tv;
    private String companyCode;//厂家编号
    private String mDevUID;
    private MyCamera mMyCamera;

    /**
     * month holds 1 to 12, taken from Calendar.MONTH + 1.
     */
    int month, year, day;
    private GLView monitorGlview;//全景摄像头布局
    private Monitor monitorNormal;//普通摄像头布局

    private ImageView saveImage_iv;
    private ImageView right_image2;

    /**
     * The timeline filter chosen in the record filter dialog: -1, 2 or 13.
     */
    private byte bPlayType;

    private Button determine, cacel;
    private f wheelMain;
    private AlertDialog mSettingChangeRecordFilterDialog;

    private boolean isChangeonConfigChange;

    private ImageButton img_control_runrefresh;

    MyHorizontalScrollView myHorizontalScrollView;

    private EditTextDrawable camera_connect_pwd_et;
    private TextView text_time;
    private Drawable showpsdOn, showpsdOff;
    /**
     * When true, the password shows as plain text with the "seen" icon.
     */
    private boolean flag_showpsd;
    EditTextDrawable.DrawableListener drawableListener;


    private Handler mHandler;

    private PopupWindow mPopupWindowDialog;

    RelativeLayout monitor_rl;
    private boolean isruningRefresh;

    private boolean onActivityRuning;

    float defaultRadio;
    float defaultFullRadio;

    RelativeLayout vr_mode_gray_iv_rl;

    SquareLayout glview_squareLayout;

    private boolean isHorizontal;


    private boolean isSrollToCurrentTime;

    private Rect monitorNormalRect;
    private int monitorNormalNewLeft;
    private int monitorNormalNewTop;
    private float monitorNormalScaleValue;

    // Set when the monitor's rotation changes and its scale data has to be applied again
    private boolean isNeedChangeMonitorScaleData;

    private boolean isChangeingDate;
    private boolean isPrivateMode;

    boolean StartisIFrame;


    /**
     * Cleared when a new playback date is confirmed.
     */
    private boolean preferisLiving;

    private boolean isLiving;

    private Handler mZoomHandler;


    protected void bottomBtn() {
        determine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The flags are set first, then the live stream, audio and talk are stopped before
                // the timeline moves to the picked date.
                isChangeingDate = true;
                isSrollToCurrentTime = true;
                StartisIFrame = false;
                preferisLiving = false;
                CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
                StopAudio();
                StopTalk();

                // The string from wheelMain.a() is parsed with the pattern "yyyy-MM-dd HH:mm".
                long lon = DateUtils.getLongTime("yyyy-MM-dd HH:mm", wheelMain.a());
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(lon);
                year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12. For example, MONTH 0
                // gives month 1.
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                // A year below 10 makes the timeline reset its current time first, so the day,
                // month and year set next apply to a reset view.
                if (myHorizontalScrollView.getCurrentYear() < 10) {
                    myHorizontalScrollView.initCurrentTime();
                }
                myHorizontalScrollView.setCurrentDay(day);
                myHorizontalScrollView.setCurrentMonth(month);
                myHorizontalScrollView.setCurrentYear(year);
                myHorizontalScrollView.invalidate();

                if (live_time_tv != null) {
                    live_time_tv.setText("" + DateUtils.getLocalTime(lon));
                }
                if ((mPopupWindowDialog != null) && (mPopupWindowDialog.isShowing()))
                    mPopupWindowDialog.dismiss();


                // The timeline bitmap is fetched again only after the new date is set.
                getTimeLineBitmap();
            }
        });

        cacel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if ((mPopupWindowDialog != null) && (mPopupWindowDialog.isShowing())) {
                    mPopupWindowDialog.dismiss();
                }
            }
        });
    }

    private void setLive(boolean flag) {
        this.isLiving = flag;
    }

    /**
     * The decoder setup and snapshot conversion run off the calling thread. snapshopBytes is
     * assigned before message 1238 is sent, so the handler can read it.
     */
    class SnapshotThread extends Thread {

        @Override
        public void run() {

            initMediaDecode();
            snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
            mHandler.sendEmptyMessage(1238);

        }
    }

    public void autoSetAudioVolumn() {

    }

    /**
     * The target has the source's width and height, and the circle's radius is half the width. For
     * a 200×100 source, the center is (100, 50) with radius 100, so the circle is cut off at the
     * top and bottom. Integer division rounds odd widths down: 101 gives center and radius 50.
     */
    private Bitmap createCircleImage(Bitmap source) {
        int height = source.getHeight();
        final int min = height;
        final Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        /**
         * Create a blank bitmap as wide and as high as the source
         * and a canvas drawing on it
         */
        Bitmap target = Bitmap.createBitmap(source.getWidth(), min, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        /**
         * Draw a circle
         * param1 center x
         * param2 center y
         * param3 radius
         * param4 paint
         * */
        canvas.drawCircle(source.getWidth() / 2, height / 2, source.getWidth() / 2, paint);

        /**
         * Set the drawing mode in which the source diagram overlaps with the target
         */
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Pixels outside the circle stay transparent.
        canvas.drawBitmap(source, 0, 0, paint);

        return target;
    }

    /**
     * Shows the dialog that filters the timeline recordings by type
     */
    private void showRecordFilterDialo() {
        mSettingChangeRecordFilterDialog = new AlertDialog.Builder(this).create();
        View view = mSettingChangeRecordFilterDialog.getLayoutInflater()
                .inflate(R.layout.item_ipc_setting_choose, null);
        mSettingChangeRecordFilterDialog.setView(view);

        TextView setting_title_tv = (TextView) view.findViewById(R.id.setting_title_tv);
        TextView options01_tv = (TextView) view.findViewById(R.id.options01_tv);
        TextView options02_tv = (TextView) view.findViewById(R.id.options02_tv);
        TextView options03_tv = (TextView) view.findViewById(R.id.options03_tv);


        setting_title_tv.setText(getString(R.string.ShiJianZhouHuiFangShaiX));
        options01_tv.setText(getString(R.string.QuanBuLeiXing));
        options01_tv.setVisibility(View.VISIBLE);

        options02_tv.setText(getString(R.string.QuanTianHouLuXiang));
        options02_tv.setVisibility(View.VISIBLE);

        options03_tv.setText(getString(R.string.BaoJingLuXiang));
        options03_tv.setVisibility(View.VISIBLE);

        if (bPlayType == -1) {
            options01_tv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (bPlayType == 2) {
            options02_tv.setTextColor(getResources().getColor(R.color.blue_light));
        } else if (bPlayType == 13) {
            options03_tv.setTextColor(getResources().getColor(R.color.blue_light));
        }
        options01_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bPlayType = -1;
                mSettingChangeRecordFilterDialog.dismiss();
                // The timeline gets the new type before the bitmap is fetched again, so the redraw
                // uses the new filter.
                myHorizontalScrollView.setCurrentShowEventType(bPlayType);
                getTimeLineBitmap();
            }
        });

        options02_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bPlayType = 2;
                mSettingChangeRecordFilterDialog.dismiss();
                myHorizontalScrollView.setCurrentShowEventType(bPlayType);
                getTimeLineBitmap();
            }
        });

        options03_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bPlayType = 13;
                mSettingChangeRecordFilterDialog.dismiss();
                myHorizontalScrollView.setCurrentShowEventType(bPlayType);
                getTimeLineBitmap();
            }
        });

        // The dialog is shown only while onActivityRuning is set.
        if (onActivityRuning) {
            mSettingChangeRecordFilterDialog.show();
        }
    }

    /**
     * A last snapshot is taken before all speaking is stopped.
     */
    private void changeCameraView() {
        lastsnap();
        StopAllSpeak();
        LogHelper.i("IOTCamera", "this.mCamera\t\tthis.finish();");
    }

    private class ImageInfoComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            ImageInfo image0 = (ImageInfo) arg0;
            ImageInfo image1 = (ImageInfo) arg1;

            return compareLastModified(image0, image1);
        }

        public int compareLastModified(ImageInfo image0, ImageInfo image1) {
            // If image1 is null, the result stays -1 even when image0 is also null. If only image0
            // is null, the result is 1. Either way, null entries move toward the end.
            int result = -1;
            if (image1 != null) {
                if (image0 == null) {
                    result = 1;
                } else {
                    long time0 = image0.lastModifed;
                    long time1 = image1.lastModifed;
                    // The long difference is reduced to its sign rather than cast to int, which
                    // could cut off the high bits. A newer image1 gives 1, so the list sorts
                    // newest first. For example, time0 = 100 and time1 = 200 gives 1, and image0
                    // goes after image1.
                    result = (time1 - time0) >= 0 ? ((time1 - time0) > 0 ? 1 : 0) : -1;
                }
            }
            return result;
        }
    }

    /*
     * Asks for a new device password, saves it and reconnects
     */
    private void showinputNewPWDDialo(final DeviceInfo info) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = dialog.getLayoutInflater().inflate(R.layout.item_camera_pwd_change_home, null);
        dialog.setView(dialogView);

        camera_connect_pwd_et = (EditTextDrawable) dialogView.findViewById(R.id.camera_connect_pwd_et);

        TextView name_change_cancel = (TextView) dialogView.findViewById(R.id.name_change_cancel);

        TextView name_change_ok = (TextView) dialogView.findViewById(R.id.name_change_ok);
        name_change_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String input = camera_connect_pwd_et.getText().toString();
                // Empty input shows a message and leaves the dialog open. A null info also leaves
                // it open and changes nothing.
                if (input.length() == 0) {
                    getHelper().showMessage(R.string.QingWanShanXinXi);
                    return;
                }
                if (info != null) {
                    DatabaseManager dbManager = new DatabaseManager(LiveViewYLianIPCActivity.this);
                    // The device row is saved before the in-memory info changes. mPwd below is
                    // then read back from info.viewPassword.
                    dbManager.updateDeviceInfoByDBID(info.DBID, info.UID, info.nickName, "", "", info.viewAccount,
                            input, info.EventNotification, info.channelIndex, info.isPublic);
                    info.viewPassword = input;
                    info.connectionStatus = 6;
                    dialog.dismiss();

                    LogHelper.d("test", "33333333");
                    LogHelper.d("test", "55555555");
                    String mUID = info.UID;
                    String mUser = info.viewAccount;
                    String mPwd = info.viewPassword;
                    CPPPPIPCChannelManagement.getInstance().StopPPPP(mUID);
                    // This gives the stop a pause before restarting with the new password. The
                    // click runs on the UI thread, so that thread is held for 300 ms. An interrupt
                    // is ignored and the restart still happens.
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                    }

                    CPPPPIPCChannelManagement.getInstance().StartPPPP(info.nickName, mUID, mUser, mPwd, "");
                }
            }
        });
        name_change_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // setCompoundDrawables draws with each drawable's own bounds, so the bounds are set here.
        // Without them the icons would have zero size.
        showpsdOn = getResources().getDrawable(R.drawable.guide_connect_step03_icon_seen);
        showpsdOff = getResources().getDrawable(R.drawable.guide_connect_step03_icon_unseen);
        showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight());
        showpsdOff.setBounds(0, 0, showpsdOff.getIntrinsicWidth(), showpsdOff.getIntrinsicHeight());
        camera_connect_pwd_et.setDrawableListener(drawableListener);
        // The dialog is shown only while onActivityRuning is set.
        if (onActivityRuning) {
            dialog.show();
        }
    }

    private void toggleShowpsd() {
        if (flag_showpsd) {
            // Only the right drawable (index 2) is replaced. The left, top and bottom drawables
            // are kept as they are.
            camera_connect_pwd_et.setCompoundDrawables(camera_connect_pwd_et.getCompoundDrawables()[0],
                    camera_connect_pwd_et.getCompoundDrawables()[1], showpsdOn,
                    camera_connect_pwd_et.getCompoundDrawables()[3]);
            camera_connect_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            camera_connect_pwd_et.setCompoundDrawables(camera_connect_pwd_et.getCompoundDrawables()[0],
                    camera_connect_pwd_et.getCompoundDrawables()[1], showpsdOff,
                    camera_connect_pwd_et.getCompoundDrawables()[3]);
            camera_connect_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // This puts the cursor back at the end of the text after the transformation method
        // changes.
        camera_connect_pwd_et.setSelection(camera_connect_pwd_et.getText().length());
    }

    /*
     * Sets up the video view: the panoramic view for full-view cameras,
     * the normal monitor otherwise, or the privacy image in private mode
     */
    private void updateVRmodeView(DeviceInfo info) {
        // For company code "13" with full-view support, OSD support is switched off on this
        // DeviceInfo before the views are set up.
        if (("13".equals(companyCode) && (info.getFgSupportFullView() == 1))) {
            info.setFgSupportOsd(0);
        }
        defaultFullRadio = 0.8f;
        defaultRadio = 0.618f;

        vr_mode_gray_iv_rl = (RelativeLayout) findViewById(R.id.vr_mode_gray_iv_rl);
        img_control_runrefresh = (ImageButton) findViewById(R.id.img_control_runrefresh);
        if (img_control_runrefresh != null) {
            img_control_runrefresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each click flips the state and updates the button to match.
                    isruningRefresh = !isruningRefresh;
                    setImg_control_runrefresh();
                }
            });
            setImg_control_runrefresh();
        }

        glview_squareLayout = (SquareLayout) findViewById(R.id.glview_squareLayout);

        if (!isPrivateMode) {
            // The panoramic branch needs info to be non-null, a nonzero VR mode and full-view
            // support equal to 1. Every other case takes the normal branch.
            if ((info != null) && (info.getVrmode() != 0) && (info.getFgSupportFullView() == 1)) {
                // Shows the install mode icon when enabled
                if ((right_image2 != null) && (true == UIFuntionUtil.showFindCamInstallMode())) {
                    if (info.isDoolBell) {
                        right_image2.setVisibility(View.GONE);
                    } else {
                        right_image2.setVisibility(View.VISIBLE);
                    }
                    if (info.getInstallmode() == 4) {
                        right_image2.setBackgroundResource(R.drawable.add_icon_equipment_down_360);
                    } else {
                        right_image2.setBackgroundResource(R.drawable.add_icon_equipment_forward_180);
                    }
                }

                // The previous panoramic view is recycled and detached before the lookup, so it no
                // longer holds the camera.
                if (monitorGlview != null) {
                    monitorGlview.recycled();
                    monitorGlview.deattachCamera();
                }

                monitorGlview = null;

                monitorGlview = (GLView) findViewById(R.id.monitorLayout_glview);
                if (!isHorizontal) {
                    findViewById(R.id.live_amplify_vertical_rl).setVisibility(View.GONE);
                }
                if (monitor_rl != null) {
                    monitor_rl = null;
                }

                monitor_rl = (RelativeLayout) findViewById(R.id.monitor_rl);

                if (img_control_runrefresh != null) {
                    img_control_runrefresh.setVisibility(View.VISIBLE);
                }
                if (monitorGlview != null) {
                    monitorGlview.setVisibility(View.VISIBLE);
                }

                // The normal monitor is detached and hidden, so only the panoramic view is
                // attached to the camera.
                if (monitorNormal != null) {
                    monitorNormal.deattachCamera();
                    monitorNormal.setVisibility(View.GONE);
                }

                if (glview_squareLayout != null)
                    glview_squareLayout.setVisibility(View.VISIBLE);

                // The camera is attached before the install mode, snapshot, orientation and
                // handler are passed on.
                monitorGlview.attachCamera(mMyCamera, info.getInstallmode(), info);
                monitorGlview.setVisibility(View.VISIBLE);

                monitorGlview.setCameraPutModel(info.getInstallmode());
                monitorGlview.receiveFrameData(info.getSnapshot());
                monitorGlview.setIsHorizontal(isHorizontal);
                monitorGlview.setHandle(mHandler);
                if (vr_mode_gray_iv_rl != null)
                    vr_mode_gray_iv_rl.setVisibility(View.VISIBLE);
                if (text_time != null) {
                    text_time.setVisibility(View.VISIBLE);
                }
                // The panoramic view gets equal sides (960, 960). The normal monitor and private
                // mode use 16, 9.
                resetMonitorViewHeight(960, 960);

            } else { // Normal camera view
                if (right_image2 != null) {
                    right_image2.setVisibility(View.GONE);
                }

                // After a configuration change, the old Monitor is detached and recycled before a
                // fresh lookup. Otherwise an existing Monitor is reused as is.
                if (isChangeonConfigChange) {
                    if (monitorNormal != null) {
                        monitorNormal.deattachCamera();
                        monitorNormal.recycled();
                    }
                    monitorNormal = null;
                    monitorNormal = (Monitor) findViewById(R.id.monitorLayout_nomal);
                } else {
                    if (monitorNormal == null) {
                        monitorNormal = (Monitor) findViewById(R.id.monitorLayout_nomal);
                    }
                }

                // With no Monitor in the layout, the method returns here and skips the
                // private-mode handling below.
                if (monitorNormal == null)
                    return;

                // The flag is cleared only once a Monitor has been found.
                isChangeonConfigChange = false;
                monitorNormal.setIsHorizontal(isHorizontal);

                monitorNormal.setPlayersOperationsInterface(new Monitor.PlayersOperationsInterface() {
                    @Override
                    public void changeScaleValue(String obj) {
                        Message msg = new Message();
                        msg.what = 104;
                        msg.obj = obj;
                        // Zoom changes go to mZoomHandler as message 104, with the value string in
                        // obj.
                        mZoomHandler.sendMessage(msg);
                    }

                    @Override
                    public void changeScaleAndData(float scaleValue, Rect pRect) {
                        monitorNormalScaleValue = scaleValue;
                        Rect tempRect = new Rect();
                        tempRect.set(pRect);
                        // The rectangle is copied into a new Rect, so later changes the Monitor
                        // makes to pRect do not alter the stored value.
                        monitorNormalRect = tempRect;
                    }

                    @Override
                    public void changeOffSetTo(int left, int top) {
                        monitorNormalNewLeft = left;
                        monitorNormalNewTop = top;
                    }

                    @Override
                    public void changeRotationMode() {

                        // This only sets a flag. The stored scale data is applied again when
                        // startSetScaleData is called.
                        isNeedChangeMonitorScaleData = true;
                    }

                    @Override
                    public void startSetScaleData() {

                        // This reapplies the last scale and rectangle stored by
                        // changeScaleAndData. monitorNormalRect is still null if that callback has
                        // not run yet.
                        monitorNormal.setScaleData(isHorizontal, monitorNormalScaleValue, monitorNormalRect);
                    }
                });

                monitorNormal.setHandle(mHandler);
                monitorNormal.invalidate();

                monitorNormal.setmUid(mDevUID);
                // The activity listens for clicks on the monitor only in landscape.
                if (isHorizontal) {
                    monitorNormal.setOnClickListener(this);
                }
                if (!isHorizontal) {
                    findViewById(R.id.live_amplify_vertical_rl).setVisibility(View.VISIBLE);
                    if (monitor_rl != null) {
                        monitor_rl = null;
                    }

                    monitor_rl = (RelativeLayout) findViewById(R.id.monitor_rl);
                    if (vr_mode_gray_iv_rl != null)
                        vr_mode_gray_iv_rl.setVisibility(View.GONE);
                    resetMonitorViewHeight(16, 9);
                }

                if (monitorNormal != null) {
                    monitorNormal.attachCamera(info.getSnapshot());
                    monitorNormal.setVisibility(View.VISIBLE);
                }

                if (glview_squareLayout != null)
                    glview_squareLayout.setVisibility(View.GONE);
                if (monitorGlview != null) {
                    monitorGlview.setVisibility(View.GONE);
                }

                if (img_control_runrefresh != null) {
                    img_control_runrefresh.setVisibility(View.GONE);
                }

                monitorNormal.setIsHorizontal(isHorizontal);
                monitorNormal.setHandle(mHandler);

                if (text_time != null) {
                    text_time.setVisibility(View.GONE);
                }
            }
        }

        // In private mode, the privacy image and unlock row are shown, and both video views are
        // detached and hidden.
        if (isPrivateMode) {
            if (saveImage_iv != null) {
                saveImage_iv.setBackgroundResource(R.drawable.live_pics_cctv_bg_privacy);
                saveImage_iv.setVisibility(View.VISIBLE);
                LinearLayout unlock_ll = (LinearLayout) findViewById(R.id.unlock_ll);
                if (unlock_ll != null) {
                    unlock_ll.setVisibility(View.VISIBLE);
                }

                if (glview_squareLayout != null)
                    glview_squareLayout.setVisibility(View.GONE);
                if (monitorGlview != null) {
                    monitorGlview.deattachCamera();
                    monitorGlview.setVisibility(View.GONE);
                }

                if (monitorNormal != null) {
                    monitorNormal.deattachCamera();
                    monitorNormal.setVisibility(View.GONE);
                }
            }
            if (text_time != null) {
                text_time.setVisibility(View.GONE);
            }

            resetMonitorViewHeight(16, 9);
        } else {
            // Outside private mode, the privacy image and unlock row are hidden.
            if (saveImage_iv != null) {
                saveImage_iv.setBackgroundResource(R.drawable.live_pics_cctv_bg_privacy);
                saveImage_iv.setVisibility(View.GONE);
                LinearLayout unlock_ll = (LinearLayout) findViewById(R.id.unlock_ll);
                if (unlock_ll != null) {
                    unlock_ll.setVisibility(View.GONE);
                }
            }
        }
    }




}

package com.velbevo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.push.DevIpAddressCallback_Manager;
import com.baidu.push.DevIpAddressInterface;
import com.baidu.push.GetProtectStateCallback_Manager;
import com.baidu.push.ProtectStatebackInterface;
import com.baidu.push.PushWifiStateCallback_Manager;
import com.baidu.push.PushWifiStatebackInterface;
import com.bluesee.bluesee.R;
import com.liveview.event.LiveViewEventListener;
import com.monitor.event.MonitorEventListener;
import com.monitor.event.MonitorStateListener;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DevIpInfo;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.LiveAboutCallback;
import com.sylato.manager.LoginDeviceCallback_Manager;
import com.sylato.manager.PrivacyModeCallback;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.manager.SynPhoneTimeCallback;
import com.sylato.manager.callbackif.LiveAboutInterface;
import com.sylato.manager.callbackif.LoginDeviceCallback;
import com.sylato.manager.callbackif.PrivacyModeInterface;
import com.sylato.manager.callbackif.SynPhoneTimeInterface;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.ToastUtils;
import com.sylato.vr.GLView;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import com.wifilist.callback.WifiApListCallback;
import com.wifilist.manager.WifiApListManager;
import java.util.Comparator;
import java.util.List;

/**
 * Live view screen for one device. Device callbacks arrive on other threads, so view updates go
 * through runOnUiThread or one of the handlers.
 */
@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory, LiveViewEventListener,
        MonitorEventListener, MonitorStateListener, IRegisterIOTCListener,
        getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult,
        BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener, PTZCtlView.TouchMoveListener {

    private TextView dns_tv;
    private TextView gateway_tv;
    private TextView ip_tv;
    private LinearLayout net_work_info_ll;
    private TextView subnetmask_tv;

    private DeviceInfo mDevice;

    private String mDevUID;
    private String mDevUUID;
    private String mConnStatus;

    private boolean onActivityRuning;
    private boolean isruningRefresh;
    int recordmode;
    int PPPP_MODE;

    private int mOnlineNm;
    private int checkPwdfailCount;
    private boolean startAndView;
    int j;
    boolean StartisIFrame;
    private GLView monitorGlview;

    private int streamType;

    private boolean isFristGetPresetList;
    private boolean preferisLiving;

    private Handler presetHandle;

    private boolean isOneShow;

    private boolean isPrivateMode;
    private boolean isSetPrivateMode;

    private int deviceZoomValue;
    private List<AVIOCTRLDEFs.SWifiAp> m_wifiList;

    private Handler mHandler;

    private boolean isCheckPwdSuccess;
    private String inputPassword;

    private boolean isHorizontal;
    private boolean isAutoGetIp;
    private Handler mZoomHandler;
    float defaultRadio;

    private int privacyMode;

    private MyProgressBar mProgressBar;

    private Handler handler;

    @SuppressLint("HandlerLeak")
    private Handler checkHandler;

    /**
     * Decoder setup and snapshot conversion run here, off the UI thread; message 1238 tells
     * mHandler the converted bytes are in snapshopBytes.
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
     * Sorts newest first: the item with the larger lastModifed comes first.
     */
    private class ImageInfoComparator implements Comparator {

        @Override
        public int compare(Object first, Object last) {
            return compareLastModified((ImageInfo) first, (ImageInfo) last);
        }

        /**
         * If file2 is null the result is -1, even when file1 is also null. If only file1 is null
         * the result is 1, so nulls sort after real items.
         */
        public int compareLastModified(ImageInfo file1, ImageInfo file2) {
            if (file2 != null) {
                if (file1 == null) {
                    return 1;
                }

                // Only the sign of the gap is returned. With file1 at 100 and file2 at 250 the gap
                // is 150, giving 1, so file1 sorts after file2.
                long gap = file2.lastModifed - file1.lastModifed;
                return gap >= 0 ? (gap > 0 ? 1 : 0) : -1;
            }
            return -1;
        }
    }

    /**
     * Registers this screen's device callbacks and starts the stream; it runs on every resume.
     */
    protected void dealData() {
        mOnlineNm = -1;
        // Set true here and cleared at the end, so the delayed preset request (995) goes out once
        // per call.
        isFristGetPresetList = true;
        preferisLiving = true;
        CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevice.UID, streamType);

        if (UbiaApplication.ISVRHARDDECODE && mDevice != null) {
            new SnapshotThread().start();
        }
        setPrivacyModeCallback();
        setPrivacyPwdCallback();
        setSynPhoneTimeCallback();

        PushWifiStateCallback_Manager.getInstance().setmCallback(new PushWifiStatebackInterface() {

            @Override
            public void PushWifiStatecallback(String uid, final int result) {
                // Callbacks arrive off the UI thread. Results 0 to 4 each show a toast and
                // re-query the WiFi state; any other result only dismisses the progress bar.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mProgressBar != null) {
                            mProgressBar.dismiss();
                        }
                        if (result == 1) {
                            ToastUtils.showShort(LiveViewYLianIPCActivity.this, getText(R.string.SheZhiwifiLJSBKNYYMMCWLYXZ));
                            CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
                        } else if (result == 0) {
                            ToastUtils.showShort(LiveViewYLianIPCActivity.this, getText(R.string.SheZhiWiFiCG));
                            CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
                        } else if (result == 2) {
                            ToastUtils.showShort(LiveViewYLianIPCActivity.this, getText(R.string.LianJieShiBaiKeNengYYMMCWLYXZYSCZQPZZXLJ));
                            CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
                        } else if (result == 3) {
                            ToastUtils.showShort(LiveViewYLianIPCActivity.this, getText(R.string.YongShangCiZhengQuePeiZZXLJSZWiFiCG));
                            CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
                        } else if (result == 4) {
                            ToastUtils.showShort(LiveViewYLianIPCActivity.this, getText(R.string.YongShangCiZhengQuePeiZZXLJSZwifiLJSBKNYYMMCWLYXZ));
                            CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
                        }

                    }
                });

            }
        });
        DevIpAddressCallback_Manager.getInstance().setmCallback(new DevIpAddressInterface() {

            @Override
            public void getDevIpAddress(boolean diff, String sRet) {
                // Only a changed address is shown; an unchanged one is ignored.
                if (diff) {
                    final String ipStr = sRet;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            net_work_info_ll.setVisibility(View.VISIBLE);
                            mDevice.setIpcIp(ipStr);
                            ip_tv.setText(ipStr);
                        }
                    });
                }
            }

            @Override
            public void getNetGateLastUpdateState(boolean diff, boolean sRet) {
                // Changed and true sends 103, changed and false sends 102, unchanged sends 101,
                // all to checkHandler.
                if (diff) {
                    if (sRet) {
                        checkHandler.sendEmptyMessage(103);
                    } else {
                        checkHandler.sendEmptyMessage(102);
                    }
                } else {
                    checkHandler.sendEmptyMessage(101);
                }
            }

            @Override
            public void getDevIpAndType(final DevIpInfo sRet) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        net_work_info_ll.setVisibility(View.VISIBLE);
                        mDevice.setIpcIp(sRet.ipAddressStr);
                        mDevice.setDii(sRet);
                        ip_tv.setText(sRet.ipAddressStr);
                        subnetmask_tv.setText(sRet.subNetMaskStr);
                        gateway_tv.setText(sRet.gatewayStr);
                        dns_tv.setText(sRet.dnsStr);
                        // The DHCP flag is kept so later edits know whether the address is
                        // assigned automatically.
                        isAutoGetIp = sRet.fgDhcp;
                        setAuto_get_net_enable(sRet.fgDhcp);
                    }
                });

            }

            @Override
            public void setNetWorkInfo(boolean success) {
                if (success) {
                    // 1234 reports that the network settings were applied, 1235 that they were
                    // not.
                    handler.sendEmptyMessage(1234);
                } else {
                    handler.sendEmptyMessage(1235);
                }
            }
        });

        GetProtectStateCallback_Manager.getInstance().setmCallback(new ProtectStatebackInterface() {

            @Override
            public void getAlarmProtectcallback(final String uid, final int protectType, final boolean ret) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The progress bar is hidden for every result, even one for another
                        // device.
                        if (mProgressBar != null) {
                            mProgressBar.hide();
                        }

                        // Applies only to the device on screen, and only in portrait. A true
                        // result maps to protection state 0, false to 1.
                        if (uid.equals(mDevice.UID) && !isHorizontal) {
                            if (ret) {
                                setProtection(0, true);
                            } else {
                                setProtection(1, true);
                            }
                        }

                    }
                });

            }
        });

        // The try covers only the scheduling; the write itself runs 500 ms later, outside it.
        // Doorbells skip this request.
        try {
            if (mDevice != null && !mDevice.isDoolBell) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        CPPPPIPCChannelManagement.getInstance().Write433Data(
                                mDevUID,
                                8458,
                                AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0, 0, 0, Packet.intToByteArray_Little(0)),
                                16);
                    }
                }, 500);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        WifiApListManager.getInstance().setCallback(new WifiApListCallback() {

            @Override
            public void getSWifiApCallback(List<AVIOCTRLDEFs.SWifiAp> arg0) {
                // The list is replaced in place, and the callback removes itself, so only the
                // first list after registering is taken.
                m_wifiList.clear();
                m_wifiList.addAll(arg0);
                WifiApListManager.getInstance().clearCallback();
                handler.sendEmptyMessage(10241);
            }
        });

        LiveAboutCallback.getInstance().setCallback(new LiveAboutInterface() {

            @Override
            public void getPtzZoomValue(String uid, int zoom) {
                // Zoom is applied only when the device reports autofocus support as 1.
                if (mDevice.getFgSupportAutoFocus() == 1) {

                    Message msg = new Message();
                    msg.what = 103;
                    msg.obj = uid;
                    // A value below 1 becomes 10: a reported 0 is shown as 10, while 5 stays 5.
                    if (zoom < 1) {
                        zoom = 10;
                    }
                    msg.arg1 = zoom;
                    deviceZoomValue = zoom;
                    mZoomHandler.sendMessage(msg);
                }
            }

            @Override
            public void controlPtz(boolean isSend) {
                // Asks for the zoom value, which comes back through getPtzZoomValue above.
                if (isSend) {
                    CPPPPIPCChannelManagement.getInstance().getPtzZoomValue(mDevUID);
                }
            }
        });

        // Doorbells skip the privacy mode and Bluetooth play status queries.
        if (!mDevice.isDoolBell) {
            CPPPPIPCChannelManagement.getInstance().getPrivateMode(mDevUID);
            CPPPPIPCChannelManagement.getInstance().getBtPlaySystemStatus(mDevUID);
        }
        if (isFristGetPresetList) {
            presetHandle.sendEmptyMessageDelayed(995, 100);
            isFristGetPresetList = false;
        }
    }

    /**
     * Resets per-session flags before the stream starts. onActivityRuning must be true, or the
     * refresh thread started in onResume exits at once.
     */
    private void initData() {
        mOnlineNm = -1;
        isOneShow = true;
        StartisIFrame = false;
        onActivityRuning = true;
        isruningRefresh = false;
        defaultRadio = 0.618f;
        if (mDevice != null) {
            // Cleared so the new session does not count a frame from an earlier one.
            mDevice.isHaveIframe = false;
            PPPP_MODE = mDevice.StatusP2Pmode;
        }
        if (CPPPPIPCChannelManagement.getInstance() != null) {
            CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
            CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(this);
            // The device queries are sent one second later. Music and Bluetooth status are asked
            // for only when the device flags those features as 1.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mDevice != null && !mDevice.isDoolBell) {
                        CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
                        CPPPPIPCChannelManagement.getInstance().GetRecordTimeParam(mDevice.UID, mDevice.recordmode);

                        if (mDevice.getFgSupportMusicXMLY() == 1) {
                            CPPPPIPCChannelManagement.getInstance().getCurrentMusicPlayStatus(mDevUID);
                        }
                        if (mDevice.getgSupportUartBt() == 1) {
                            CPPPPIPCChannelManagement.getInstance().getCurBtPlayMusicStatus(mDevUID);
                        }

                        CPPPPIPCChannelManagement.getInstance().GetListWifiAp(mDevUID);
                        CPPPPIPCChannelManagement.getInstance().getDevIpAndType(mDevice.UID);
                    }
                }
            }, 1000);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        LogHelper.v("main", "LiveView onNewIntent setIntent(intent) ");
        // Stored so later getIntent calls see the new extras. A missing bundle makes the next
        // lines throw.
        setIntent(intent);

        Bundle bundle = getIntent().getExtras();
        mDevUID = bundle.getString("dev_uid");
        mDevUUID = bundle.getString("dev_uuid");
        mConnStatus = bundle.getString("conn_status");
        LogHelper.v("main", "Liveview onNewIntent this.mDevUID =" + mDevUID);
    }

    public void setPrivacyModeCallback() {
        PrivacyModeCallback.getInstance().setCallback(new PrivacyModeInterface() {

            @Override
            public void setPrivateModeCallback(boolean success) {
                if (success) {
                    handler.sendEmptyMessage(1113);
                } else {
                    handler.sendEmptyMessage(1114);
                }

            }

            @Override
            public void getPrivateModeCallback(boolean success, int status) {
                // A failed read sends nothing. On success the status goes into privacyMode and
                // travels as msg.obj with 1115.
                if (success) {
                    Message msg = handler.obtainMessage(1115);
                    msg.obj = status;
                    privacyMode = status;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public void setSynPhoneTimeCallback() {
        SynPhoneTimeCallback.getInstance().setCallback(new SynPhoneTimeInterface() {

            @Override
            public void setSynPhoneTimeCallback(boolean success) {
                // 1110 reports a successful time sync, 1111 a failed one, both on handler.
                if (success) {
                    handler.sendEmptyMessage(1110);
                } else {
                    handler.sendEmptyMessage(1111);
                }

            }

        });
    }

    public void setPrivacyPwdCallback() {
        LoginDeviceCallback_Manager.getInstance().setmCallback(new LoginDeviceCallback() {

            // The typed password is cleared after either outcome. The failure count resets only on
            // success.
            @Override
            public void charmPassword(boolean success) {
                if (success) {
                    isCheckPwdSuccess = true;
                    checkPwdfailCount = 0;
                    isPrivateMode = false;
                    mHandler.sendEmptyMessage(990);

                } else {
                    isCheckPwdSuccess = false;
                    mHandler.sendEmptyMessage(1111);
                }
                inputPassword = "";
            }

            @Override
            public void checkPrivateModePassword(int result, boolean success) {
                inputPassword = "";
                isSetPrivateMode = true;
                if (result == 0 && success) {
                    isCheckPwdSuccess = true;
                    isPrivateMode = false;

                    mHandler.sendEmptyMessage(990);

                    Message msg = handler.obtainMessage(1115);
                    msg.obj = result;
                    privacyMode = result;
                    handler.sendMessage(msg);

                    checkPwdfailCount = 0;
                } else if (result == 2 && success) {
                    checkPwdfailCount = 0;
                    isCheckPwdSuccess = true;
                    isPrivateMode = true;
                    mHandler.sendEmptyMessage(991);

                    Message msg = handler.obtainMessage(1115);
                    msg.obj = result;
                    privacyMode = result;
                    handler.sendMessage(msg);
                } else {
                    isCheckPwdSuccess = false;
                    mHandler.sendEmptyMessage(1111);
                }
            }

            @Override
            public void resetPrivateModePassword(String strPwd, boolean success) {
                // 998 reports success, 997 failure. The failure count resets in both cases.
                if (success) {
                    mHandler.sendEmptyMessage(998);
                } else {
                    mHandler.sendEmptyMessage(997);
                }
                checkPwdfailCount = 0;
            }

            @Override
            public void CallBack_SetNewSecurityPassword(String strPwd, boolean success) {
                if (success) {
                    mHandler.sendEmptyMessage(998);
                } else {
                    mHandler.sendEmptyMessage(997);
                }
            }
        });
    }
    @Override
    protected void onResume() {

        // The camera list is rebuilt first. The device is looked up by UID only if that rebuild
        // throws a NullPointerException, and the screen closes when no device is found.
        if (mDevice == null) {
            if (mDevice == null) {
                try {
                    MainCameraFragment.getInstance().initCameraList();
                } catch (NullPointerException e) {
                    mDevice = MainCameraFragment.getexistDevice(mDevUID);
                    if (mDevice == null) {
                        finish();
                        return;
                    }
                }
            }
        }

        super.onResume();
        // The base class also takes the device, so it must be known by this point.
        super.onResume(mDevice);

        dealData();
        mProgressBar.show();
        startAndView = false;
        Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int ori = display.getOrientation();
        // Rotation 0 and 2 (upright and upside down) use the portrait layout; 1 and 3 use
        // landscape.
        if (ori == 0 || ori == 2) {
            setupViewInPortraitLayout();

        } else {
            setupViewInLandscapeLayout();
        }

        // Refreshes the VR view's touch point while refreshing is on, until the activity stops running
        new Thread() {
            @Override
            public void run() {
                while (onActivityRuning) {
                    while (isruningRefresh) {
                        if (monitorGlview != null) {
                            monitorGlview.refreshPointF();
                        }
                        try {
                            sleep(70);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }.start();
    }
}

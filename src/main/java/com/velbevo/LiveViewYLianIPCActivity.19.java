package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.audio.player.AudioPlayer;
import com.media.callback.CameraEventCallback;
import com.media.callback.RecordStateCallback;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.DateUtils;
import com.sylato.util.LogHelper;
import com.sylato.util.NetworkUtil;
import com.sylato.util.StringUtils;
import com.sylato.widget.EditTextDrawable;
import com.sylato.widget.LoadingDialog;
import com.sylato.widget.PTZCtlView;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import kankan.wheel.widget.a.l;

@SuppressLint("NewApi") public class LiveViewYLianIPCActivity extends BaseActivity implements
        GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory,
        AudioPlayer.AudioPlayerCallback, CameraEventCallback, RecordStateCallback, IRegisterIOTCListener,
        getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface,
        ShouldClearBuffer, AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener,
        PTZCtlView.TouchMoveListener
{

    // 设备信息
    private DeviceInfo mDevice;
    
    private List<AVIOCTRLDEFs.SWifiAp> m_wifiList;
    AVIOCTRLDEFs.SWifiAp wifiAp;
    
    private boolean isWifiLock = false;
    private EditTextDrawable wifi_new_pwd_et;
    private boolean wifi_flag_showpsd = false;
    private Drawable showpsdOn, showpsdOff;
    
    private AlertDialog mSettingChangeWifiDialog;
    private String currentSSID = null;
    
    private RelativeLayout live_other_panel_rl;
    private List<ImageInfo> mImageInfos;
    private Handler photoHandle;
    /** 归类的Image */
    private TreeMap<String, ArrayList<ImageInfo>> mGroupImageMap;
    
    private l mDataImageListVelbevoAdapter;
    
    private ArrayList<ImageInfo> chiledList;
    
    private boolean isShowOtherPanel = false;
    
    private Animation myAnimation_Scale;
    
    private Handler handler;
    
    private ImageView wifi_signl_iv, wifi_lock_iv;
    private int size;
    
    private boolean onActivityRuning;
    
    /** 获取截图幕 */
    class SnapshotThread extends Thread
    {
        @Override
        public void run()
        {
            // The decoder is initialised before the snapshot is converted, and 1238 is sent only
            // once snapshopBytes holds the result.
            initMediaDecode();
            snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
            mHandler.sendEmptyMessage(1238);
        }
    }
    
    /**
     * Orders ImageInfo entries by lastModifed, newest first.
     */
    private class ImageInfoComparator implements Comparator
    {
        public int compare(Object _this, Object other)
        {
            return compareLastModified((ImageInfo)_this, (ImageInfo)other);
        }
        
        public int compareLastModified(ImageInfo _this, ImageInfo other)
        {
            if (other == null)
            {
                return -1;// 正序
            }
            
            if (_this == null)
            {
                return 1; // 逆序
            }
            
            // Sorts newest first: a positive result when other was modified later puts other
            // ahead, and null entries go after non-null ones.
            return (other.lastModifed - _this.lastModifed >= 0) ? ((other.lastModifed - _this.lastModifed > 0) ? 1 : 0) : -1;
        }
    }
    
    EditTextDrawable.DrawableListener drawablePwdListener;
    
    /**
     * Builds the dialog that lists the scanned access points and sends the chosen SSID, password,
     * mode and enctype to the camera.
     */
    private void showWifiDialog()
    {
        mSettingChangeWifiDialog = new AlertDialog.Builder(this).create();
        View view = mSettingChangeWifiDialog.getLayoutInflater().inflate(R.layout.manage_device_wifi, null);
        mSettingChangeWifiDialog.setView(view);
        final Spinner spinner = (Spinner)view.findViewById(R.id.spinWiFiSSID);
        final TextView txtWiFiSignal = (TextView)view.findViewById(R.id.txtWiFiSignal);
        final TextView txtWiFiSecurity = (TextView)view.findViewById(R.id.txtWiFiSecurity);
        
        wifi_new_pwd_et = (EditTextDrawable)view.findViewById(R.id.edtWiFiPassword);
        showpsdOn = getResources().getDrawable(R.drawable.guide_connect_step03_icon_seen);
        showpsdOff = getResources().getDrawable(R.drawable.guide_connect_step03_icon_unseen);
        showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight());
        showpsdOff.setBounds(0, 0, showpsdOff.getIntrinsicWidth(), showpsdOff.getIntrinsicHeight());
        wifi_new_pwd_et.setDrawableListener(drawablePwdListener);
        // Must run after showpsdOn and showpsdOff have bounds: setCompoundDrawables draws with the
        // bounds already set on each drawable.
        toggleWifiShowpsd();
        
        final TextView mName_ok = (TextView)view.findViewById(R.id.name_change_ok);
        final TextView mName_cancel = (TextView)view.findViewById(R.id.name_change_cancel);
        
        // Index i of data is the SSID of m_wifiList entry i, so a spinner position indexes both.
        String[] data = new String[m_wifiList.size()];
        for (int index = 0; index < m_wifiList.size(); index++)
        {
            String strSSID = StringUtils.getStringFromByte(m_wifiList.get(index).ssid);
            data[index] = strSSID;
        }
        
        // With no access points, OK is disabled: its handler reads wifiAp, which is only set from
        // onItemSelected.
        if (m_wifiList.size() == 0)
        {
            spinner.setEnabled(false);
            mName_ok.setEnabled(false);
        }
        
        ArrayAdapter<String> sAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        sAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(sAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                AVIOCTRLDEFs.SWifiAp info = m_wifiList.get(position);
                wifiAp = info;
                String strEnc = "Unknown";
                // Maps enctype to a label; any value outside 0 to 10 stays "Unknown".
                if (info.enctype == 0)
                {
                    strEnc = "Open";
                }
                else if (info.enctype == 1)
                {
                    strEnc = "None";
                }
                else if (info.enctype == 2)
                {
                    strEnc = "WEP";
                }
                else if (info.enctype == 6)
                {
                    strEnc = "WPA2 AES";
                }
                else if (info.enctype == 5)
                {
                    strEnc = "WPA2 TKIP";
                }
                else if (info.enctype == 4)
                {
                    strEnc = "WPA AES";
                }
                else if (info.enctype == 3)
                {
                    strEnc = "WPA TKIP";
                }
                else if (info.enctype == 7)
                {
                    strEnc = "WPA PSK TKIP";
                }
                else if (info.enctype == 8)
                {
                    strEnc = "WPA PSK AES";
                }
                else if (info.enctype == 9)
                {
                    strEnc = "WPA2 PSK TKIP";
                }
                else if (info.enctype == 10)
                {
                    strEnc = "WPA2 PSK AES";
                }
                
                txtWiFiSecurity.setText(strEnc);
                txtWiFiSignal.setText((int)info.signal + " %");
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                
            }
        });
        
        Resources re = getResources();
        DisplayMetrics dm = re.getDisplayMetrics();
        float density = dm.density;
        
        mName_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String wifiPasswordString = wifi_new_pwd_et.getText().toString();
                // A password is required, at least 8 characters, only for enctype 1 to 10; enctype
                // 0 and any value of 11 or more skip both checks.
                if (wifiAp.enctype > 0 && wifiAp.enctype < 11)
                {
                    if (wifiPasswordString.length() <= 0)
                    {
                        showToast(R.string.QingShuRuWiFiMM);// 请输入WiFi密码
                        return;
                    }
                    
                    if (wifiPasswordString.length() < 8)
                    {
                        showToast(R.string.QingShuRu8WeiWiFiMM);// 请输入8位长度以上密码
                        return;
                    }
                }
                
                // Reads the AP by spinner position, which matches m_wifiList because the adapter
                // was filled in the same order.
                AVIOCTRLDEFs.SWifiAp selectedAp = m_wifiList.get(spinner.getSelectedItemPosition());
                
                String strName = StringUtils.getStringFromByte(selectedAp.ssid);
                // The SSID is sent with trailing spaces trimmed, while the password is sent
                // exactly as typed.
                String str = StringUtils.tirmString(strName);// 去掉末尾空格
                
                LogHelper.v("test", " new String(var3.ssid) = " + str);
                CPPPPIPCChannelManagement.getInstance().SetWifiConnection(mDevice.UID,
                        str,
                        wifiPasswordString,
                        selectedAp.mode,
                        selectedAp.enctype);
                // Message 222 is posted at 500 ms and 1112 (arg1 = 2) at 1000 ms, so 222 is
                // handled first.
                handler.sendEmptyMessageDelayed(222, 500);
                Message message = new Message();
                message.what = 1112;
                message.arg1 = 2;
                handler.sendMessageDelayed(message, 1000);
                mSettingChangeWifiDialog.dismiss();
            }
        });
        mName_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mSettingChangeWifiDialog.dismiss();
            }
            
        });
        
        // The dialog is built in any case but shown only while onActivityRuning is set.
        if (onActivityRuning)
        {
            mSettingChangeWifiDialog.show();
        }
    }
    
    /**
     * Always 36, whatever m_wifiList holds.
     */
    public int getwifiTotalSize()
    {
        return 36;
    }
    
    /**
     * Sets the lock and signal icons from the scanned AP whose SSID equals currentSSID.
     */
    private void wifiLockShow()
    {
        for (int i = 0; i < m_wifiList.size(); i++)
        {
            AVIOCTRLDEFs.SWifiAp ap = m_wifiList.get(i);
            
            // If currentSSID is null or no AP matches, isWifiLock keeps its previous value and the
            // signal icon is unchanged; if several APs share the SSID, the last one wins.
            if (currentSSID != null && currentSSID.equals(StringUtils.getStringFromByte(ap.ssid)))
            {
                // The lock shows only for enctype 2 to 10, so 0, 1 and unknown values count as
                // unlocked.
                if (ap.enctype >= 2 && ap.enctype <= 10)
                {
                    isWifiLock = true;
                }
                else
                {
                    isWifiLock = false;
                }
                
                if (ap.enctype == 0 || ap.enctype == 1 || ap.enctype == 2 || ap.enctype == 6
                        || ap.enctype == 5 || ap.enctype == 4 || ap.enctype == 3 || ap.enctype == 7
                        || ap.enctype == 8 || ap.enctype == 9 || ap.enctype == 10)
                {
                    
                }
                
                wifi_signl_iv.setBackgroundResource(NetworkUtil.getWifiLevelRes(ap.signal));
            }
        }
        
        if (isWifiLock)
        {
            wifi_lock_iv.setVisibility(View.VISIBLE);
        }
        else
        {
            wifi_lock_iv.setVisibility(View.GONE);
        }
    }
    
    private void toggleWifiShowpsd()
    {
        if (wifi_flag_showpsd)
        {
            // Indices 0 to 3 are left, top, right and bottom; only the right-hand eye icon is
            // swapped.
            wifi_new_pwd_et.setCompoundDrawables(wifi_new_pwd_et.getCompoundDrawables()[0],
                    wifi_new_pwd_et.getCompoundDrawables()[1],
                    showpsdOn,
                    wifi_new_pwd_et.getCompoundDrawables()[3]);
            wifi_new_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else
        {
            wifi_new_pwd_et.setCompoundDrawables(wifi_new_pwd_et.getCompoundDrawables()[0],
                    wifi_new_pwd_et.getCompoundDrawables()[1],
                    showpsdOff,
                    wifi_new_pwd_et.getCompoundDrawables()[3]);
            wifi_new_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation changes.
        wifi_new_pwd_et.setSelection(wifi_new_pwd_et.getText().length());
    }
    
    private void showOtherPanel(boolean isShow)
    {
        if (isShow)
        {
            live_other_panel_rl.setVisibility(View.VISIBLE);
            // The scale animation is loaded again on every show; hiding applies no animation, and
            // isShowOtherPanel always records the last requested state.
            myAnimation_Scale = AnimationUtils.loadAnimation(this, R.anim.scaleanimation);// 加载动画资源文件
            live_other_panel_rl.startAnimation(myAnimation_Scale); // 开始动画
        }
        else
        {
            live_other_panel_rl.setVisibility(View.GONE);
        }
        isShowOtherPanel = isShow;
        
    }
    
    // 方法 扫描本地Photo的方法
    private void scannerPhoto()
    {
        // The lists and the day map are emptied here on the calling thread, before the background
        // scan refills them.
        mImageInfos.clear();
        if (chiledList != null)
        {
            chiledList.clear();
        }
        mGroupImageMap.clear();
        new AsyncTask<Void, Void, Void>()
        {
            LoadingDialog loadingDialog = null;
            
            @Override
            protected Void doInBackground(Void... params)
            {
                sortImages();
                return null;
            }
            
            @Override
            protected void onPostExecute(Void result)
            {
                super.onPostExecute(result);
                refreshAdapter();
                
            }
            
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                loadingDialog = new LoadingDialog(LiveViewYLianIPCActivity.this);
                loadingDialog.setCancelable(true);
            }
            
            protected void sortImages()
            {
                
                getAllImages();
                // The sort runs only after every file has been added to mImageInfos.
                Collections.sort(mImageInfos, new ImageInfoComparator());
                
            }
            
            protected void refreshAdapter()
            {
                
                // Runs in onPostExecute, so the adapter is notified on the main thread after the
                // scan.
                mDataImageListVelbevoAdapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        
    }
    
    private void getAllImages()
    {
        File file = new File(UbiaApplication.PHOTO_SAVE_URL + mDevice.UID + "/");
        // When the SD card is not valid, no message at all is sent to photoHandle.
        if (getHelper().isSDCardValid())
        {
            Log.i("IOTCamera", "getAllImages:00000000");
            Log.i("IOTCamera", "getAllImages:11211221111>>>" + file.getAbsolutePath());
            if (!file.exists())
            {
                // 1111 means the device folder is missing; 1 is sent after a scan.
                photoHandle.sendEmptyMessage(1111);
                Log.i("IOTCamera", "getAllImages:222>>>" + file.getAbsolutePath());
                return;
            }
            else
            {
                getDeviceImages(file);
                photoHandle.sendEmptyMessage(1);
            }
        }
    }
    
    // 获取指定设备的图片
    private void getDeviceImages(File dir)
    {
        // NVR hosts keep each channel's files in a subfolder named after the channel.
        if (mDevice.isNvrHost)
        {
            dir = new File(dir.getAbsolutePath() + "/" + mDevice.getiChannel());
        }
        else
        {
            dir = new File(dir.getAbsolutePath() + "/");
        }
        if (dir.exists())
        {
            for (File file : dir.listFiles())
            {
                if (!file.isDirectory() && file.isFile())
                {
                    // Matches ".JPG" or ".MP4" anywhere in the name, ignoring case, not only at
                    // the end.
                    if (file.getName().toUpperCase().contains(".JPG")
                            || file.getName().toUpperCase().contains(".MP4"))
                    {
                        LogHelper.v("getDeviceImages", "file.getTotalSpace() =" + file.getTotalSpace());
                        // An MP4 under 25 * 1024 = 25600 bytes is deleted from disk instead of
                        // listed; JPG files are kept at any size.
                        if (!(file.getName().toUpperCase().contains(".MP4")
                                && file.length() < 25 * 1024))
                        {
                            ImageInfo info = new ImageInfo();
                            info.name = file.getName();
                            info.path = file.getAbsolutePath();
                            info.uri = "file://" + info.path;
                            info.lastModifed = file.lastModified();
                            info.device = mDevice;
                            // Files whose path contains ".MP4" are flagged as recordings, all
                            // others as snapshots.
                            if (info.path.toUpperCase().contains(".MP4"))
                            {
                                info.isRecodeImage = true;
                            }
                            else
                            {
                                info.isRecodeImage = false;
                            }
                            mImageInfos.add(info);
                            // The first 10 characters of "yyyy-MM-dd  HH-mm-ss" are the day, e.g.
                            // "2020-03-07", so files group by calendar day, and the TreeMap orders
                            // these zero-padded keys oldest day first.
                            String keyTime = DateUtils.getStringTime(info.lastModifed, "yyyy-MM-dd  HH-mm-ss")
                                    .substring(0, 10);
                            if (!mGroupImageMap.containsKey(keyTime))
                            {
                                // chiledList is pointed at each newly created group list, so
                                // afterwards it holds the list of the last day group added.
                                chiledList = new ArrayList<ImageInfo>();
                                chiledList.add(info);
                                mGroupImageMap.put(keyTime, chiledList);
                                
                            }
                            else
                            {
                                mGroupImageMap.get(keyTime).add(info);
                                
                            }
                        }
                        else
                        {
                            file.delete();
                        }
                    }
                }
            }
        }
    }
}

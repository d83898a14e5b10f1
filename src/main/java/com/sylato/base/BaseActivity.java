/*
 * An activity base class that records in shared preferences whether an activity is in the
 * foreground and clears MainActivity's static background flag on each resume. A second onResume
 * overload takes a device and restarts its connection on a new thread when its status is neither 0
 * nor 2. getLogInfo builds a debug line from a caller's stack frame. The area and sensor show
 * methods have empty bodies here, and subclasses can override them.
 */
package com.sylato.base;

import android.app.Activity;
import android.os.Bundle;

import com.bluesee.bluesee.R;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.StartPPPPThreadOne;
import com.sylato.MainActivity;
import com.sylato.UbiaApplication;
import com.sylato.bean.DeviceInfo;
import com.sylato.util.ActivityHelper;
import com.sylato.util.LogHelper;
import com.sylato.util.PreferenceUtil;
import com.sylato.util.ToastUtils;

public class BaseActivity extends Activity implements IRegisterIOTCListener{
	private ActivityHelper mHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		LogHelper.d(" "+getLogInfo("onCreate"));	
	}
	
    //改变界面语言
    public void changeAppLanguage(){
    	UbiaApplication.getInstance().changeAppLanguage(this);
    }
    
    /**
     * Creates the helper on the first call and returns that same instance on every later call.
     */
    public ActivityHelper getHelper()
    {
        if (mHelper==null)
        {
           mHelper= new ActivityHelper(this);
        }
        return mHelper;
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// The preference is set before the log call, so it is already true while a subclass's
		// onResume runs after super.onResume().
		PreferenceUtil.getInstance().putBoolean("FRONT_GROUND_ACTIVITY", true);
		MainActivity.isBackgroundRunning =false;
		LogHelper.d(" "+getLogInfo("onResume"));
	}
    /**
     * Frame 0 is getLogInfo and frame 1 is onCreate or onResume, so index 2 reports whoever called
     * the lifecycle method, such as a subclass's super call.
     */
    private static final String getLogInfo(String method){
		StackTraceElement trace = (new Exception()).getStackTrace()[2];
		return String.format("File:%s, Function:%s, Line:%d, ThreadId:%d, %s", 
				trace.getFileName(),trace.getMethodName(),trace.getLineNumber(), Thread.currentThread().getId(),method);
	}
    
    @Override
 	protected void onDestroy() {
 		super.onDestroy();
 		// Only the preference is reset here, and MainActivity.isBackgroundRunning is left as it
 		// was.
 		PreferenceUtil.getInstance().putBoolean("FRONT_GROUND_ACTIVITY", false);
	}    
    
    /**
     * 前台后台切换监听，再次判断设备连接状态保持设备连接
     */
    protected void onResume(DeviceInfo device) {
    	// This calls Activity.onResume, not this class's no-argument onResume, so that method's
    	// log line is skipped and the flag and preference are set again below.
    	super.onResume();
    	MainActivity.isBackgroundRunning =false;
    	PreferenceUtil.getInstance().putBoolean("FRONT_GROUND_ACTIVITY", true);
    	if (device !=null ) {
			// A status of 0 or 2 skips the reconnect. Status 12 starts a reconnect thread and also
			// shows the wake-up toast, and any other value only starts the thread.
			if (device.connectionStatus != 2 &&
					device.connectionStatus != 0) {
				// Any exception from creating or starting the thread is ignored, and the toast
				// check still runs.
				try {
					new Thread(new StartPPPPThreadOne(device)).start();
				} catch (Exception e) {
				}

				if (device.connectionStatus == 12) {
					ToastUtils.showShort(this,getString(R.string.SheBeiXiuMianHuanXingZ));
				}
			}
    		LogHelper.d("callBackMessageNotify"+"  callBackMessageNotify   "+"进入直播重新连接设备 mDevice.connectionStatus："+device.connectionStatus);
    	}else{
    		LogHelper.d("callBackMessageNotify"+"  callBackMessageNotify   "+"进入直播重新连接设备 mDevice.connectionStatus："+"mDevice is null");
    	}
    }

	/**
	 * Returns true when the device is null or is an admin. Otherwise it shows the
	 * insufficient-permission toast and returns false.
	 */
	protected boolean checkisManager(DeviceInfo device) {
		boolean result = true;
		if (device!=null) {
			if (!device.isAdmin){
				result = false;
				ToastUtils.showShort(BaseActivity.this,R.string.NinDeQuanXianBuZuYJXCCCZ);
			}
		}
		return result;
	}

	/**
    * 显示ToastShort
    *
    * @param msg
    */
    public void showToast(int msg) {
    	ToastUtils.showShort(this,msg);
    }
    
    /**
     * 显示ToastLong
     *
     * @param msg
     */
     public void showToastLong(int msg) {
    	 ToastUtils.showLong(this,msg);
     }
     
     public void showToast(String msg) {
    	 ToastUtils.showShort(this,msg);
     }

     public void showToastLong(String msg) {
    	 ToastUtils.showLong(this,msg);
     }


	public void showLiandong(AVIOCTRLDEFs.sDefenceAreaInfoType areaInfo) {
		
	}

	public void showEdit(AVIOCTRLDEFs.sDefenceAreaInfoType areaInfo) {
		
	}

	public void showDel(AVIOCTRLDEFs.sDefenceAreaInfoType areaInfo) {
		
	}

	public void showLiandong(AVIOCTRLDEFs.sSensorInfoType sensorInfo) {
		
	}

	public void showEdit(AVIOCTRLDEFs.sSensorInfoType sensorInfo) {
		
	}

	public void showDel(AVIOCTRLDEFs.sSensorInfoType sensorInfo) {
		
	}


}

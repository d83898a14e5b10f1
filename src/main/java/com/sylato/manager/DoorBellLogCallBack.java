/*
 * Singleton that forwards door-bell log results to the listener most recently passed to
 * setCallback and drops them when none is set. The listener is a static field, so each setCallback
 * replaces it for all callers, and passing null unregisters it.
 */
package com.sylato.manager;

import com.sylato.bean.DoorBellLog;
import com.sylato.manager.callbackif.DoorBellLogInterface;

public class DoorBellLogCallBack implements DoorBellLogInterface{
	private static DoorBellLogInterface mDoorBellLogInterface;
	private static DoorBellLogCallBack mDoorBellLogCallBack;
	private DoorBellLogCallBack(){
		
	}
	public static  DoorBellLogCallBack getInstance(){
		// Creating the instance under the class lock makes concurrent first calls get the same
		// object.
		synchronized(DoorBellLogCallBack.class){
			if(mDoorBellLogCallBack==null){
				mDoorBellLogCallBack = new DoorBellLogCallBack();
			}
			return mDoorBellLogCallBack;
		}
	}
	
	public void setCallback(DoorBellLogInterface mDoorBellLogInterface){
		DoorBellLogCallBack.mDoorBellLogInterface = mDoorBellLogInterface;
	}
	public DoorBellLogInterface getCallback(){
		if(mDoorBellLogInterface!=null){
			return mDoorBellLogInterface;
		}else{
			return null;
		}
	}
	@Override
	public void getDoorBellLog(boolean result,boolean isLast,
			DoorBellLog mDoorBellLog) {
		// Reading the listener once means the same reference is checked and then called.
		DoorBellLogInterface mDoorBellLogInterface = getCallback();
		if(mDoorBellLogInterface!=null){
			mDoorBellLogInterface.getDoorBellLog(result, isLast, mDoorBellLog);
		}
	}
	
}

/*
 * Singleton that relays the results of fingerprint-lock user operations (the user list, add, edit
 * and delete) to one registered listener. setCallback replaces the listener held in a static
 * field, so the last caller wins and null stops delivery. Each override reads the listener once
 * and drops the result when none is set.
 */
package com.sylato.manager;

import com.sylato.bean.FingerLockBean;
import com.sylato.manager.callbackif.FingerLockUserManagerInterface;

public class FingerLockUserManagerCallback implements FingerLockUserManagerInterface{
	/**
	 * Static, so every holder of the singleton shares and replaces the same listener.
	 */
	private static FingerLockUserManagerInterface mFingerLockUserManagerInterface;
	private static FingerLockUserManagerCallback mFingerLockUserManagerCallback;
	private FingerLockUserManagerCallback(){
		
	}
	public static FingerLockUserManagerCallback getInstance(){
		// The class lock keeps concurrent first calls from creating two instances.
		synchronized(FingerLockUserManagerCallback.class){
			if(mFingerLockUserManagerCallback==null){
				mFingerLockUserManagerCallback = new FingerLockUserManagerCallback();
			}
			return mFingerLockUserManagerCallback;
		}
	}
	public void setCallback(FingerLockUserManagerInterface callback){
		FingerLockUserManagerCallback.mFingerLockUserManagerInterface = callback;
	}
	public FingerLockUserManagerInterface getCallback(){
		if(mFingerLockUserManagerInterface!=null){
			return mFingerLockUserManagerInterface;
		}else{
			return null;
		}
	}
	@Override
	public void getFingerLockUsersList(boolean result,FingerLockBean fingerLockBean) {
		FingerLockUserManagerInterface callback = getCallback();
		if(callback!=null){
			callback.getFingerLockUsersList(result, fingerLockBean);
		}
	}

	@Override
	public void addFingerLockUser(boolean result,int userid) {
		FingerLockUserManagerInterface callback = getCallback();
		if(callback!=null){
			callback.addFingerLockUser(result,userid);
		}
	}
	@Override
	public void editFingerLockUser(boolean result) {
		FingerLockUserManagerInterface callback = getCallback();
		if(callback!=null){
			callback.editFingerLockUser(result);
		}
	}
	@Override
	public void delFingerLockUser(boolean result) {
		FingerLockUserManagerInterface callback = getCallback();
		if(callback!=null){
			callback.delFingerLockUser(result);
		}
	}

}

/*
 * Singleton that forwards the results of setting and reading privacy mode to the listener most
 * recently given to setCallback, and drops them when none is set. The listener is static, so each
 * setCallback replaces it for all callers.
 */
package com.sylato.manager;

import com.sylato.manager.callbackif.PrivacyModeInterface;

public class PrivacyModeCallback implements PrivacyModeInterface{
	private static PrivacyModeInterface mPrivacyModeInterface;
	private static PrivacyModeCallback mPrivacyModeCallback;
	private PrivacyModeCallback(){
		
	}
	public static PrivacyModeCallback getInstance(){
		// The class lock gives concurrent first calls the same instance.
		synchronized(PrivacyModeCallback.class){
			if(mPrivacyModeCallback==null){
				mPrivacyModeCallback = new PrivacyModeCallback();
			}
			return mPrivacyModeCallback;
		}
	}
	public void setCallback(PrivacyModeInterface callback){
		PrivacyModeCallback.mPrivacyModeInterface = callback;
	}
	public PrivacyModeInterface getCallback(){
		if(mPrivacyModeInterface!=null){
			return mPrivacyModeInterface;
		}else{
			return null;
		}
	}
	@Override
	public void setPrivateModeCallback(boolean result) {
		// Reading the listener once keeps the check and the call on the same reference.
		PrivacyModeInterface callback = getCallback();
		if(callback!=null){
			callback.setPrivateModeCallback(result);
		}
	}
	@Override
	public void getPrivateModeCallback(boolean result,int mode) {
		PrivacyModeInterface callback = getCallback();
		if(callback!=null){
			callback.getPrivateModeCallback(result, mode);
		}
	}
	
}

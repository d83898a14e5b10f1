/*
 * Registers device UIDs as push targets. Each UID becomes a Xiaomi push user account, and the
 * Xiaomi account list is copied into JPush tags. Door-bell UIDs are also kept in jpushPushTags and
 * subscribed as Firebase topics when googleserviceFlag is set. init must supply a Context first,
 * since every push call uses mContext. removeTag undoes the Firebase and Xiaomi registration and
 * asks the channel manager to delete a stored Huawei push token.
 */
package com.sylato.manager;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.sylato.UbiaApplication;
import com.sylato.util.LogHelper;
import com.sylato.util.PreferenceUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NotificationTagManager {
	private static NotificationTagManager mManager;
	// 标签集合
	private List<String> xiaomiPushTags = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Filled by addTag with door-bell UIDs and sent to JPush by addJpushTags.
	 */
	private List<String> jpushPushTags = Collections.synchronizedList(new ArrayList<String>());// 只有视频门铃会推送

	private Context mContext;
	int tagSequence = 0;

	private NotificationTagManager() {

	}

	/**
	 * Lazily creates one shared instance on first use.
	 */
	public static NotificationTagManager getInstance() {
		if (mManager == null) {
			mManager = new NotificationTagManager();
		}
		return mManager;
	}
	
	public void init(Context context){
		// Only the first Context is kept; later init calls leave it unchanged.
		if(mContext ==null)
			mContext = context;
	
	}
	

	/**
	 * Refreshes the Xiaomi account list, logs it and adds every entry as a JPush tag; the
	 * LinkedHashSet drops duplicates and keeps their order.
	 */
	public void listTags() {
		xiaomiPushTags = MiPushClient.getAllUserAccount(mContext);
		for (String xTag : xiaomiPushTags) {
			LogHelper.d("xiaomi UID::" + xTag);
		}

		Set<String> 	jpNewTags =new LinkedHashSet<String>();
		jpNewTags.addAll(xiaomiPushTags);	
		// tagSequence is the sequence number passed with each JPush call. getAllTags in addTag increments
		// it.
		JPushInterface.addTags(mContext, tagSequence, jpNewTags);
	}

	/**
	 * Sends the door-bell UIDs to JPush under the current sequence number.
	 */
	public void addJpushTags(){
		Set<String> 	jpNewTags =new LinkedHashSet<String>();
		jpNewTags.addAll(jpushPushTags);	
		JPushInterface.addTags(mContext, tagSequence, jpNewTags);
	}
	
	/**
	 * An unknown UID is registered with Xiaomi and the lists are re-synced. tagSequence++ passes
	 * the current value and then increments it: from 0, getAllTags gets 0 and later addTags calls
	 * use 1.
	 */
	public void addTag(String uid) {
		if (!xiaomiPushTags.contains(uid)) {
			LogHelper.d("注册小米 xiaomi 推送 注册 tag：" + uid);
			try {
				// Failures are swallowed so that listTags still runs.
				MiPushClient.setUserAccount(mContext, uid, null);
			} catch (Exception e) {

			}
			listTags();
		}

		// 显示jpush的所有tag

		JPushInterface.getAllTags(mContext, tagSequence++);
		
		// 为视频门铃的在jpush上注册tag
		try {
			// Exceptions from the door-bell check or the Firebase subscription are swallowed, so
			// this part never throws to the caller.
			if (CPPPPIPCChannelManagement.getInstance().isDoorBell(uid)) {
				// jpush为视频门铃添加Tag 直接注册
				if (!jpushPushTags.contains(uid)) {
					jpushPushTags.add(uid);
					LogHelper.d("注册 jpushPushTags.add tag：" + uid);
					
				}
				if(UbiaApplication.getInstance().googleserviceFlag)
					 FirebaseMessaging.getInstance().subscribeToTopic(uid);
				 // This log runs for every door-bell UID, even when the subscription above is
				 // skipped.
				 LogHelper.e("FirebaseMessaging", "FirebaseMessaging.subscribeToTopic  UID="+uid);
			}
		} catch (Exception e) {
		}
		
		

	}
	
	public void unbind(){
		MiPushClient.unregisterPush(mContext);
	}

	public void removeTag(String tag) {
		// Null or blank tags are ignored.
		if ((tag == null) || (tag.trim().equals(""))) {
			return;
		}

		try {
			if(UbiaApplication.getInstance().googleserviceFlag)
				 FirebaseMessaging.getInstance().unsubscribeFromTopic(tag);
			MiPushClient.unsetUserAccount(mContext, tag, null);
			// Removing the UID from the cache lets a later addTag register it again.
			xiaomiPushTags.remove(tag);

			Set<String> 	jpDeleteTags =new LinkedHashSet<String>();
			jpDeleteTags.add(tag);	
			
			//删除华为推送Token
			String token = PreferenceUtil.getInstance().getString("HWTOKEN");
			// A Huawei token is deleted only when a non-empty one is stored under "HWTOKEN".
			if(!token.equals("")){
				CPPPPIPCChannelManagement.getInstance().hwdelPushToken(tag, token);
			}
			
		} catch (Exception e) {
		}

	}

	/**
	 * Iterates backwards because removeTag removes entries from this same list; with [a, b, c],
	 * index 2 removes c, then 1 removes b, so the remaining indices stay valid.
	 */
	public void removeAllTags() {
		xiaomiPushTags = MiPushClient.getAllUserAccount(mContext);

		for (int i = xiaomiPushTags.size() - 1; i >= 0; i--) {
			removeTag(xiaomiPushTags.get(i));
		}

	}

}

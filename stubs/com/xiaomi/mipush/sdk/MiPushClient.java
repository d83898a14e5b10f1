// Stand-in for the Xiaomi push SDK (not available here): keeps the user accounts (device UIDs)
// the app registers for pushes.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
	private static final Set<String> accounts = new LinkedHashSet<String>();

	public static synchronized void setUserAccount(Context context, String account, String category) {
		accounts.add(account);
	}

	public static synchronized List<String> getAllUserAccount(Context context) {
		return new ArrayList<String>(accounts);
	}

	public static synchronized void unsetUserAccount(Context context, String account, String category) {
		accounts.remove(account);
	}

	/** Stops the pushes: the accounts are dropped. */
	public static synchronized void unregisterPush(Context context) {
		accounts.clear();
	}
}

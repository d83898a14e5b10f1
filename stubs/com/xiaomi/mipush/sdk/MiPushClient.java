// Stand-in for the Xiaomi push SDK (not available here): keeps the accounts this app is registered
// under, as the push service would.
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

	public static synchronized void unsetUserAccount(Context context, String account, String category) {
		accounts.remove(account);
	}

	public static synchronized List<String> getAllUserAccount(Context context) {
		return new ArrayList<String>(accounts);
	}

	/** Ends the registration: the accounts go with it. */
	public static synchronized void unregisterPush(Context context) {
		accounts.clear();
	}
}

// Stand-in for the Xiaomi push SDK (not available here): registers the app, keeps the user accounts
// (device UIDs) the app registers for pushes, and answers each command with a result broadcast to
// the app's PushMessageReceiver, as the SDK does.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {
	private static final Set<String> accounts = new LinkedHashSet<String>();

	/** Registers the app; the result comes as the command "register" with the registration id. */
	public static void registerPush(Context context, String appId, String appKey) {
		if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
			answer(context, "register", 70000001L, "invalid app id or key");
		} else {
			answer(context, "register", 0L, null, UUID.randomUUID().toString());
		}
	}

	public static synchronized void setUserAccount(Context context, String account, String category) {
		accounts.add(account);
		answer(context, "set-account", 0L, null, account);
	}

	public static synchronized List<String> getAllUserAccount(Context context) {
		return new ArrayList<String>(accounts);
	}

	public static synchronized void unsetUserAccount(Context context, String account, String category) {
		accounts.remove(account);
		answer(context, "unset-account", 0L, null, account);
	}

	/** Stops the pushes: the accounts are dropped. */
	public static synchronized void unregisterPush(Context context) {
		accounts.clear();
	}

	private static void answer(Context context, String command, long resultCode, String reason, String... arguments) {
		if (context == null) return;
		Intent intent = new Intent(PushMessageReceiver.ERROR).setPackage(context.getPackageName())
				.putExtra("command", command).putExtra("result_code", resultCode).putExtra("reason", reason)
				.putStringArrayListExtra("arguments", new ArrayList<String>(Arrays.asList(arguments)));
		context.sendBroadcast(intent);
	}
}

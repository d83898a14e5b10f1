// Stand-in for the Xiaomi push SDK (not available here): the receiver the SDK delivers to. A push
// comes as a broadcast to the app's package with the action RECEIVE_MESSAGE (extras user_account,
// title, content and notified: true when the SDK showed it and the user tapped it), MESSAGE_ARRIVED
// (a notification the SDK showed), or ERROR with a command result (extras command, arguments,
// result_code, reason), so a run can send one.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
	public static final String MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
	public static final String ERROR = "com.xiaomi.mipush.ERROR";

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (RECEIVE_MESSAGE.equals(intent.getAction())) {
			MiPushMessage message = new MiPushMessage(intent);
			if (message.isNotified()) {
				onNotificationMessageClicked(context, message);
			} else {
				onReceivePassThroughMessage(context, message);
			}
		} else if (MESSAGE_ARRIVED.equals(intent.getAction())) {
			onNotificationMessageArrived(context, new MiPushMessage(intent));
		} else if (ERROR.equals(intent.getAction())) {
			MiPushCommandMessage message = new MiPushCommandMessage(intent);
			onCommandResult(context, message);
			if ("register".equals(message.getCommand())) onReceiveRegisterResult(context, message);
		}
	}

	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
	}

	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
	}

	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
	}

	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}

	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
	}
}

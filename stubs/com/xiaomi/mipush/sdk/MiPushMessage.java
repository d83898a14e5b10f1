// Stand-in for the Xiaomi push SDK (not available here): one push as the SDK hands it to the app's
// receiver (see PushMessageReceiver for how it travels in the broadcast).
package com.xiaomi.mipush.sdk;

import android.content.Intent;

public class MiPushMessage {
	private final String userAccount;
	private final String title;
	private final String content;
	private final boolean notified;

	MiPushMessage(Intent intent) {
		userAccount = intent.getStringExtra("user_account");
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		notified = intent.getBooleanExtra("notified", false);
	}

	public String getUserAccount() {
		return userAccount;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	/** True for a push the SDK showed as a notification itself, false for a pass-through one. */
	public boolean isNotified() {
		return notified;
	}

	@Override
	public String toString() {
		return "MiPushMessage{userAccount=" + userAccount + ", title=" + title + ", content=" + content
				+ ", notified=" + notified + "}";
	}
}

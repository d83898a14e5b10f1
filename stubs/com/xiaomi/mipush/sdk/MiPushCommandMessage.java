// Stand-in for the Xiaomi push SDK (not available here): the result of a command the app gave the
// SDK (register, set-account, ...), as the SDK hands it to the app's receiver.
package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.List;

public class MiPushCommandMessage {
	private final String command;
	private final List<String> arguments;
	private final long resultCode;
	private final String reason;

	MiPushCommandMessage(Intent intent) {
		command = intent.getStringExtra("command");
		arguments = intent.getStringArrayListExtra("arguments");
		resultCode = intent.getLongExtra("result_code", -1);
		reason = intent.getStringExtra("reason");
	}

	public String getCommand() {
		return command;
	}

	public List<String> getCommandArguments() {
		return arguments;
	}

	public long getResultCode() {
		return resultCode;
	}

	public String getReason() {
		return reason;
	}
}

// Stand-in for the JPush SDK (not available here): keeps the tags this app is registered under.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
	private static final Set<String> tags = new LinkedHashSet<String>();

	/** Adds the tags; sequence numbers the request. */
	public static synchronized void addTags(Context context, int sequence, Set<String> newTags) {
		tags.addAll(newTags);
	}

	/** The service answers with the tags through a JPush receiver, which this app does not declare. */
	public static synchronized void getAllTags(Context context, int sequence) {
	}
}

// Stand-in for the JPush SDK (not available here): keeps the tags the app registers for pushes.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
	private static final Set<String> tags = new LinkedHashSet<String>();

	public static synchronized void addTags(Context context, int sequence, Set<String> newTags) {
		tags.addAll(newTags);
	}

	/** The SDK answers asynchronously through its receiver; the stand-in keeps the tags only. */
	public static synchronized Set<String> getAllTags(Context context, int sequence) {
		return new LinkedHashSet<String>(tags);
	}
}

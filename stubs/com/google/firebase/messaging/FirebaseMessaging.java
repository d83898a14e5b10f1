// Stand-in for Firebase Cloud Messaging (not available here): keeps the topics this app follows.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
	private static final FirebaseMessaging instance = new FirebaseMessaging();
	private final Set<String> topics = new LinkedHashSet<String>();

	public static FirebaseMessaging getInstance() {
		return instance;
	}

	public synchronized void subscribeToTopic(String topic) {
		topics.add(topic);
	}

	public synchronized void unsubscribeFromTopic(String topic) {
		topics.remove(topic);
	}
}

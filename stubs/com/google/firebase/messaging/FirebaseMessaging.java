/*
 * Stand-in for Firebase Messaging's topic calls (not served for the support library generation).
 * No server is told: the subscribed topics are kept in memory and each change is logged under the
 * tag "FirebaseMessaging".
 */
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;
    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        topics.add(checkTopic(topic));
        Log.i(TAG, "subscribed to " + topic + ", topics " + topics);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(checkTopic(topic));
        Log.i(TAG, "unsubscribed from " + topic + ", topics " + topics);
    }

    /** Topic names are [a-zA-Z0-9-_.~%]{1,900}, with or without a "/topics/" prefix. */
    private static String checkTopic(String topic) {
        String name = topic != null && topic.startsWith("/topics/") ? topic.substring(8) : topic;
        if (name == null || !name.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic
                    + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}");
        }
        return name;
    }
}

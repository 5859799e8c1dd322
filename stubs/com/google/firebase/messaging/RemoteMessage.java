/*
 * Stand-in for Firebase Messaging's RemoteMessage: a push message as the service receives it in an
 * intent's extras. getData() holds the message's own key/value pairs (the extras that are not the
 * transport's "google."/"gcm." keys, "from", "collapse_key" or "message_type").
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;
    private final String messageId;

    public RemoteMessage(Bundle extras) {
        Map<String, String> values = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("collapse_key") && !key.equals("message_type")) {
                values.put(key, (String) value);
            }
        }
        data = Collections.unmodifiableMap(values);
        String id = extras.getString("google.message_id");
        messageId = id != null ? id : extras.getString("message_id");
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getMessageId() {
        return messageId;
    }
}

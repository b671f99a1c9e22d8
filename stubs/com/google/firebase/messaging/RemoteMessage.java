/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which is not
 * served here. In the real library Google Play services receives a push from Firebase and starts
 * the app's FirebaseMessagingService with an intent whose extras are the message; the service
 * turns them into a RemoteMessage and calls onMessageReceived. This one does the same with any
 * intent that reaches the service (for example from a test, or adb am startservice); nothing is
 * received from the network. Only the members that the app calls or overrides.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A push message, made from the extras of the intent that delivered it. */
public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
    }

    /**
     * The message's data payload: every string extra except the transport's own keys (those
     * starting with "google." or "gcm.", and from, message_type, collapse_key).
     */
    public synchronized Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !isReserved(key)) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    private static boolean isReserved(String key) {
        return key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                || key.equals("message_type") || key.equals("collapse_key");
    }
}

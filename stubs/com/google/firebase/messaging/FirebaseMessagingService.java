/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which is not
 * served here. In the real library Google Play services receives a push from Firebase and starts
 * the app's FirebaseMessagingService with an intent whose extras are the message; the service
 * turns them into a RemoteMessage and calls onMessageReceived. This one does the same with any
 * intent that reaches the service (for example from a test, or adb am startservice); nothing is
 * received from the network. Only the members that the app calls or overrides.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Each start intent with the action {@link #ACTION_RECEIVE} (or {@link #ACTION_MESSAGING_EVENT})
 * is one message: its extras become a RemoteMessage that is passed to onMessageReceived on the
 * calling (main) thread, then the start is stopped.
 */
public class FirebaseMessagingService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && (ACTION_RECEIVE.equals(intent.getAction())
                    || ACTION_MESSAGING_EVENT.equals(intent.getAction()))) {
                // onMessageReceived runs here on the thread that called onStartCommand, the main
                // thread, whereas the real service calls it on a background thread.
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } else if (intent != null) {
                Log.w("FirebaseMessaging", "Unknown intent action: " + intent.getAction());
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

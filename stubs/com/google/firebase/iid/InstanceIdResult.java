/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which is not served here.
 * The real library registers the app install with Firebase and hands out an id and a push token
 * for it. This one makes them on this machine: a random id and token, made once per install and
 * kept in the app's SharedPreferences, so they stay the same until the app data is cleared.
 * Only the members that the app calls.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}

/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served
 * here. The real library batches events and user properties and uploads them to Google's
 * analytics backend. This one keeps every call in memory, in order, and writes it to the log;
 * nothing leaves the machine. Only the members that the app calls, plus getLoggedEvents() and
 * getUserProperties() for tests.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private static Context instanceContext;

    /** One logged event: its name and a copy of its parameters (null when none were given). */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private final List<Event> events = new ArrayList<>();
    private final Map<String, String> userProperties = new LinkedHashMap<>();
    private String userId;

    private FirebaseAnalytics() {
    }

    /** One instance per application (a new application, as in each Robolectric test, starts afresh). */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new instance, with no events, properties or user id, is made whenever the application
        // context changes, whereas the real SDK keeps one instance for the whole process.
        if (instance == null || instanceContext != app) {
            instance = new FirebaseAnalytics();
            instanceContext = app;
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Every event name and bundle is recorded as given, whereas the real SDK drops events with
        // reserved or invalid names and limits how many parameters it keeps.
        Bundle copy = params == null ? null : new Bundle(params);
        synchronized (this) {
            events.add(new Event(name, copy));
        }
        Log.i(TAG, "event " + name + (copy == null ? "" : " " + copy));
    }

    public synchronized void setUserId(String id) {
        userId = id;
        Log.i(TAG, "user id " + id);
    }

    /** A null value removes the property, as in the real SDK. */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.i(TAG, "user property " + name + "=" + value);
    }

    /** A null class override means the activity's own class name. */
    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        String screenClass = screenClassOverride != null ? screenClassOverride
                : activity == null ? null : activity.getClass().getName();
        events.add(new Event("screen_view", screenBundle(screenName, screenClass)));
        Log.i(TAG, "screen " + screenName + " (" + screenClass + ")");
    }

    /** Clears the user id, the user properties and the recorded events. */
    public synchronized void resetAnalyticsData() {
        userId = null;
        userProperties.clear();
        events.clear();
        Log.i(TAG, "analytics data reset");
    }

    private static Bundle screenBundle(String screenName, String screenClass) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", screenClass);
        return bundle;
    }

    /** For tests: the events logged so far (including screen_view for setCurrentScreen), oldest first. */
    public static synchronized List<Event> getLoggedEvents() {
        if (instance == null) {
            return Collections.emptyList();
        }
        synchronized (instance) {
            return new ArrayList<>(instance.events);
        }
    }

    /** For tests: the user properties and user id (under "user_id") currently set. */
    public static synchronized Map<String, String> getUserProperties() {
        Map<String, String> result = new LinkedHashMap<>();
        if (instance != null) {
            synchronized (instance) {
                result.putAll(instance.userProperties);
                if (instance.userId != null) {
                    result.put("user_id", instance.userId);
                }
            }
        }
        return result;
    }
}

/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which is not served here.
 * The real library registers the app install with Firebase and hands out an id and a push token
 * for it. This one makes them on this machine: a random id and token, made once per install and
 * kept in the app's SharedPreferences, so they stay the same until the app data is cleared.
 * Only the members that the app calls.
 */
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_ID = "id";
    private static final String KEY_TOKEN = "token";

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /**
     * The instance for the running application (found through the platform, as the real SDK finds
     * its default app); throws IllegalStateException when there is none yet, as the real one does.
     */
    public static FirebaseInstanceId getInstance() {
        Application app = currentApplication();
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return new FirebaseInstanceId(app);
    }

    /** Completes at once with this install's id and token, making them the first time. */
    public Task<InstanceIdResult> getInstanceId() {
        try {
            // The task is already complete when returned, whereas the real one finishes only after
            // the install is registered.
            return Tasks.<InstanceIdResult>forResult(load());
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    private Result load() {
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_ID, null);
            String token = prefs.getString(KEY_TOKEN, null);
            if (id == null || token == null) {
                String uuid = UUID.randomUUID().toString().replace("-", "");
                id = uuid.substring(0, 11);
                token = id + ":" + uuid + UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_ID, id).putString(KEY_TOKEN, token).commit();
            }
            return new Result(id, token);
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static final class Result implements InstanceIdResult {
        private final String id;
        private final String token;

        Result(String id, String token) {
            this.id = id;
            this.token = token;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getToken() {
            return token;
        }
    }
}

/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, the RxJava 2 flavour), which is
 * not served here. Like the real library it asks the platform for runtime permissions and turns
 * the answer into an Observable: permissions already granted give true at once, otherwise a small
 * headless support fragment asks through the platform's permission request and emits whether
 * all were granted when the answer comes back. Only the members that the app calls.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Works with a support FragmentActivity (the headless fragment is a support fragment). Each
 * subscription to {@link #request} checks and, if needed, asks again.
 */
public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("RxPermissions needs a support FragmentActivity, got " + activity);
        }
        this.activity = (FragmentActivity) activity;
    }

    /** Emits one value, true when every permission is granted, then completes. */
    public Observable<Boolean> request(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                final List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                // Below API 23 this emits false when any permission is not granted, whereas the
                // real library emits true on those versions without checking.
                if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
                    // Before Android 6 permissions are granted at install and cannot be asked for.
                    emitter.onNext(missing.isEmpty());
                    emitter.onComplete();
                    return;
                }
                Runnable ask = new Runnable() {
                    @Override
                    public void run() {
                        fragment().request(missing.toArray(new String[0]), emitter);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ask.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(ask);
                }
            }
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            try {
                manager.executePendingTransactions();
            } catch (IllegalStateException alreadyExecuting) {
                // Added when the running transactions finish; the fragment asks once it is created.
            }
        }
        return fragment;
    }
}

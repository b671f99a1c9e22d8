/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, the RxJava 2 flavour), which is
 * not served here. Like the real library it asks the platform for runtime permissions and turns
 * the answer into an Observable: permissions already granted give true at once, otherwise a small
 * headless support fragment asks through the platform's permission request and emits whether
 * all were granted when the answer comes back. Only the members that the app calls.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;

/** Headless fragment that asks for permissions and answers the waiting emitters. */
public class RxPermissionsFragment extends Fragment {
    private final SparseArray<ObservableEmitter<Boolean>> waiting = new SparseArray<>();
    private final List<Queued> queued = new ArrayList<>();
    private int nextRequestCode = 1;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Queued> requests = new ArrayList<>(queued);
        queued.clear();
        for (Queued request : requests) {
            request(request.permissions, request.emitter);
        }
    }

    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        if (!isAdded()) {
            queued.add(new Queued(permissions, emitter));
            return;
        }
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode >= 0xffff ? 1 : nextRequestCode + 1;
        waiting.put(requestCode, emitter);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ObservableEmitter<Boolean> emitter = waiting.get(requestCode);
        if (emitter == null) {
            return;
        }
        waiting.remove(requestCode);
        // An empty answer means the request was interrupted: nothing was granted.
        boolean granted = grantResults.length > 0 && grantResults.length == permissions.length;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        emitter.onNext(granted);
        emitter.onComplete();
    }

    /** A request made before the fragment was created. */
    private static final class Queued {
        final String[] permissions;
        final ObservableEmitter<Boolean> emitter;

        Queued(String[] permissions, ObservableEmitter<Boolean> emitter) {
            this.permissions = permissions;
            this.emitter = emitter;
        }
    }
}

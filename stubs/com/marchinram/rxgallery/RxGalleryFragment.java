/*
 * Stand-in for RxGallery (com.marchinram:rxgallery), which is not served here. Like the real
 * library it lets the user pick media through the platform's own picker: a small headless
 * support fragment starts the system picker intent for a result and hands the chosen content Uris
 * back as an Rx value. Only the members that the app calls.
 */
package com.marchinram.rxgallery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.MaybeEmitter;

/** Headless fragment that starts the picker for a result and answers the waiting emitter. */
public class RxGalleryFragment extends Fragment {
    private final SparseArray<MaybeEmitter<List<Uri>>> waiting = new SparseArray<>();
    private final List<Queued> queued = new ArrayList<>();
    private int nextRequestCode = 1;

    public RxGalleryFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Queued> requests = new ArrayList<>(queued);
        queued.clear();
        for (Queued request : requests) {
            start(request.intent, request.emitter);
        }
    }

    void start(Intent intent, MaybeEmitter<List<Uri>> emitter) {
        if (!isAdded()) {
            queued.add(new Queued(intent, emitter));
            return;
        }
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode >= 0xffff ? 1 : nextRequestCode + 1;
        waiting.put(requestCode, emitter);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            waiting.remove(requestCode);
            emitter.onError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MaybeEmitter<List<Uri>> emitter = waiting.get(requestCode);
        if (emitter == null) {
            return;
        }
        waiting.remove(requestCode);
        List<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            emitter.onComplete();
        } else {
            emitter.onSuccess(uris);
        }
    }

    /** A picker start asked for before the fragment was created. */
    private static final class Queued {
        final Intent intent;
        final MaybeEmitter<List<Uri>> emitter;

        Queued(Intent intent, MaybeEmitter<List<Uri>> emitter) {
            this.intent = intent;
            this.emitter = emitter;
        }
    }
}

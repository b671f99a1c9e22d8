/*
 * Stand-in for RxGallery (com.marchinram:rxgallery), which is not served here. Like the real
 * library it lets the user pick media through the platform's own picker: a small headless
 * support fragment starts the system picker intent for a result and hands the chosen content Uris
 * back as an Rx value. Only the members that the app calls.
 */
package com.marchinram.rxgallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

public final class RxGallery {
    static final String TAG = "RxGallery";

    public enum MimeType {
        IMAGE("image/*");

        final String type;

        MimeType(String type) {
            this.type = type;
        }
    }

    private RxGallery() {
    }

    /**
     * On subscription starts the system picker (Intent.ACTION_GET_CONTENT, openable content of the
     * one given type, the app's only use, or of any type; several at once when multiSelect) from a
     * support FragmentActivity. Emits the
     * picked Uris (never an empty list); completes without a value when the user backs out.
     */
    public static Maybe<List<Uri>> gallery(final Activity activity, final boolean multiSelect, final MimeType... mimeTypes) {
        return Maybe.create(new MaybeOnSubscribe<List<Uri>>() {
            @Override
            public void subscribe(final MaybeEmitter<List<Uri>> emitter) {
                if (!(activity instanceof FragmentActivity)) {
                    emitter.onError(new IllegalArgumentException("RxGallery needs a support FragmentActivity, got " + activity));
                    return;
                }
                final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
                intent.setType(mimeTypes.length == 1 ? mimeTypes[0].type : "*/*");
                Runnable start = new Runnable() {
                    @Override
                    public void run() {
                        fragment((FragmentActivity) activity).start(intent, emitter);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    start.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(start);
                }
            }
        });
    }

    private static RxGalleryFragment fragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxGalleryFragment fragment = (RxGalleryFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxGalleryFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            try {
                manager.executePendingTransactions();
            } catch (IllegalStateException alreadyExecuting) {
                // Added when the running transactions finish; the fragment starts the picker once it is created.
            }
        }
        return fragment;
    }
}

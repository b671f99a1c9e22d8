/*
 * Static factory for GlideRequests: each overload passes its context, activity or fragment to
 * Glide.with and casts the RequestManager it returns.
 */
package com.altarel.plantsnapp.presentation.inject.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Entry point that mirrors {@link Glide#with} but hands back GlideRequests, so chains start with
 * the narrowed GlideRequest types.
 */
public final class GlideApp {
    /**
     * Private and empty, so the class cannot be instantiated.
     */
    private GlideApp() {
    }

    // The casts hold because GeneratedRequestManagerFactory builds every RequestManager as a
    // GlideRequests.
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}

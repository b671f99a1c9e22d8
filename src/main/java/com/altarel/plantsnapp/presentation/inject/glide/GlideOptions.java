/*
 * Request options whose every setter returns GlideOptions rather than RequestOptions, so a chain
 * of option calls keeps the subclass type. GlideRequest relies on this to store the result
 * straight back into its options without another conversion. Each method only delegates to the
 * parent and narrows the result, and no state of its own is added.
 */
package com.altarel.plantsnapp.presentation.inject.glide;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions subclass whose overrides narrow return types to GlideOptions, so GlideRequest can
 * keep its options as GlideOptions through every call.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    // Each cast holds because RequestOptions returns either this instance or a clone of it, and a
    // clone keeps the runtime class.

    @Override
    @NonNull
    @CheckResult
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The strategy picks whether the source data, the decoded resource, both or neither are
        // written to the disk cache.
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions priority(@NonNull Priority priority) {
        // Priority orders this load against other pending loads.
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions placeholder(@DrawableRes int resourceId) {
        // The placeholder drawable is shown while the load is in progress.
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions fallback(@DrawableRes int resourceId) {
        // The fallback drawable is shown when the model passed to load is null.
        return (GlideOptions) super.fallback(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions error(@DrawableRes int resourceId) {
        // The error drawable is shown when the load fails.
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions skipMemoryCache(boolean skip) {
        // When skip is true, the result is neither read from nor written to the in-memory cache.
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions centerCrop() {
        // Scales the image to fill the target and crops the overflow.
        return (GlideOptions) super.centerCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions circleCrop() {
        // Crops the image to a circle inscribed in the target.
        return (GlideOptions) super.circleCrop();
    }

    @Override
    @SafeVarargs
    @SuppressWarnings("varargs")
    @NonNull
    @CheckResult
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // The method is final because Java allows @SafeVarargs only on methods that cannot be
        // overridden.
        return (GlideOptions) super.transforms(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull RequestOptions other) {
        // Copies the settings of other onto these options. GlideRequest uses this to move a plain
        // RequestOptions onto a new GlideOptions.
        return (GlideOptions) super.apply(other);
    }
}

/*
 * Narrows the return types of Glide's RequestManager so every load, as-type and download call
 * hands back a GlideRequest instead of a plain RequestBuilder, letting callers chain GlideRequest
 * and GlideOptions methods without casting. The constructor passes everything to RequestManager,
 * and the as method is the one place that creates GlideRequest objects. The typed overrides rely
 * on the superclass routing its builders through as, which is what makes their downcasts hold.
 * Options stored on this manager are kept as GlideOptions by setRequestOptions.
 */
package com.altarel.plantsnapp.presentation.inject.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // RequestManager builds its typed requests through this factory, so the casts in asBitmap,
        // asGif, asDrawable, the load overloads and the download methods hold only while this
        // returns a GlideRequest; glide and context are inherited fields.
        return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
    }

    // Wraps plain options in GlideOptions so generated extensions stay available
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            // apply copies the settings of toSet onto a fresh GlideOptions, so the stored options
            // are that new GlideOptions and not the instance the caller passed.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    @Override
    public GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
        // The superclass returns itself typed as RequestManager; the cast restores GlideRequests
        // so chained calls keep the narrower API.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public GlideRequests setDefaultRequestOptions(RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        // RequestManager builds this through as(Bitmap.class), so the object is the GlideRequest
        // from the factory above and the cast only restates its type; asGif and asDrawable follow
        // the same path.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    @CheckResult
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    @CheckResult
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    @Deprecated
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable URL url) {
        // The deprecated URL overload is still narrowed, so even URL models come back as a
        // GlideRequest of Drawable.
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Object model) {
        // Catches any model type without its own overload; like the typed overloads it starts a
        // Drawable request.
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    @CheckResult
    public GlideRequest<File> downloadOnly() {
        // The download methods produce File requests, so the loaded result is a file rather than a
        // decoded image.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @Override
    @CheckResult
    public GlideRequest<File> download(@Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @Override
    @CheckResult
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }
}

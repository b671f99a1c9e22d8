/*
 * Extension functions that start Glide requests through GlideApp, bound to the view's context, and
 * load the result into the receiving ImageView. Each one picks the decode type, scaling or corner
 * transformation, fallback and error images, cross-fade length and priority. The Context function
 * only preloads a URL into Glide's caches and attaches no view. The file loaders and the avatar
 * loader clear the view's current request before starting a new one. disableDiskCache is a chain
 * step that loadRoundedAvatar uses to turn caching off only when loading a file.
 */
package com.altarel.plantsnapp.presentation.util.ext

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.glide.GlideApp
import com.altarel.plantsnapp.presentation.inject.glide.GlideRequest
import com.altarel.plantsnapp.presentation.util.glide.transformation.RoundedCornersTransformation
import java.io.File

inline fun Context.fetchImage(
    url: String?,
    priority: Priority = Priority.NORMAL
) {
    // A null url returns early, so no request is made at all. The ImageView loaders instead pass
    // null on to Glide.
    if (url == null) return
    // preload() runs the request with no target, so the decoded result lands only in Glide's
    // caches.
    GlideApp.with(this).load(url).priority(priority).preload()
}

inline fun ImageView.loadImageByUrl(path: String?) {
    // asBitmap makes the result a Bitmap, so no drawable cross-fade is set. centerCrop fills the
    // view and cuts off the overflow.
    GlideApp.with(context)
        .asBitmap()
        .load(path)
        .centerCrop()
        .priority(Priority.IMMEDIATE)
        .into(this)
}

/**
 * fitCenter scales the whole image to fit inside the view without cropping, which can leave empty
 * bands.
 */
inline fun ImageView.loadImageByUrlFit(path: String?) {
    GlideApp.with(context)
        .asBitmap()
        .load(path)
        .fitCenter()
        .priority(Priority.IMMEDIATE)
        .into(this)
}

/**
 * The fallback image shows when path is null and the error image when the load fails. Both use the
 * same category drawable, and a 300 ms cross-fade runs on success.
 */
inline fun ImageView.loadCategoryImageByUrl(path: String?) {
    GlideApp.with(context)
        .load(path)
        .centerCrop()
        .fallback(R.drawable.ic_category_fallback)
        .error(R.drawable.ic_category_fallback)
        .transition(DrawableTransitionOptions.withCrossFade(300))
        .priority(Priority.IMMEDIATE)
        .into(this)
}

/**
 * Uses the same options as loadCategoryImageByUrl.
 */
inline fun ImageView.loadPlantDetailImageByUrl(path: String?) {
    GlideApp.with(context)
        .load(path)
        .centerCrop()
        .fallback(R.drawable.ic_category_fallback)
        .error(R.drawable.ic_category_fallback)
        .transition(DrawableTransitionOptions.withCrossFade(300))
        .priority(Priority.IMMEDIATE)
        .into(this)
}

fun ImageView.loadImageFile(file : File?) {
    // Clears the view's current request and image before the new load starts.
    GlideApp.with(context).clear(this)
    GlideApp.with(context)
        .load(file)
        .transforms(CenterCrop())
        .fallback(R.drawable.ic_category_fallback)
        .error(R.drawable.ic_category_fallback)
        .transition(DrawableTransitionOptions.withCrossFade(300))
        .priority(Priority.IMMEDIATE)
        .into(this)
}

/**
 * The resource id may be null and is passed straight to Glide. No fallback or error image is set
 * here.
 */
inline fun ImageView.loadImageByRes(resId: Int?) {
    GlideApp.with(context)
        .asBitmap()
        .load(resId)
        .fitCenter()
        .priority(Priority.IMMEDIATE)
        .into(this)
}

inline fun ImageView.loadBitmap(bitmap: Bitmap) {
    GlideApp.with(context)
        .load(bitmap)
        .centerCrop()
        .priority(Priority.IMMEDIATE)
        .into(this)
}

fun ImageView.loadFitImageByUrl(path: String?) {
    GlideApp.with(context)
        .load(path)
        .fitCenter()
        .transition(DrawableTransitionOptions.withCrossFade(300))
        .priority(Priority.IMMEDIATE)
        .into(this)
}

/**
 * Loads a care type icon, falling back to the pruning icon;
 */
fun ImageView.loadCareIcon(path: String?) {
    // A null path shows the fallback and a failed load shows the error image. Both use the same
    // pruning drawable.
    GlideApp.with(context)
        .load(path)
        .fitCenter()
        .transition(DrawableTransitionOptions.withCrossFade(300))
        .fallback(R.drawable.ic_detail_pruning)
        .error(R.drawable.ic_detail_pruning)
        .priority(Priority.IMMEDIATE)
        .into(this)
}

/**
 * Loads a product image with a gray placeholder and the category fallback;
 */
fun ImageView.loadProductImageByUrl(path: String?) {
    // The gray color placeholder shows while the request runs. It is then replaced by the image or
    // by the category fallback or error drawable.
    GlideApp.with(context)
        .load(path)
        .fitCenter()
        .transition(DrawableTransitionOptions.withCrossFade(300))
        .placeholder(R.color.gray_f5)
        .fallback(R.drawable.ic_category_fallback)
        .error(R.drawable.ic_category_fallback)
        .priority(Priority.IMMEDIATE)
        .into(this)
}

fun ImageView.loadImageByUrlWithCircleCrop(path: String?) {
    // circleCrop cuts the image to a circle. The cross-fade is 500 ms, longer than the 300 ms used
    // by the square loaders.
    GlideApp.with(context)
        .load(path)
        .circleCrop()
        .transition(DrawableTransitionOptions.withCrossFade(500))
        .priority(Priority.IMMEDIATE)
        .into(this)
}

fun ImageView.loadCirclePlantImage(path: String?) {
    GlideApp.with(context)
        .load(path)
        .circleCrop()
        .fallback(R.drawable.ic_plant_fallback)
        .error(R.drawable.ic_plant_fallback)
        .transition(DrawableTransitionOptions.withCrossFade(500))
        .priority(Priority.IMMEDIATE)
        .into(this)
}

fun ImageView.loadRoundedImage(
    path: String?,
    radius: Int,
    cornerType: RoundedCornersTransformation.CornerType
) {
    // Transformations run in the listed order, so the corners chosen by cornerType are rounded by
    // radius pixels on the already center-cropped bitmap. The same drawable serves as placeholder
    // and error image.
    GlideApp.with(context)
        .asBitmap()
        .load(path)
        .error(R.drawable.ic_image_placeholder)
        .placeholder(R.drawable.ic_image_placeholder)
        .transforms(
            CenterCrop(),
            RoundedCornersTransformation(radiusPx = radius, cornerType = cornerType)
        )
        .priority(Priority.IMMEDIATE)
        .into(this)
}

inline fun ImageView.loadBottomRoundedImage(path: String?, radius: Int) {
    GlideApp.with(context)
        .asBitmap()
        .load(path)
        .transforms(
            CenterCrop(),
            RoundedCornersTransformation(
                radiusPx = radius,
                cornerType = RoundedCornersTransformation.CornerType.BOTTOM
            )
        )
        .priority(Priority.IMMEDIATE)
        .into(this)
}

inline fun ImageView.loadFullRoundedImage(
    path: String?,
    radius: Int
) {
    // The crop runs first, then the TOP rounding and then the BOTTOM rounding, each applied to the
    // previous output with the same radius.
    GlideApp.with(context)
        .asBitmap()
        .load(path)
        .transforms(
            CenterCrop(),
            RoundedCornersTransformation(
                radiusPx = radius,
                cornerType = RoundedCornersTransformation.CornerType.TOP
            ),
            RoundedCornersTransformation(
                radiusPx = radius,
                cornerType = RoundedCornersTransformation.CornerType.BOTTOM
            )
        )
        .priority(Priority.IMMEDIATE)
        .into(this)
}

inline fun ImageView.loadImageFromFile(file: File?) {
    // Clears the view before loading, as in loadImageFile.
    GlideApp.with(context)
        .clear(this)
    GlideApp.with(context)
        .load(file)
        .transforms(CenterCrop())
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .into(this)
}

inline fun ImageView.loadImageFromResources(resId: Int?) {
    // No priority is set, so Glide's default applies.
    GlideApp.with(context)
        .load(resId)
        .transforms(CenterCrop())
        .into(this)
}

inline fun ImageView.loadImageCircleCrop(resId: Int?) {
    GlideApp.with(context)
        .load(resId)
        .circleCrop()
        .transition(DrawableTransitionOptions.withCrossFade(500))
        .priority(Priority.IMMEDIATE)
        .into(this)
}

inline fun ImageView.loadRoundedImageFromFile(
    path: File?,
    radius: Int,
    cornerType: RoundedCornersTransformation.CornerType
) {
    // Clears the view before starting the new request.
    GlideApp.with(context)
        .clear(this)
    GlideApp.with(context)
        .load(path)
        .transforms(
            CenterCrop(),
            RoundedCornersTransformation(radiusPx = radius, cornerType = cornerType)
        )
        .priority(Priority.IMMEDIATE)
        .into(this)
}

inline fun ImageView.loadRoundedAvatar(file: File? = null, url: String? = null) {
    GlideApp
        .with(context)
        .clear(this)

    GlideApp
        .with(context)
        .load(file ?: url)
        .circleCrop()
        .placeholder(R.drawable.ic_avatar_placeholder)
        .disableDiskCache(isDiskCacheStrategyDisable = file != null)
        .priority(Priority.IMMEDIATE)
        .transition(DrawableTransitionOptions.withCrossFade(300))
        .into(this)
}

/**
 * When the flag is true, sets DiskCacheStrategy.NONE and skips the memory cache. When it is false,
 * returns the same request unchanged, so the call can sit in any chain.
 */
fun <TranscodeType : Any> GlideRequest<TranscodeType>.disableDiskCache(isDiskCacheStrategyDisable: Boolean): GlideRequest<TranscodeType> =
    if (isDiskCacheStrategyDisable) {
        diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
    } else {
        this
    }

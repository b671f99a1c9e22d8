/*
 * A Glide transformation that scales the bitmap to cover the output size and draws it through one
 * matrix into a pooled bitmap of exactly that size. equals, hashCode and the disk cache key all
 * depend on both fractions, so instances with the same fractions share cached results.
 */
package com.altarel.plantsnapp.presentation.util.glide.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest
import kotlin.math.roundToInt

/**
 * Scales like a center crop so the bitmap fills the target, but places the crop window by the
 * given fractions of the overflow: 0 keeps the left/top edge, 0.5 the center, 1 the right/bottom
 * edge.
 */
class PositionedCropTransformation(
    private val xPercentage: Float,
    private val yPercentage: Float
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // When the sizes already match, the input is returned as is, without a pooled copy.
        if (toTransform.width == outWidth && toTransform.height == outHeight) return toTransform

        // The larger of the two ratios fills the target; the other side overflows and is cropped.
        val scale: Float
        var dx = 0f
        var dy = 0f
        // Compares aspect ratios by cross-multiplying instead of dividing. For a 200x100 source
        // into 100x100: 20000 > 10000, so scale = 1, and with xPercentage 0.5, dx = (100 - 200) ×
        // 0.5 = -50, cutting 50 pixels off each side. Equal ratios take the else branch, where dy
        // comes out 0.
        if (toTransform.width * outHeight > outWidth * toTransform.height) {
            scale = outHeight.toFloat() / toTransform.height
            dx = (outWidth - toTransform.width * scale) * xPercentage
        } else {
            scale = outWidth.toFloat() / toTransform.width
            dy = (outHeight - toTransform.height * scale) * yPercentage
        }
        val matrix = Matrix().apply {
            setScale(scale, scale)
            // Whole-pixel offsets keep the edges sharp; the offsets are negative, so they are
            // rounded rather than truncated.
            postTranslate(dx.roundToInt().toFloat(), dy.roundToInt().toFloat())
        }

        // A source whose config is null is drawn into ARGB_8888.
        val bitmap = pool.get(outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        // Copies the source's alpha flag to the pooled bitmap.
        TransformationUtils.setAlpha(toTransform, bitmap)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(toTransform, matrix, Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG))
        canvas.setBitmap(null)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID(xPercentage=$xPercentage, yPercentage=$yPercentage)".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?) =
        other is PositionedCropTransformation &&
                other.xPercentage == xPercentage &&
                other.yPercentage == yPercentage

    override fun hashCode() = (ID.hashCode() * 31 + xPercentage.hashCode()) * 31 + yPercentage.hashCode()

    companion object {
        private const val ID = "com.altarel.plantsnapp.presentation.util.glide.transformation.PositionedCropTransformation"
    }
}

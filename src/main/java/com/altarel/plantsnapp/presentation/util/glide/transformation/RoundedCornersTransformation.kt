/*
 * Draws the whole source, as a bitmap shader, through one rounded rectangle into a pooled
 * ARGB_8888 bitmap the size of the source; outWidth and outHeight are not used. The shader is not
 * moved, so each output pixel takes the source pixel at the same place. Cache identity depends on
 * the radius and the corner type.
 */
package com.altarel.plantsnapp.presentation.util.glide.transformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the corners picked by [cornerType] with [radiusPx] and leaves the other corners square.
 * The output keeps the size of the incoming bitmap, so crop it to the target size first.
 */
class RoundedCornersTransformation(
    private val radiusPx: Int,
    private val cornerType: CornerType
) : BitmapTransformation() {

    enum class CornerType {
        ALL,
        TOP,
        BOTTOM
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The rounded corners are transparent, so the result needs an alpha channel whatever the
        // source config is.
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            // CLAMP matters only outside the source's bounds, which the same-sized canvas never
            // reaches.
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val canvas = Canvas(bitmap)
        canvas.drawRoundRect(roundedRect(width.toFloat(), height.toFloat()), radiusPx.toFloat(), radiusPx.toFloat(), paint)
        // Detaches the pooled bitmap, so the canvas holds no reference to it once it is reused.
        canvas.setBitmap(null)
        return bitmap
    }

    /**
     * The corners that stay square are pushed a radius beyond the bitmap, where the canvas cuts
     * them off, so every pixel is drawn exactly once.
     */
    private fun roundedRect(width: Float, height: Float): RectF {
        val radius = radiusPx.toFloat()
        // Take radius 16 on a 100x50 bitmap with TOP: the rectangle is RectF(0, 0, 100, 66). The
        // bottom corners curve between y 50 and 66, all beyond the 50-pixel canvas, so the bottom
        // edge stays square. A radius of 0 gives square corners everywhere.
        return when (cornerType) {
            CornerType.ALL -> RectF(0f, 0f, width, height)
            CornerType.TOP -> RectF(0f, 0f, width, height + radius)
            CornerType.BOTTOM -> RectF(0f, -radius, width, height)
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // cornerType prints as its enum name, so renaming a constant changes the disk key;
        // hashCode uses the ordinal, so reordering the constants changes only the in-memory hash.
        messageDigest.update("$ID(radiusPx=$radiusPx, cornerType=$cornerType)".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?) =
        other is RoundedCornersTransformation &&
                other.radiusPx == radiusPx &&
                other.cornerType == cornerType

    override fun hashCode() = (ID.hashCode() * 31 + radiusPx) * 31 + cornerType.ordinal

    companion object {
        private const val ID = "com.altarel.plantsnapp.presentation.util.glide.transformation.RoundedCornersTransformation"
    }
}

package com.altarel.plantsnapp.presentation.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {

    private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
    private const val COMPRESS_QUALITY = 75

    @Throws(IOException::class)
    fun getImageOrientation(file: File?): Int {
        val imageFilePath = file?.absolutePath
        // A null file gives a null path, and ExifInterface then fails.
        val exifInterface = ExifInterface(imageFilePath)
        // Files without an orientation tag give ORIENTATION_UNDEFINED, which rotateBitmap leaves
        // unchanged.
        return exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
    }

    /**
     * Rotate the bitmap based on what the degree
     * sourced from over exif is.
     *
     * The exif will contain a constant ranging from 1-8 which
     * corresponds to degrees we need to turn the image by
     * via a matrix.
     */
    fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap {
        val matrix = Matrix()
        var isRotated = false

        // Each flip or rotation sets isRotated. Normal, undefined and unknown values return the
        // input bitmap untouched.
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> {
            }
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                matrix.setScale(-1f, 1f)
                isRotated = true
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                matrix.setRotate(180f)
                isRotated = true
            }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.setRotate(180f)
                matrix.postScale(-1f, 1f)
                isRotated = true
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
                isRotated = true
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                matrix.setRotate(90f)
                isRotated = true
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(-90f)
                matrix.postScale(-1f, 1f)
                isRotated = true
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                matrix.setRotate(-90f)
                isRotated = true
            }
            else -> {
            }
        }

        return if (isRotated) {
            // The final true filters pixels while the matrix is applied. The result has new
            // dimensions for 90 and 270 degree turns.
            val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // The source bitmap is recycled, so callers must use only the returned bitmap after a
            // rotation.
            bitmap.recycle()
            rotatedBitmap
        } else {
            bitmap
        }
    }

    /**
     * Find the smallest power of two sample size that
     * fits the image within the given bounds.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options,
                              maxWidth: Int,
                              maxHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        // The larger of the two ceiling ratios decides, so both sides fit. For example, 4000x3000
        // into 1024x768 gives ratios 4 and 4, so the sample size is 4. A ratio of 3 rounds up to
        // 4.
        val maxRatio = Math.max(Math.ceil(height.toDouble() / maxHeight).toInt(),
                Math.ceil(width.toDouble() / maxWidth).toInt())
        var inSampleSize = 1

        // Doubles until the ratio is reached, so the result is always a power of two and at least
        // 1.
        while (inSampleSize < maxRatio) {
            inSampleSize *= 2
        }

        return inSampleSize
    }

    /**
     * Decode a smaller size bitmap using the
     * provided bounds via a file.
     */
    @Throws(IOException::class)
    fun decodeSampledBitmapFromFile(filePath: String?,
                                    maxWidth: Int,
                                    maxHeight: Int): Bitmap {
        val options = BitmapFactory.Options()

        // Occurs first to fetch the image resolution
        // this should prevent it from decoding the entire image.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)

        // Calculate the scaled size
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)
        // Must be reset or the second decode would again return only bounds and no pixels.
        options.inJustDecodeBounds = false

        return BitmapFactory.decodeFile(filePath, options)
    }

    /**
     * Compress the bitmap into the given file.
     */
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, file: File?): File? {
        return saveBitmap(bitmap, file?.absolutePath)
    }

    /**
     * Compress the bitmap into a file at the given path.
     */
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, path: String?): File? {
        // A null path returns null before any file is opened.
        if (path == null) {
            return null
        }
        val destinationFile = File(path)

        // An exception in compress or flush skips close, leaving the stream open.
        val fos = FileOutputStream(destinationFile)
        bitmap.compress(COMPRESS_FORMAT, COMPRESS_QUALITY, fos)
        fos.flush()
        fos.close()

        return destinationFile
    }

    /**
     * Turns 90, 180 or 270 into the matching EXIF constant. Any other angle, including negatives
     * and 360, maps to normal.
     */
    fun getExifOrientationByDegrees(orientationInDegrees: Int): Int {
        val exifOrientation: Int

        exifOrientation = when (orientationInDegrees) {
            90 -> ExifInterface.ORIENTATION_ROTATE_90
            180 -> ExifInterface.ORIENTATION_ROTATE_180
            270 -> ExifInterface.ORIENTATION_ROTATE_270
            else -> ExifInterface.ORIENTATION_NORMAL
        }

        return exifOrientation
    }
}

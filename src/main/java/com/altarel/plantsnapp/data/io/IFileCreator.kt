/*
 * Defines producing picture, cache and bitmap-backed files and emptying the cache.
 */
package com.altarel.plantsnapp.data.io

import android.graphics.Bitmap
import java.io.File

interface IFileCreator {
    fun createTempFile(name:String): File
    fun createCacheFile(name:String): File
    fun createFileFromBitmap(bitmap: Bitmap, fileName: String): File
    fun clearCache()
}

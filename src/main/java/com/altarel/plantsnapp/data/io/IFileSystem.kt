/*
 * Lists the storage operations FileCreator delegates to: locating files in storage directories,
 * writing bitmaps and clearing cache.
 */
package com.altarel.plantsnapp.data.io

import android.graphics.Bitmap
import java.io.File

interface IFileSystem {
    fun createFileInInternalStorage(filePath: String, fileName: String): File
    fun createFileInCache(fileName:String): File
    fun createFileFromBitmap(bitmap: Bitmap, fileName: String): File
    fun clearCache()
}

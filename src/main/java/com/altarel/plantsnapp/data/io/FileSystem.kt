/*
 * Resolves files against the app's external storage directories through the application context.
 * One method writes a bitmap to disk and another deletes cache contents.
 */
package com.altarel.plantsnapp.data.io

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

class FileSystem(private val applicationContext: Context): IFileSystem {
    override fun createFileInInternalStorage(filePath: String, fileName: String): File {
        // getExternalFilesDir may return null when storage is unavailable, in which case
        // File(null, name) resolves as a relative path.
        val fileDir = ContextWrapper(applicationContext).getExternalFilesDir(filePath)
        return File(fileDir, fileName)
    }

    override fun createFileInCache(fileName: String): File {
        val cacheDir = ContextWrapper(applicationContext).externalCacheDir
        return File(cacheDir, fileName)
    }

    override fun createFileFromBitmap(bitmap: Bitmap, fileName: String): File {
        val cacheDir = ContextWrapper(applicationContext).externalCacheDir
        // The extension is appended here, so "leaf" becomes "leaf.jpg" in the external cache.
        val file = File(cacheDir, "$fileName.jpg")
        val fos = FileOutputStream(file)
        // Quality 100 is the highest JPEG setting; the stream is flushed and closed before the
        // file is returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
        return file
    }

    override fun clearCache(){
        // Deletes only direct children; delete fails silently on non-empty subdirectories, and a
        // null directory or listing skips everything.
        ContextWrapper(applicationContext).externalCacheDir?.listFiles()?.forEach {
            it.delete()
        }
    }
}

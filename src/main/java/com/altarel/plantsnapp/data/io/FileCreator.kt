/*
 * Delegates every operation to the injected IFileSystem, adding only the choice of location.
 * Temporary files go under the pictures directory, cache files and bitmap exports go to the cache,
 * and clearing passes straight through.
 */
package com.altarel.plantsnapp.data.io

import android.graphics.Bitmap
import android.os.Environment
import java.io.File

class FileCreator(private val fileSystem: IFileSystem): IFileCreator{
    override fun createTempFile(name: String): File {
        // Only builds the File path; nothing is created on disk until something writes to it.
        return fileSystem.createFileInInternalStorage(Environment.DIRECTORY_PICTURES, name)
    }

    override fun createCacheFile(name: String): File {
        return fileSystem.createFileInCache(name)
    }

    override fun createFileFromBitmap(bitmap: Bitmap, fileName: String): File {
        return   fileSystem.createFileFromBitmap(bitmap, fileName)
    }

    override fun clearCache() {
        fileSystem.clearCache()
    }


}

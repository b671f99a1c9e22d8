/*
 * Copies an input stream into another stream or a file in fixed-size chunks, flushing the target
 * once the source is drained.
 */
package com.altarel.plantsnapp.presentation.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileHelpers {

    @Throws(IOException::class)
    fun write(inputStream: InputStream, outputStream: OutputStream, bufferSize: Int) {
        val buf = ByteArray(bufferSize)
        // The loop stops at the first read that returns zero or -1, so a zero bufferSize copies
        // nothing.
        do {
            val numRead = inputStream.read(buf, 0, buf.size)
            if (numRead > 0) {
                outputStream.write(buf, 0, numRead)
            }
        } while (numRead > 0)
        outputStream.flush()
    }

    @Throws(IOException::class)
    fun write(inputStream: InputStream, file: File?) {
        if (file == null) return
        // use closes the file stream even if copying throws, but the input stream stays open for
        // the caller.
        FileOutputStream(file).use({ stream -> write(inputStream, stream, 10240) })
    }
}

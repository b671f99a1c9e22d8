/*
 * Settles the upload Single when the background save finishes: an error is passed on, and success
 * emits the same local image file the subscriber uploaded.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.ParseException
import com.parse.SaveCallback

import io.reactivex.SingleEmitter

import java.io.File

internal class ExtraPhotoSaveCallback(private val subscriber: ExtraPhotoSubscriber,
                                      private val emitter : SingleEmitter<File>) : SaveCallback{
    override fun done(e: ParseException?) {
        if (e != null) {
            emitter.onError(e)
        } else {
            emitter.onSuccess(subscriber.mapper.image)
        }
    }
}

/*
 * Turns a Parse find result into a Maybe. An empty list completes with no value, a non-empty list
 * emits its first snapp, and a null list reports the error.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Snapp
import com.parse.FindCallback
import com.parse.ParseException

import io.reactivex.MaybeEmitter

internal class SnappFirstCallback(private val emitter: MaybeEmitter<Snapp>) : FindCallback<Snapp> {
    override fun done(list: MutableList<Snapp>?, e: ParseException?) {
        list?.let {
            if (list.isEmpty()) {
                emitter.onComplete()
            } else {
                emitter.onSuccess(list.first())
            }
        } ?: run {
            if (!emitter.isDisposed()) {
                // When the list is null and no exception was given, an IllegalArgumentException is
                // sent instead.
                emitter.onError(e ?: IllegalArgumentException(""))
            }
        }
    }
}

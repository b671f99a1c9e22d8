/*
 * Fetches a snapp by id in the background and writes it into a shared reference, then emits true.
 * The Single carries only that flag, so the fetched snapp reaches other code through the
 * reference.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.parse.Queries
import com.parse.GetCallback
import com.parse.ParseException

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import kotlin.jvm.internal.Ref

internal class SnappUpdateSubscriber(private val snappId: String,
                                     private val snapp: Ref.ObjectRef<Snapp>) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        Queries.getSnappInfo(snappId)
                .getInBackground(snappId, object : GetCallback<Snapp> {
                    override fun done(element: Snapp?, e: ParseException?) {
                        if (e == null) {
                            if (element != null) {
                                snapp.element = element
                                emitter.onSuccess(true)
                            } else {
                                // A fetch with no exception but no object still counts as a
                                // failure.
                                emitter.onError(IllegalStateException("Failed to save photo"))
                            }
                        } else {
                            // Query exceptions are forwarded only while the subscriber is still
                            // attached.
                            if (!emitter.isDisposed) {
                                emitter.onError(e)
                            }
                        }
                    }
                })
    }
}

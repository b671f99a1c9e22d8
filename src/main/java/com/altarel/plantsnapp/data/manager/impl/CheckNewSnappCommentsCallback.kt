package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Snapp
import com.parse.FindCallback
import com.parse.ParseException
import io.reactivex.SingleEmitter

/**
 * Emits true when the query found at least one Snapp.
 */
class CheckNewSnappCommentsCallback(private val emitter: SingleEmitter<Boolean>) : FindCallback<Snapp> {

    override fun done(snapps: List<Snapp>?, e: ParseException?) {
        when {
            // Results arriving after disposal are dropped. A failed query gives no list, only the
            // error.
            emitter.isDisposed -> return
            e != null -> emitter.onError(e)
            else -> emitter.onSuccess(!snapps.isNullOrEmpty())
        }
    }
}

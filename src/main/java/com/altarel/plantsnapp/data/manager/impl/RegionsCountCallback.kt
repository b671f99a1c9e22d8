/*
 * Bridges a Parse count callback to a Single of the count. A non-null exception becomes an error
 * unless the subscriber has disposed.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.CountCallback
import com.parse.ParseException
import io.reactivex.SingleEmitter

internal class RegionsCountCallback(private val emitter: SingleEmitter<Int>) : CountCallback {

    override fun done(count: Int, e: ParseException?) {
        when {
            e != null -> if (!emitter.isDisposed) emitter.onError(e)
            else -> emitter.onSuccess(count)
        }
    }
}

/*
 * Turns the outcome of a Parse save into a Single that emits true on success. Errors are passed on
 * only while the subscriber is still attached.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.ParseException
import com.parse.SaveCallback
import io.reactivex.SingleEmitter

internal class TwitterSignInCallback(val emitter: SingleEmitter<Boolean>) : SaveCallback {

    override fun done(e: ParseException?) {
        if (e != null) {
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        } else {
            emitter.onSuccess(true)
        }
    }
}

/*
 * Completes the Single created by FacebookProfileSaveSubscriber when the Parse save returns. On
 * success it emits the first-time flag instead of a plain success marker.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.ParseException
import com.parse.SaveCallback
import io.reactivex.SingleEmitter

class FacebookSaveCallback(private val owner: FacebookProfileSaveSubscriber,
                           private val emitter: SingleEmitter<Boolean>) : SaveCallback {
    override fun done(e: ParseException?) {
        // A disposed emitter receives nothing, neither an error nor a value.
        if (!emitter.isDisposed) {
            if (e != null) {
                emitter.onError(e)
            } else {
                // The flag is read at completion time, not when the callback was built.
                emitter.onSuccess(owner.mapper.isFirstTime.element)
            }
        }
    }
}

/*
 * Turns the result of a SnappComment find into a Maybe. The last returned comment becomes the
 * value, and an empty result completes without a value.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.SnappComment
import com.parse.FindCallback
import com.parse.ParseException
import io.reactivex.MaybeEmitter

class SnappCommentFindCallback(private val emitter: MaybeEmitter<SnappComment>) : FindCallback<SnappComment> {
    override fun done(objects: MutableList<SnappComment>?, exception: ParseException?) {
        // Errors are dropped when the subscriber has already disposed.
        if (exception != null) {
            if (!emitter.isDisposed) {
                emitter.onError(exception)
            }
        } else if (objects!!.isNotEmpty()) {
            emitter.onSuccess(objects.last())
        } else {
            emitter.onComplete()
        }
    }
}

/*
 * Emits the first user plant found and completes empty on an empty list, and it errors only when
 * the list is null.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.UserPlant
import com.parse.FindCallback
import com.parse.ParseException
import io.reactivex.MaybeEmitter

class MyPlantByIdCallback(
        private val emitter: MaybeEmitter<UserPlant>
): FindCallback<UserPlant>{
    override fun done(list: MutableList<UserPlant>?, e: ParseException?) {
        if (list != null) {
            if (list.isEmpty()) {
                emitter.onComplete()
            } else {
                emitter.onSuccess(list.first())
            }
        } else {
            if (!emitter.isDisposed) {
                // A null list with no exception still errors, with an IllegalArgumentException.
                emitter.onError(e ?: IllegalArgumentException(""))
            }
        }
    }
}

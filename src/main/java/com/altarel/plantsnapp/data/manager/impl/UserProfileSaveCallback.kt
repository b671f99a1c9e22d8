/*
 * Ends the profile update. On success it emits the saved user through the emitter exposed by
 * UserProfileCallback. On failure it emits the save error if the Single is not yet disposed.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.User
import com.parse.ParseException
import com.parse.SaveCallback

internal class UserProfileSaveCallback(private val callback: UserProfileCallback,
                                       private val user: User) : SaveCallback {
    override fun done(e: ParseException?) {
        if (e == null) {
            callback.emitter.onSuccess(user)
        } else {
            if (!callback.emitter.isDisposed) {
                callback.emitter.onError(e)
            }
        }
    }
}

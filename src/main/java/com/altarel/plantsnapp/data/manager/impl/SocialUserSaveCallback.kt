/*
 * Finishes the social-user update. On a successful save it emits the updated user through the
 * emitter held by SocialUserCallback. Otherwise it reports the save error if the Single is still
 * subscribed.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.User
import com.parse.ParseException
import com.parse.SaveCallback

internal class SocialUserSaveCallback(private val callback: SocialUserCallback,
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

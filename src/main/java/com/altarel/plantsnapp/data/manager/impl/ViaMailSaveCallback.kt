/*
 * Finishes the email sign-in by emitting the saved user once its save succeeds. An error is passed
 * on only while the emitter is still live.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.User
import com.parse.ParseException
import com.parse.SaveCallback
import io.reactivex.SingleEmitter

internal class ViaMailSaveCallback(val subscription: ViaMailUserSubscription,
                          val emitter: SingleEmitter<User>) : SaveCallback {

    override fun done(e: ParseException?) {
        if (e == null) {
            // The user is read from the subscription that started the save and is cast to User.
            emitter.onSuccess(subscription.user as User)
        } else {
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }
}

/*
 * Turns the outcome of an email sign-up into a Single that emits true on success. Error messages
 * are reworded from username to email and sent only while subscribed.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.ParseException
import com.parse.SignUpCallback
import io.reactivex.SingleEmitter

internal class ViaMailSignUpCallback(val emitter: SingleEmitter<Boolean>) : SignUpCallback {

    override fun done(e: ParseException?) {
        if (e != null) {
            // For example, "bad username/password" becomes "bad email/password".
            val message = if (e.message?.contains("username/password") == true) {
                e.message?.replace("username/password", "email/password")
            } else {
                e.message
            }
            if (!emitter.isDisposed) {
                emitter.onError(ParseException(e.code, message, e.cause))
            }
        } else {
            emitter.onSuccess(true)
        }
    }
}

/*
 * Turns the outcome of a Parse log-in into a Single that emits true on success. Errors are
 * re-raised with reworded text and only reach a subscriber that is still attached.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.LogInCallback
import com.parse.ParseException
import com.parse.ParseUser
import io.reactivex.SingleEmitter

internal class TwitterLogInCallback(val emitter: SingleEmitter<Boolean>) : LogInCallback {

    override fun done(user: ParseUser?, e: ParseException?) {
        if (e != null) {
            // Rewrites the message so it speaks of email: for example, "bad username/password"
            // becomes "bad email/password", and any other message passes through unchanged.
            val message = if (e.message?.contains("username/password") == true) {
                e.message?.replace("username/password", "email/password")
            } else {
                e.message
            }
            if (!emitter.isDisposed) {
                // Builds a new exception that keeps the original code and cause, so only the text
                // differs.
                emitter.onError(ParseException(e.code, message, e.cause))
            }
        } else {
            emitter.onSuccess(true)
        }
    }
}

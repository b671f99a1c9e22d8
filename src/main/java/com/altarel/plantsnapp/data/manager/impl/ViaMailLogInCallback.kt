/*
 * Turns the outcome of an email log-in into a Single of ParseUser. Error messages are reworded
 * from username to email before they reach a subscriber that is still attached.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.LogInCallback
import com.parse.ParseException
import com.parse.ParseUser
import io.reactivex.SingleEmitter

internal class ViaMailLogInCallback(val emitter: SingleEmitter<ParseUser>) : LogInCallback {

    override fun done(user: ParseUser?, e: ParseException?) {
        if (e != null) {
            // For example, "bad username/password" becomes "bad email/password", and other
            // messages stay as they are.
            val message = if (e.message?.contains("username/password") == true) {
                e.message?.replace("username/password", "email/password")
            } else {
                e.message
            }
            if (!emitter.isDisposed) {
                emitter.onError(ParseException(e.code, message, e.cause))
            }
        } else {
            // The user is asserted non-null on success.
            emitter.onSuccess(user!!)
        }
    }
}

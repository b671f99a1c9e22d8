/*
 * Turns the outcome of a Parse log-in into an RxJava Single of User. An error is passed on only
 * while the subscriber is still attached, because onError on a disposed emitter is sent to the
 * global RxJavaPlugins handler.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.User
import com.parse.LogInCallback
import com.parse.ParseException
import com.parse.ParseUser
import io.reactivex.SingleEmitter

internal class SignUpLogInCallback(val emitter: SingleEmitter<User>) : LogInCallback {

    override fun done(user: ParseUser?, e: ParseException?) {
        if (e != null) {
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        } else {
            // A successful log-in emits the returned ParseUser cast to the app's User type.
            emitter.onSuccess(user as User)
        }
    }
}

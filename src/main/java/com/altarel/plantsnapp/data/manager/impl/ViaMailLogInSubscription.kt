/*
 * Starts a Parse email and password log-in each time the Single is subscribed.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.ParseUser
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class ViaMailLogInSubscription(val email: String,
                               val password: String) : SingleOnSubscribe<ParseUser> {

    /**
     * The result reaches the subscriber later through ViaMailLogInCallback.
     */
    override fun subscribe(emitter: SingleEmitter<ParseUser>) {
        // Call is asynchronous.
        ParseUser.logInInBackground(email, password, ViaMailLogInCallback(emitter))
    }
}

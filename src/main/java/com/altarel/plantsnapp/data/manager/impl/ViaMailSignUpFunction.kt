/*
 * Follows a successful email sign-up with a log-in that uses the same credentials and emits the
 * logged-in User.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.User
import com.parse.ParseUser
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function

class ViaMailSignUpFunction(val email: String,
                            val password: String) : Function<Boolean, Single<User>> {

    /**
     * The incoming Boolean from the sign-up step is ignored, and the log-in runs once for each
     * subscription.
     */
    override fun apply(it: Boolean) = Single.create(object : SingleOnSubscribe<User> {

        override fun subscribe(emitter: SingleEmitter<User>) {
            ParseUser.logInInBackground(email, password, SignUpLogInCallback(emitter))
        }
    })
}

/*
 * The second sign-up step: it takes the verified Twitter profile, builds a Parse user from the
 * session, the profile and the Firebase token, and signs that user up.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.parse.Users
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.models.User
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function

class TwitterSignUpFunction(val result: Result<TwitterSession>?,
                            val firebaseToken: String) : Function<Result<User>, Single<Boolean>> {

    /**
     * it is the Result<User> emitted by TwitterSignUpSubscription, and result is the session from
     * the first step.
     */
    override fun apply(it: Result<User>) = Single.create(object : SingleOnSubscribe<Boolean> {

        override fun subscribe(emitter: SingleEmitter<Boolean>) {
            val user = Users.signUpTwitter(result, it, firebaseToken)
            // The sign-up outcome becomes a Boolean through TwitterSignUpResultCallback.
            user.signUpInBackground(TwitterSignUpResultCallback(emitter))
        }
    })
}

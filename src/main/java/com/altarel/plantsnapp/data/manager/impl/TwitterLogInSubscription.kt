/*
 * Starts a Parse log-in with the given username and password whenever the Single is subscribed.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.ParseUser
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class TwitterLogInSubscription(val username: String,
                               val secretPassword: String) : SingleOnSubscribe<Boolean> {

    /**
     * The result reaches the subscriber later through TwitterLogInCallback, not from this method.
     */
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        // Call is asynchronous.
        ParseUser.logInInBackground(username, secretPassword, TwitterLogInCallback(emitter))
    }
}

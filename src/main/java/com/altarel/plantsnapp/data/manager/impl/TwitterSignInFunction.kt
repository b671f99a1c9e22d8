/*
 * The next step after a Twitter log-in: it updates the current Parse user with the Firebase token
 * and saves it.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.parse.appUpdater
import com.parse.ParseUser
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function

class TwitterSignInFunction(val firebaseToken: String) : Function<Boolean, Single<Boolean>> {

    /**
     * The incoming Boolean is ignored, and each subscription runs the update and the save again.
     */
    override fun apply(it: Boolean) = Single.create(object : SingleOnSubscribe<Boolean> {

        override fun subscribe(emitter: SingleEmitter<Boolean>) {
            val user = ParseUser.getCurrentUser()
            // appUpdater runs before the save, so whatever it changes goes into the same
            // background save.
            user.appUpdater(firebaseToken)
            user.saveInBackground(TwitterSignInCallback(emitter))
        }
    })
}

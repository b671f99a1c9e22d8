/*
 * Casts the logged-in user to User, applies the Firebase token from the parent function and saves
 * it in the background.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.parse.appUpdater
import com.parse.ParseUser
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class ViaMailUserSubscription(val parent: ViaMailSignInFunction,
                        val user: ParseUser) : SingleOnSubscribe<User> {

    override fun subscribe(emitter: SingleEmitter<User>) {
        // This local hides the field and must not be null, or the cast fails.
        val user = user as User
        user.appUpdater(parent.firebaseToken)
        // this is passed so the callback can emit the field user.
        user.saveInBackground(ViaMailSaveCallback(this, emitter))
    }
}

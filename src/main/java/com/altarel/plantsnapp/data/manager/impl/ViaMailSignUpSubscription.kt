/*
 * On subscription, builds a Parse user from the sign-up form and the Firebase token, then signs it
 * up in the background.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.parse.Users
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * All the fields are passed unchanged to Users.signUpUser, and the password is used only there.
 */
class ViaMailSignUpSubscription(val email: String,
                                val firstName: String,
                                val lastName: String,
                                val password: String,
                                val region: Region,
                                val zipCode: String,
                                val firebaseToken: String) : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        // The built user is signed up at once, and ViaMailSignUpCallback emits true or a reworded
        // error.
        val user = Users.signUpUser(email, firstName, lastName, password, region, zipCode, firebaseToken)
        user.signUpInBackground(ViaMailSignUpCallback(emitter))
    }
}

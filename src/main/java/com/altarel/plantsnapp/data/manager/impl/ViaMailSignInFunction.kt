/*
 * After an email log-in, it maps the ParseUser to a Single that stores the Firebase token and
 * saves the user.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.User
import com.parse.ParseUser
import io.reactivex.Single
import io.reactivex.functions.Function

class ViaMailSignInFunction(val firebaseToken: String) : Function<ParseUser, Single<User>> {

    override fun apply(it: ParseUser) =
            Single.create(ViaMailUserSubscription(this, it))
}

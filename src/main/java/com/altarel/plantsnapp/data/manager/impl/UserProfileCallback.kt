/*
 * Applies the profile fields held by UserProfileSubscriber to the freshly loaded current user
 * through Users.updateUser. It saves the result and lets UserProfileSaveCallback emit that same
 * object once the save ends.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.parse.Users
import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseUser
import io.reactivex.SingleEmitter

internal class UserProfileCallback(private val subscriber: UserProfileSubscriber,
                                   val emitter: SingleEmitter<User>) : GetCallback<ParseUser> {
    override fun done(updatedUser: ParseUser?, e: ParseException?) {
        if (e == null) {
            val profileUser = Users.updateUser(updatedUser!!, subscriber.name, subscriber.email,
                    subscriber.username, subscriber.city, subscriber.region, subscriber.zipCode,
                    subscriber.isSocialUser)
            profileUser.saveInBackground(UserProfileSaveCallback(this, profileUser))
        } else {
            // A load failure is reported only while the Single is still subscribed, which keeps
            // late errors out of RxJava's global handler.
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }
}

/*
 * Receives the freshly loaded current user and applies the subscriber's region and zip code
 * through Users.updateSocialUser. It then saves that object and chains to SocialUserSaveCallback,
 * which emits it.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.parse.Users
import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseUser
import io.reactivex.SingleEmitter

internal class SocialUserCallback(private val subscriber: SocialUserSubscriber,
                                  val emitter: SingleEmitter<User>) : GetCallback<ParseUser> {
    override fun done(updatedUser: ParseUser?, e: ParseException?) {
        if (e == null) {
            val socialUser = Users.updateSocialUser(updatedUser!!, subscriber.regionModel,
                    subscriber.zipCode)
            socialUser.saveInBackground(SocialUserSaveCallback(this, socialUser))
        } else {
            // This is skipped when the Single is disposed, so a late failure is not sent to
            // RxJava's global error handler.
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }
}

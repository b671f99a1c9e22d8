/*
 * Takes the freshly loaded current user and sets the avatar from the subscriber's image file via
 * Users.updateUserAvatar, then saves it. ParseManager's SaveCompletableCallback receives the
 * emitter and finishes the Completable after the save.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.parse.Users
import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseUser
import io.reactivex.CompletableEmitter

internal class UserAvatarCallback(private val subscriber: UserAvatarSubscriber,
                                  private val emitter: CompletableEmitter) : GetCallback<ParseUser> {
    override fun done(updatedUser: ParseUser?, e: ParseException?) {
        if (e == null) {
            val avatarUser = Users.updateUserAvatar(subscriber.imageFile, updatedUser!!)
            avatarUser.saveInBackground(subscriber.manager.SaveCompletableCallback(emitter))
        } else {
            emitter.onError(e)
        }
    }
}

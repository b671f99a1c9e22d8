/*
 * Handles the fetch of a Parse user: on success it updates the user's general comments and saves,
 * and the manager's save callback then completes the Completable.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.parse.Users
import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseUser
import io.reactivex.CompletableEmitter

internal class UpdateGeneralCommentCallback(private val manager: ParseManager,
                                           private val emitter: CompletableEmitter)
    : GetCallback<ParseUser> {

    override fun done(user: ParseUser?, e: ParseException?) {
        if (e == null) {
            // The fetched user goes to Users.updateUserGeneralComments, and the returned object is
            // the one saved.
            val updatedUser = Users.updateUserGeneralComments(user)
            updatedUser.saveInBackground(manager.SaveCompletableCallback(emitter))
        } else emitter.onError(e)
    }
}

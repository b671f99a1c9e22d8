/*
 * Holds the edited profile values. On each subscription it loads the current Parse user's record
 * in the background and passes itself to UserProfileCallback, which copies these values onto the
 * user and saves it.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.User
import com.parse.ParseUser
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class UserProfileSubscriber(val name: String,
                                     val email: String,
                                     val username: String,
                                     val city: String,
                                     val region: Region?,
                                     val zipCode: String,
                                     val isSocialUser: Boolean) : SingleOnSubscribe<User> {

    /**
     * Requires a signed-in Parse user, because the query is keyed by the current user's object id.
     */
    override fun subscribe(emitter: SingleEmitter<User>) {
        ParseUser.getQuery().getInBackground(ParseUser.getCurrentUser().objectId,
                UserProfileCallback(this, emitter))
    }
}

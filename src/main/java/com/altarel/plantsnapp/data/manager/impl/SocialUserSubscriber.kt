/*
 * Each subscription loads the current Parse user's record by its object id in the background.
 * SocialUserCallback then reads regionModel and zipCode from this object. A current user must
 * exist.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.User
import com.parse.ParseUser
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class SocialUserSubscriber(val regionModel: Region?, val zipCode: String) : SingleOnSubscribe<User> {
    override fun subscribe(emitter: SingleEmitter<User>) {
        ParseUser.getQuery().getInBackground(ParseUser.getCurrentUser().objectId,
                SocialUserCallback(this, emitter))
    }
}

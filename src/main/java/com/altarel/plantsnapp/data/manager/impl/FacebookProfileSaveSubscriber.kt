/*
 * Saves the logged-in Parse user's Facebook profile when subscribed. Only the user in pair.second
 * and the mapper's firebaseToken feed the save. FacebookSaveCallback turns the result into the
 * Single's value.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.parse.Users
import com.parse.ParseUser
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlin.Pair

class FacebookProfileSaveSubscriber(val mapper: FacebookProfileSaveMapper,
                                    private val pair: Pair<Boolean, ParseUser>) : SingleOnSubscribe<Boolean> {
    /**
     * The pair's Boolean is not used. Passing this lets the callback reach mapper.isFirstTime.
     */
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        Users
                .saveProfileFacebook(pair.second, mapper.firebaseToken)
                .saveInBackground(FacebookSaveCallback(this, emitter))
    }
}

/*
 * Starts a Parse login through the "facebook" provider when a Boolean arrives, and exposes the
 * outcome as a Single. FacebookLoginContinuation settles it.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.ParseUser
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.Pair

class FacebookLoginMapper(private val authData: HashMap<String, String>) : Function<Boolean, Single<Pair<Boolean, ParseUser>>> {
    /**
     * The incoming Boolean is ignored. Because Single.create is lazy, each subscription starts a
     * new login with the same authData.
     */
    override fun apply(t: Boolean): Single<Pair<Boolean, ParseUser>> {
        return Single.create { emitter ->
            ParseUser.logInWithInBackground("facebook", authData)
                    .continueWith(FacebookLoginContinuation(emitter))
        }
    }
}

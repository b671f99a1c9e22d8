/*
 * Checks whether the current Facebook profile already has a matching Parse User, matched by
 * username equal to the profile id. The answer is written into the shared isFirstTime flag, and
 * the Single emits true on both found and not-found. It fails only on a missing profile or a query
 * error other than "object not found".
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.User
import com.facebook.Profile
import com.parse.ParseException
import com.parse.ParseQuery
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlin.jvm.internal.Ref

class FacebookProfileSubscriber(private val isFirstTime: Ref.BooleanRef) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        // Without a current Facebook profile there is no id to query, so the Single fails at once.
        if (Profile.getCurrentProfile() != null) {
            ParseQuery.getQuery(User::class.java)
                    .whereEqualTo("username", Profile.getCurrentProfile().id)
                    .getFirstInBackground { user, e ->
                        if (e != null && e.code != ParseException.OBJECT_NOT_FOUND) {
                            // OBJECT_NOT_FOUND is excluded because getFirst reports "no match"
                            // that way. For example, a new profile id gives that error with user
                            // null and falls through to the first-time branch below.
                            emitter.onError(e)
                        } else if (user != null) {
                            // An existing user means a returning login. The flag is set before
                            // emitting so later steps read the final value.
                            isFirstTime.element = false
                            emitter.onSuccess(true)
                        } else {
                            isFirstTime.element = true
                            emitter.onSuccess(true)
                        }
                    }
        } else {
            emitter.onError(IllegalStateException("Facebook auth faulted. Please try again"))
        }
    }
}

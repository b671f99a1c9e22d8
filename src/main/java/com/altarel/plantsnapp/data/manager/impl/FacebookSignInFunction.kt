package com.altarel.plantsnapp.data.manager.impl

import com.parse.ParseUser
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

/**
 * Adapts a Parse user pair into a Single; both fields go to the profile save step.
 */
internal class FacebookSignInFunction(val firebaseToken: String,
                                      val isFirstTime: Ref.BooleanRef) :
        Function<Pair<Boolean, ParseUser>, Single<Boolean>> {

    override fun apply(it: Pair<Boolean, ParseUser>) =
            Single.create(FacebookProfileSaveSubscriber(FacebookProfileSaveMapper(firebaseToken, isFirstTime), it))
}

/*
 * Asks the Twitter API to verify the session's credentials and emits the returned profile as a
 * Single.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterApiClient
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.models.User
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class TwitterSignUpSubscription(val result: Result<TwitterSession>?) : SingleOnSubscribe<Result<User>> {

    override fun subscribe(emitter: SingleEmitter<Result<User>>) {
        // If result is null, a null session is passed to the client.
        val twitterApiClient = TwitterApiClient(result?.data)
        // The arguments are includeEntities=true, skipStatus=false and includeEmail=true, so the
        // profile can carry the email address.
        val call = twitterApiClient.accountService.verifyCredentials(true, false, true)
        call.enqueue(TwitterSignUpCallback(emitter))
    }
}

/*
 * Turns a Twitter Kit Callback for a User into a Single, mapping failure to onError and success to
 * onSuccess.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.models.User
import io.reactivex.SingleEmitter

class TwitterSignUpCallback(val emitter: SingleEmitter<Result<User>>) : Callback<User>() {

    override fun failure(exception: TwitterException?) {
        if (!emitter.isDisposed) {
            // The nullable exception is cast to Throwable, and the error is only raised while the
            // emitter is still live.
            emitter.onError(exception as Throwable)
        }
    }

    override fun success(resultUser: Result<User>?) {
        // The result is asserted non-null before it is emitted.
        emitter.onSuccess(resultUser!!)
    }
}

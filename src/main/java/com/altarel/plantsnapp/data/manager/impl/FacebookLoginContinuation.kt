/*
 * Bridges a Parse login task into an RxJava Single. A successful task becomes a (true, user) pair,
 * and any other outcome becomes an IllegalStateException.
 */
package com.altarel.plantsnapp.data.manager.impl

import bolts.Continuation
import bolts.Task
import com.parse.ParseUser
import io.reactivex.SingleEmitter
import kotlin.Pair

/**
 * The emitter belongs to the Single built in FacebookLoginMapper, and this continuation must
 * settle it exactly once.
 */
class FacebookLoginContinuation(private val emitter: SingleEmitter<Pair<Boolean, ParseUser>>) : Continuation<ParseUser, Unit> {
    override fun then(it: Task<ParseUser>) {
        when {
            // Success needs all three checks. A cancelled task is completed but not faulted, so it
            // falls to the else branch.
            it.isCompleted && !it.isFaulted && !it.isCancelled -> emitter.onSuccess(Pair(true, it.result))
            // The task's own exception is not passed on. Only a fixed message reaches the
            // subscriber.
            it.isFaulted -> emitter.onError(IllegalStateException("Facebook auth faulted"))
            else -> emitter.onError(IllegalStateException("Facebook auth error"))
        }
    }
}

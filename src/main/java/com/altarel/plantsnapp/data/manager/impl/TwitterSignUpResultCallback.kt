/*
 * Turns the outcome of a Parse sign-up into a Single that never errors: a failure emits false and
 * a success emits true.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.ParseException
import com.parse.SignUpCallback
import io.reactivex.SingleEmitter

class TwitterSignUpResultCallback(val emitter: SingleEmitter<Boolean>) : SignUpCallback {

    override fun done(e: ParseException?) {
        if (e != null) {
            emitter.onSuccess(false)
        } else {
            emitter.onSuccess(true)
        }
    }
}

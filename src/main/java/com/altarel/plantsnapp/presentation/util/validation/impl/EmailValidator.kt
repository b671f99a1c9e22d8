/*
 * Checks a string against the Android email address pattern and, on a mismatch, passes its stored
 * message to onError.
 */
package com.altarel.plantsnapp.presentation.util.validation.impl

import android.util.Patterns
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessage
import com.altarel.plantsnapp.presentation.util.validation.Validator

class EmailValidator(
        private var mMessage: ValidationMessage?) : Validator<String> {

    override fun validate(value: String, onError: ((ValidationMessage?) -> Unit)?): Boolean {
        val valid = Patterns.EMAIL_ADDRESS.matcher(value).matches()
        if (!valid) {
            onError?.invoke(getValidationMessage())
            return false
        }
        return true
    }

    override fun setValidationMessage(message: ValidationMessage?) {
        mMessage = message
    }

    override fun getValidationMessage(): ValidationMessage? {
        return mMessage
    }

}

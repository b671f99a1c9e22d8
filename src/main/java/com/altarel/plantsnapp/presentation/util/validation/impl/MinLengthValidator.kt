/*
 * Rejects strings shorter than minLength after trimming and reports the stored message through
 * onError.
 */
package com.altarel.plantsnapp.presentation.util.validation.impl

import com.altarel.plantsnapp.presentation.util.validation.ValidationMessage
import com.altarel.plantsnapp.presentation.util.validation.Validator

class MinLengthValidator(private var mMessage: ValidationMessage?,
                         private val minLength: Int) : Validator<String> {

    override fun validate(value: String, onError: ((ValidationMessage?) -> Unit)?): Boolean {
        // Because of trimming, padding never counts: with minLength 3, "  ab  " trims to length 2
        // and fails, while "abc" passes.
        if (value.trim().length < minLength) {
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

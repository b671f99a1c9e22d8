/*
 * Rejects strings longer than maxLength and reports the stored message through onError.
 */
package com.altarel.plantsnapp.presentation.util.validation.impl

import com.altarel.plantsnapp.presentation.util.validation.ValidationMessage
import com.altarel.plantsnapp.presentation.util.validation.Validator

class MaxLengthValidator(private var mMessage: ValidationMessage?,
                         private val maxLength: Int) : Validator<String> {

    override fun validate(value: String, onError: ((ValidationMessage?) -> Unit)?): Boolean {
        // Counts raw characters without trimming, and a length equal to the limit passes: with
        // maxLength 5, "abcde" passes while "abcde " fails.
        if (value.length > maxLength) {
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

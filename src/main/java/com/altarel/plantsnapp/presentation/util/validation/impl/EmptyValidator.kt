/*
 * Rejects the empty string and passes its stored message to onError; any other string passes,
 * including one made only of whitespace.
 */
package com.altarel.plantsnapp.presentation.util.validation.impl

import android.text.TextUtils
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessage
import com.altarel.plantsnapp.presentation.util.validation.Validator

class EmptyValidator(private var mMessage: ValidationMessage?) : Validator<String> {

    override fun validate(value: String, onError: ((ValidationMessage?) -> Unit)?): Boolean {
        // TextUtils.isEmpty tests for length zero only, so "  " counts as not empty.
        if (TextUtils.isEmpty(value)) {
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

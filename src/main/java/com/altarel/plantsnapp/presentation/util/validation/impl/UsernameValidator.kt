/*
 * Accepts strings of at least three characters, checked with a compiled pattern, and otherwise
 * reports the stored message through onError.
 */
package com.altarel.plantsnapp.presentation.util.validation.impl

import com.altarel.plantsnapp.presentation.util.validation.ValidationMessage
import com.altarel.plantsnapp.presentation.util.validation.Validator
import java.util.regex.Pattern

class UsernameValidator(private var mMessage: ValidationMessage?) : Validator<String> {
    var usernamePattern: Pattern

    init {
        // matches() requires the whole string to fit, and the dot does not match line breaks, so
        // "ab" fails and "abc" passes. Spaces count here, unlike in MinLengthValidator.
        usernamePattern = Pattern.compile(".{3,}")
    }

    override fun validate(value: String, onError: ((ValidationMessage?) -> Unit)?): Boolean {
        val valid = usernamePattern.matcher(value).matches()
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

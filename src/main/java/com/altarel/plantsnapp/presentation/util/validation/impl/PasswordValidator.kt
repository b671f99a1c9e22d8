/*
 * Checks that a password uses only letters, digits and the listed special symbols, and compares
 * two passwords. Both kinds of failure report the same stored message.
 */
package com.altarel.plantsnapp.presentation.util.validation.impl

import com.altarel.plantsnapp.presentation.util.validation.ValidationMessage
import com.altarel.plantsnapp.presentation.util.validation.Validator
import java.util.regex.Pattern

class PasswordValidator(private var mMessage: ValidationMessage?) : Validator<String> {
    var passwordPattern: Pattern

    init {
        // The symbols are spliced into one character class, and the star allows zero characters,
        // so an empty password matches.
        passwordPattern = Pattern.compile("[a-zA-Z0-9" + SPECIAL_SYMBOLS + "]*")
    }

    override fun validate(value: String, onError: ((ValidationMessage?) -> Unit)?): Boolean {
        val valid = passwordPattern.matcher(value).matches()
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

    /**
     * Compares by content and keeps case, so "Abc" and "abc" differ.
     */
    fun validateEquality(valueOne: String, valueTwo: String, onError: ((ValidationMessage?) -> Unit)?): Boolean {
        if (valueOne != valueTwo) {
            onError?.invoke(getValidationMessage())
            return false
        }
        return true
    }

    companion object {
        const val SPECIAL_SYMBOLS = "!\"#$%&'()*+,-.\\[/\\]:;<=>?@^_`{|}~"
    }
}

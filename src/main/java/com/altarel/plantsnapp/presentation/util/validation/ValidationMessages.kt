/*
 * Builds the ValidationMessage that each validator reports, reading localized text from the
 * injected Resources. Every builder pairs the shared warning title with one error text and returns
 * a new instance each call, so a caller may mutate it.
 */
package com.altarel.plantsnapp.presentation.util.validation

import android.content.res.Resources
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.util.validation.impl.PasswordValidator

class ValidationMessages(private val resources: Resources) {
    fun emailNotCorrect(): ValidationMessage {
        return ValidationMessage(
                resources.getString(R.string.warning),
                resources.getString(R.string.error_email_not_correct)
        )
    }

    /**
     * pattern fills the format placeholder of error_field_empty through String.format; if the text
     * has no placeholder, the argument is ignored.
     */
    fun fieldEmpty(pattern: String): ValidationMessage {
        return ValidationMessage(
                resources.getString(R.string.warning),
                String.format(resources.getString(R.string.error_field_empty), pattern)
        )
    }

    fun usernameShort(): ValidationMessage {
        return ValidationMessage(
                resources.getString(R.string.warning),
                resources.getString(R.string.error_username_short)
        )
    }

    fun passwordShort(): ValidationMessage {
        return ValidationMessage(
                resources.getString(R.string.warning),
                resources.getString(R.string.error_password_short)
        )
    }

    /**
     * The special symbols constant from PasswordValidator is passed as a format argument, so the
     * message lists the same characters that the password pattern accepts.
     */
    fun passwordNotAllowedSymbols(): ValidationMessage {
        return ValidationMessage(
                resources.getString(R.string.warning),
                resources.getString(R.string.error_password_not_allowed_symbols, PasswordValidator.SPECIAL_SYMBOLS)
        )
    }

    /**
     * Reads the field_empty resource, not error_field_empty, so no field name is substituted.
     */
    fun notCorrectField(): ValidationMessage {
        return ValidationMessage(
                resources.getString(R.string.warning),
                resources.getString(R.string.field_empty)
        )
    }

    fun regionInvalid(): ValidationMessage {
        return ValidationMessage(
                resources.getString(R.string.warning),
                resources.getString(R.string.region_invalid)
        )
    }

    fun passwordsDontMatch(): ValidationMessage {
        return ValidationMessage(
                resources.getString(R.string.warning),
                resources.getString(R.string.not_match_passwords)
        )
    }

    fun messageEmpty(): ValidationMessage {
        return ValidationMessage(
                resources.getString(R.string.warning),
                resources.getString(R.string.message_empty)
        )
    }
}

/*
 * Runs several validators on one value in order and returns false at the first failure; that
 * validator's own message reaches onError.
 */
package com.altarel.plantsnapp.presentation.util.validation

class ValidatorsComposer<T>(vararg validators: Validator<in T>) : Validator<T> {
    var validators: Array<out Validator<in T>>

    /**
     * Only makeAlert reads this; validate never does, and it stays null until set.
     */
    private var mMessage: ValidationMessage? = null

    init {
        this.validators = validators
    }

    // Stops at the first validator that fails
    override fun validate(value: T, onError: ((ValidationMessage?) -> Unit)?): Boolean {
        validators.forEach {
            val isValid = it.validate(value, onError)
            if (!isValid) return false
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

/*
 * Contract for validators that return false on failure and pass their stored message to an
 * optional callback.
 */
package com.altarel.plantsnapp.presentation.util.validation

import com.altarel.plantsnapp.presentation.util.alert.Alert

interface Validator<T> {

    fun validate(value: T, onError: ((ValidationMessage?) -> Unit)?): Boolean

    fun getValidationMessage(): ValidationMessage?

    fun setValidationMessage(message: ValidationMessage?)

    /**
     * A null stored message gives an alert with a null title and null text.
     */
    fun makeAlert(): Alert {
        return Alert.newBuilder()
                .setTitle(getValidationMessage()?.title)
                .setMessage(getValidationMessage()?.message)
                .create()
    }
}

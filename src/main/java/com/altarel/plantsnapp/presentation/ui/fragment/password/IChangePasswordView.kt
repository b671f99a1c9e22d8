/*
 * Callbacks the change-password presenter uses to report field validation and success to the
 * screen.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.password

import com.altarel.plantsnapp.presentation.presenter.IView

interface IChangePasswordView : IView {
    fun onValidateNewPassword(isValid: Boolean, error: String?)
    fun onValidateConfirmPassword(isValid: Boolean, error: String?)
    fun onPasswordChanged()
}

/*
 * View contract for password reset: reports email validation results and confirms that the email
 * was sent.
 */
package com.altarel.plantsnapp.presentation.ui.activity.resetpass

import com.altarel.plantsnapp.presentation.presenter.IView

interface IResetPasswordView : IView {
    fun onValidateEmail(isValid: Boolean, errorMessage: String?)

    fun onEmailSent()
}

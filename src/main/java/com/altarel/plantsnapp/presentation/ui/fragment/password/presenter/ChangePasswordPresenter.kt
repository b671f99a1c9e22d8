/*
 * Validates a change-password form and, when it passes, asks the profile interactor to update the
 * password. changePassword checks both fields against the same length and symbol rules, then
 * checks that they match, and only then subscribes to the update. Each failed check is pushed to
 * the view as an error on the new-password or confirm field. On success the view gets
 * onPasswordChanged, and failures go to handleError.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.password.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.password.IChangePasswordView
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages
import com.altarel.plantsnapp.presentation.util.validation.ValidatorsComposer
import com.altarel.plantsnapp.presentation.util.validation.impl.MinLengthValidator
import com.altarel.plantsnapp.presentation.util.validation.impl.PasswordValidator

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

@InjectViewState
class ChangePasswordPresenter @Inject constructor(
    validationMessages: ValidationMessages,
    private val profileInteractor: IProfileInteractor
) : RxBasePresenter<IChangePasswordView>() {

    /**
     * Built with the mismatch message and used only through validateEquality, so its error always
     * lands on the confirm field.
     */
    private val passwordMatchValidator =
        PasswordValidator(validationMessages.passwordsDontMatch())

    /**
     * Both fields share this composite: at least 6 characters, then the allowed-symbol check, so
     * "abc" fails on length with the short-password message.
     */
    private val passwordValidator =
        ValidatorsComposer<String>(
            MinLengthValidator(validationMessages.passwordShort(), 6),
            PasswordValidator(validationMessages.passwordNotAllowedSymbols())
        )

    fun changePassword(newPassword: String, confirmPassword: String) {

        // `and` runs every validation so each field reports its own error
        val isFormValid = validateNewPassword(newPassword) and
                validateConfirmPassword(confirmPassword)

        // `and` does not short-circuit here either, so the equality check still runs when a field
        // check failed, and its error is sent to the confirm field after that field's own error.
        if (isFormValid and
            validateEquality(newPassword, confirmPassword)
        ) {

            // The subscription is registered with the presenter's disposables, and results are
            // observed on the main thread because both callbacks touch the view state.
            addDisposable(
                start(profileInteractor.updatePassword(newPassword))
                    .compose(applyCompletableProgress())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ viewState.onPasswordChanged() }, this::handleError)
            )
        }
    }

    private fun validateNewPassword(password: String): Boolean {
        return passwordValidator.validate(password) {
            viewState.onValidateNewPassword(isValid = false, error = it?.message)
        }
    }

    private fun validateConfirmPassword(password: String): Boolean {
        return passwordValidator.validate(password) {
            viewState.onValidateConfirmPassword(
                isValid = false,
                error = it?.message
            )
        }
    }

    private fun validateEquality(newPassword: String, confirmPassword: String): Boolean {
        return passwordMatchValidator.validateEquality(newPassword, confirmPassword) {
            viewState.onValidateConfirmPassword(isValid = false, error = it?.message)
        }
    }
}

/*
 * Checks an email address and, only if it passes, asks the account interactor to reset that
 * account's password, reporting results through the view state. The reset Completable is wrapped
 * by start and applyCompletableProgress, observed on the Android main thread, ends in onEmailSent
 * or handleError, and its subscription goes to addDisposable.
 */
package com.altarel.plantsnapp.presentation.ui.activity.resetpass.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.domain.interactors.IAccountInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.resetpass.IResetPasswordView
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages
import com.altarel.plantsnapp.presentation.util.validation.impl.EmailValidator

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

@InjectViewState
class ResetPasswordPresenter
@Inject constructor(
    validationMessages: ValidationMessages,
    private val accountInteractor: IAccountInteractor
) : RxBasePresenter<IResetPasswordView>() {

    private val emailValidator = EmailValidator(validationMessages.emailNotCorrect())

    fun sendEmail(email: String) {
        if (validateEmail(email)) {
            val disposable = start(accountInteractor.resetPassword(email))
                .compose(applyCompletableProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { viewState.onEmailSent() },
                    { handleError(it) }
                )

            addDisposable(disposable)
        }
    }

    // Returns the validator's verdict; the callback forwards the nullable message of what it
    // receives to the view as onValidateEmail(false, message).
    private fun validateEmail(email: String) =
        emailValidator.validate(email) { viewState.onValidateEmail(false, it?.message) }
}

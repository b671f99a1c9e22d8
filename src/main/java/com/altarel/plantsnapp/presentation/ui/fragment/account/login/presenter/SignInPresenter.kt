/*
 * Validates sign-in credentials and, only when both pass, runs the account interactor's email
 * sign-in and reports the result to the view. The email is checked by one validator, and the
 * password by a composer of a minimum-length check and an allowed-symbols check. Each validator
 * reports a failure through a callback that marks its field invalid on the view. The sign-in
 * Completable gets progress handling from the base presenter and is observed on the main thread,
 * and its disposable is handed to addDisposable.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.login.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.domain.interactors.IAccountInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.account.login.ISignInView
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages
import com.altarel.plantsnapp.presentation.util.validation.ValidatorsComposer
import com.altarel.plantsnapp.presentation.util.validation.impl.EmailValidator
import com.altarel.plantsnapp.presentation.util.validation.impl.MinLengthValidator
import com.altarel.plantsnapp.presentation.util.validation.impl.PasswordValidator

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

@InjectViewState
class SignInPresenter @Inject constructor(validationMessages: ValidationMessages,
                                          private val accountInteractor: IAccountInteractor,
                                          private val preferenceManager: IPreferenceManager) : RxBasePresenter<ISignInView>() {

    private val emailValidator = EmailValidator(validationMessages.emailNotCorrect())
    /**
     * The minimum length is 6, so a five-character password such as "abc12" fails the
     * MinLengthValidator with the passwordShort message.
     */
    private val passwordValidator = ValidatorsComposer(MinLengthValidator(validationMessages.passwordShort(), 6),
            PasswordValidator(validationMessages.passwordNotAllowedSymbols()))

    fun signIn(email: String, password: String) {
        // both validators run so that each field reports its own error
        if (validateEmail(email) and validatePassword(password)) {
            // The success callback and handleError both run on the Android main thread because of
            // observeOn, so they can touch the view directly.
            val disposable = start(accountInteractor.signInViaEmail(email, password))
                    .compose(applyCompletableProgress())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                                   viewState.onSignedIn()
                               }) {
                        handleError(it)
                    }
            addDisposable(disposable)

        }
    }

    /**
     * Returns the validator's Boolean for use in signIn; the callback always passes false, so it
     * only flags the field as invalid, and a null validation message reaches the view as null.
     */
    private fun validateEmail(email: String) = emailValidator.validate(email) { validationMessage ->
        viewState.onValidateEmail(false, validationMessage?.message)
    }

    /**
     * Works the same way as validateEmail, but the result comes from both composed password
     * validators.
     */
    private fun validatePassword(password: String) = passwordValidator.validate(password) { validationMessage ->
        viewState.onValidatePassword(false, validationMessage?.message)
    }

}

/*
 * Drives the sign-up form. It validates email, names, password, region and zip code, asks the
 * account interactor to create or update the account, and reports field errors and success to the
 * view state. The chosen region arrives only through RxBus RegionChanged events, which are
 * subscribed to in init and stored in regionModel. signUp dereferences regionModel with !!, and
 * findZipCodes checks it first, so a region event has to come before a sign-up call. Each async
 * call is observed on the main thread, and its subscription goes to addDisposable.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.domain.interactors.IAccountInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.ISignUpView
import com.altarel.plantsnapp.presentation.util.bus.RegionChanged
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages
import com.altarel.plantsnapp.presentation.util.validation.ValidatorsComposer
import com.altarel.plantsnapp.presentation.util.validation.impl.EmailValidator
import com.altarel.plantsnapp.presentation.util.validation.impl.MinLengthValidator
import com.altarel.plantsnapp.presentation.util.validation.impl.PasswordValidator
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

@InjectViewState
class SignUpPresenter @Inject constructor(
    validationMessages: ValidationMessages,
    private val accountInteractor: IAccountInteractor
) : RxBasePresenter<ISignUpView>() {

    /**
     * Each error message is built once, at construction, from ValidationMessages; the field
     * validators get a companion label so the empty-field message names the field.
     */
    private val emailValidator: EmailValidator = EmailValidator(validationMessages.emailNotCorrect())
    /**
     * The name, region and zip validators all use the same length threshold of 2.
     */
    private val firstNameValidator: MinLengthValidator =
        MinLengthValidator(validationMessages.fieldEmpty(FIRST_NAME), 2)
    private val lastNameValidator: MinLengthValidator =
        MinLengthValidator(validationMessages.fieldEmpty(LAST_NAME), 2)
    private val regionValidator: MinLengthValidator =
        MinLengthValidator(validationMessages.fieldEmpty(REGION), 2)
    private val zipCodeValidator: MinLengthValidator =
        MinLengthValidator(validationMessages.fieldEmpty(ZIPCODE), 2)
    /**
     * Assigned in init because it combines two validators, a length check with threshold 6 and a
     * symbol check, each carrying its own message.
     */
    private val passwordValidator: ValidatorsComposer<String>
    /**
     * Set only from RegionChanged bus events; it is separate from the region text that signUp
     * validates.
     */
    var regionModel: Region? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var password: String? = null
    var region: String? = null
    var zipCode: String? = null

    init {
        passwordValidator = ValidatorsComposer<String>(
            MinLengthValidator(validationMessages.passwordShort(), 6),
            PasswordValidator(validationMessages.passwordNotAllowedSymbols())
        )
        subscribeToRxBus()
    }

    fun signUp(email: String, firstName: String, lastName: String,
               password: String, region: String,
               zipCode: String) {

        // Non-short-circuit "and" so every field gets validated and reports its own error
        val areAccountFieldsValid = validateEmail(email) and validateFirstName(firstName) and
                validateLastName(lastName) and validatePassword(password)

        // Region is checked before the account result is combined, and zip code after; with the
        // non-short-circuit and, each still reports its error when an earlier check failed.
        if (validateRegion(region) and areAccountFieldsValid and
            validateZipCode(zipCode)) {

            // regionModel!! throws if no RegionChanged event has arrived yet, even when the region
            // text passed validation.
            val single = start(accountInteractor.signUpViaEmail(
                email, firstName, lastName,
                password, regionModel!!, zipCode
            ))
                .compose(applyProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewState.onSignedUp()
                }, this::handleError)

            addDisposable(single)
        }
    }

    /**
     * Runs no field validation and passes regionModel as it is, possibly null; completion rather
     * than a value triggers onSignedUp.
     */
    fun updateSocialUser(zipCode: String) {
        val disp = start(accountInteractor.updateSocialUser(regionModel, zipCode))
            .compose(applyCompletableProgress())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.onSignedUp()
            }, this::handleError)

        addDisposable(disp)
    }


    fun findZipCodes(input: String) {
        // Lookups are skipped silently until a region has been set through the bus.
        if (regionModel != null) {
            val disp = start(accountInteractor.getZipCodeByInput(0, input))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ zipCodes ->
                    viewState.onZipCodesLoaded(zipCodes)
                }, this::handleError)


            addDisposable(disp)
        }
    }

    /**
     * Each validate helper returns the validator's result and uses the callback to send false and
     * the message text, or null when there is no message, to the matching view method.
     */
    private fun validateEmail(email: String): Boolean {
        return emailValidator.validate(email) { validationMessage ->
            viewState.onValidateEmail(false, validationMessage?.message)
        }
    }

    private fun validateFirstName(firstName: String): Boolean {
        return firstNameValidator.validate(firstName) { validationMessage ->
            viewState.onValidateFirstName(false, validationMessage?.message)
        }
    }

    private fun validateLastName(lastName: String): Boolean {
        return lastNameValidator.validate(lastName) { validationMessage ->
            viewState.onValidateLastName(false, validationMessage?.message)
        }
    }

    private fun validatePassword(password: String): Boolean {
        return passwordValidator.validate(password) { validationMessage ->
            viewState.onValidatePassword(false, validationMessage?.message)
        }
    }

    private fun validateRegion(region: String): Boolean {
        return regionValidator.validate(region) { validationMessage ->
            viewState.onValidateRegion(false, validationMessage?.message)
        }
    }

    private fun validateZipCode(zipCode: String): Boolean {
        return zipCodeValidator.validate(zipCode) { validationMessage ->
            viewState.onValidateZipCode(false, validationMessage?.message)
        }
    }

    /**
     * Called from init, so region changes are tracked from construction on; events of other types
     * are ignored.
     */
    private fun subscribeToRxBus() {
        val disp = RxBus.events
            .subscribe { mixedEvent ->
                if (mixedEvent is RegionChanged) {
                    this.regionModel = mixedEvent.region
                    // regionName!! requires each RegionChanged to carry a region with a non-null
                    // name.
                    viewState.changeRegion(regionModel?.regionName!!)
                }
            }

        addDisposable(disp)
    }
    
    companion object {
        const val FIRST_NAME = "First name"
        const val LAST_NAME = "Last name"
        const val REGION = "Region"
        const val ZIPCODE = "Zip/post code"
    }
}

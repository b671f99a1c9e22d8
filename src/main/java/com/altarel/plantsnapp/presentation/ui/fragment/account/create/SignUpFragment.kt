/*
 * Runs the sign-up form screen. Its fields are pre-filled from values held by the presenter, and
 * the sign-up button is enabled only when every required field has text. Each edit clears that
 * field's error, while the presenter reports new errors, zip suggestions and success back through
 * the ISignUpView callbacks. Social users see only region and zip and send just the zip code,
 * while other users submit all six fields. Typed values are copied into the presenter before the
 * region screen opens, so afterViews can restore them when the view is rebuilt.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.ZipCode
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.account.create.SignUpModule
import com.altarel.plantsnapp.presentation.ui.activity.base.BaseComponentActivity
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.SignUpPresenter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IAccountViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.RegionsScreen
import com.altarel.plantsnapp.presentation.util.alert.Alert
import com.altarel.plantsnapp.presentation.util.customtabs.CustomTabsHelper
import com.altarel.plantsnapp.presentation.util.ext.hideKeyboard
import com.altarel.plantsnapp.presentation.util.ext.requestFocusWithKeyboard
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import kotlinx.android.synthetic.main.fragment_sign_up.*
import org.androidannotations.annotations.AfterTextChange
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.EditorAction
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import kotlin.jvm.JvmField

@EFragment(R.layout.fragment_sign_up)
open class SignUpFragment : BaseComponentFragment<IAccountViewNavigator>(), ISignUpView {

    /*****************************************************
     * Variables
     */

    @JvmField
    @FragmentArg
    @InstanceState
    protected var isSocialUser: Boolean? = null

    /**
     * Set through the presenter binder's bind; because the field is lateinit, reading it before
     * that throws.
     */
    @InjectPresenter
    internal lateinit var signUpPresenter: SignUpPresenter

    /*****************************************************
     * Presenter
     */

    @ProvidePresenter
    protected fun provideSignUpPresenter(): SignUpPresenter {
        // Builds a subcomponent from the fragment component plus SignUpModule and takes the
        // presenter from it.
        return AppInjector.fragmentComponent.plus(SignUpModule()).provideSignUpPresenter()
    }

    /*****************************************************
     * Fragment lifecycle
     */

    @AfterViews
    protected fun afterViews() {
        // Top padding becomes the group's top position plus the status bar height, or plus 0 when
        // the activity is not a BaseComponentActivity, and the other sides keep their padding.
        contentViewGroup.setPadding(
            contentViewGroup.paddingLeft,
            contentViewGroup.top + ((activity as? BaseComponentActivity)?.statusBarHeight ?: 0),
            contentViewGroup.paddingRight,
            contentViewGroup.paddingBottom
        )
        // A null isSocialUser counts as not social, so the full form is shown.
        if (isSocialUser == true) {
            zipCodeEditText.setText(signUpPresenter.zipCode)
            emailSignUpGroup.updateVisibility(isVisible = false)
        } else {
            // Restores values that regionEditTextClick saved, but region is not restored here.
            emailEditText.setText(signUpPresenter.email)
            firstNameEditText.setText(signUpPresenter.firstName)
            lastNameEditText.setText(signUpPresenter.lastName)
            passwordEditText.setText(signUpPresenter.password)
            zipCodeEditText.setText(signUpPresenter.zipCode)
        }
       // Sets the button state for the restored values right away.
       validateButton()
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Sign Up")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // currentFocus may be null, so hideKeyboard is called on a nullable receiver.
        activity?.currentFocus.hideKeyboard()
    }

    /*****************************************************
     * Views listeners
     */

    @Click(R.id.signUpButton)
    protected fun signUpButtonClick() {
        // Submitting requires the terms checkbox, and otherwise the alert goes out through the
        // presenter.
        if (isTermsChecked()) {
            if (isSocialUser == true) {
                // Social users send only the zip code, although validateButton also requires a
                // region.
                signUpPresenter.updateSocialUser(getZipCode())
            } else {
                signUpPresenter.signUp(
                    getEmail(), getFirstName(), getLastName(),
                    getPassword(), getRegion(), getZipCode()
                )
            }
        } else {
            val alert = Alert.newBuilder()
                .setTitle(getString(R.string.agree_with_terms))
                .create()
            signUpPresenter.showAlertDialog(alert)
        }
    }

    @Click(R.id.signInButton)
    protected fun signInButtonClick() {
        // The sign-in button and the back arrow both leave this screen through the router.
        navigableActivity.router.exit()
    }

    @Click(R.id.backImageView)
    protected fun backImageViewClick() {
        navigableActivity.router.exit()
    }

    @Click(R.id.regionEditText)
    protected fun regionEditTextClick() {
        // Copies every field into the presenter before going to the region list, because this view
        // may be rebuilt when the user returns.
        signUpPresenter.email = getEmail()
        signUpPresenter.firstName = getFirstName()
        signUpPresenter.lastName = getLastName()
        signUpPresenter.password = getPassword()
        signUpPresenter.region = getRegion()
        signUpPresenter.zipCode = getZipCode()
        navigableActivity.router.navigateTo(RegionsScreen())
    }

    @Click(R.id.termsAndConditionsTextView)
    protected fun termsAndConditionsTextViewClick() {
        // The terms address comes from a string resource, and context!! throws if the fragment is
        // detached.
        CustomTabsHelper.openCustomTab(context!!, getString(R.string.terms_conditions))
    }

    @AfterTextChange(R.id.emailEditText)
    protected fun emailEditTextEditTextAfterTextChange() {
        // Each edit clears this field's error and rechecks the button, and an error shows again
        // only when onValidate* is called with isValid false.
        onValidateEmail(true, null)
        validateButton()
    }

    @AfterTextChange(R.id.firstNameEditText)
    protected fun firstNameEditTextAfterTextChange() {
        onValidateFirstName(true, null)
        validateButton()
    }

    @AfterTextChange(R.id.lastNameEditText)
    protected fun lastNameEditTextAfterTextChange() {
        onValidateLastName(true, null)
        validateButton()
    }

    @AfterTextChange(R.id.passwordEditText)
    protected fun passwordEditTextAfterTextChange() {
        onValidatePassword(true, null)
        validateButton()
    }

    @AfterTextChange(R.id.regionEditText)
    protected fun regionEditTextAfterTextChange() {
        onValidateRegion(true, null)
        // Runs on every region text change, including the text set by changeRegion, and moves
        // focus to zip code.
        zipCodeEditText.requestFocusWithKeyboard()
        validateButton()
    }

    @AfterTextChange(R.id.zipCodeEditText)
    protected fun zipCodeEditTextAfterTextChange() {
        onValidateZipCode(true, null)
        // Every change to the zip text asks the presenter for matching zip codes, and the results
        // come back in onZipCodesLoaded.
        signUpPresenter.findZipCodes(getZipCode())
        validateButton()
    }

    @EditorAction(R.id.passwordEditText)
    protected fun passwordEditTextEditorAction(tv: TextView, actionId: Int) {
        // Next, or IME_NULL as sent by the Enter key, opens the region picker through
        // regionEditTextClick, which also saves the fields.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
            regionEditText.performClick()
        }
    }

    /*****************************************************
     * Methods
     */

    override fun onZipCodesLoaded(zipcodes: List<ZipCode>) {
        // Null zip codes become empty strings, so each result keeps one entry in the dropdown.
        val adapter = ArrayAdapter<String>(
            context, android.R.layout.simple_dropdown_item_1line, zipcodes.map { it.zipCode ?: "" }
        )
        zipCodeEditText.setAdapter(adapter)
    }

    override fun onValidateEmail(isValid: Boolean, errorMessage: String?) {
        // A valid result clears the error, and an invalid one shows errorMessage, which may itself
        // be null.
        emailInputTextLayout.error = if (isValid) null else errorMessage
    }

    override fun onValidateFirstName(isValid: Boolean, errorMessage: String?) {
        firstNameInputTextLayout.error = if (isValid) null else errorMessage

    }

    override fun onValidateLastName(isValid: Boolean, errorMessage: String?) {
        lastNameInputTextLayout.error = if (isValid) null else errorMessage
    }

    override fun onValidatePassword(isValid: Boolean, errorMessage: String?) {
        passwordInputTextLayout.error = if (isValid) null else errorMessage
    }

    override fun onValidateRegion(isValid: Boolean, errorMessage: String?) {
        regionInputTextLayout.error = if (isValid) null else errorMessage
    }

    override fun onValidateZipCode(isValid: Boolean, errorMessage: String?) {
        zipCodeInputTextLayout.error = if (isValid) null else errorMessage
    }

    override fun onSignedUp() {
        navigableActivity.onRegistrationSuccessful()
    }

    override fun changeRegion(region: String) {
        // setText triggers regionEditTextAfterTextChange, which clears the region error, focuses
        // zip and rechecks the button.
        regionEditText.setText(region)
    }

    private fun getEmail() = emailEditText.text.toString()

    private fun getFirstName() = firstNameEditText.text.toString()

    private fun getLastName() = lastNameEditText.text.toString()

    private fun getPassword() = passwordEditText.text.toString()

    private fun getRegion() = regionEditText.text.toString()

    private fun getZipCode() = zipCodeEditText.text.toString()

    private fun isTermsChecked() = agreeTermsCheckBox.isChecked

    private fun validateButton() {
        // Social users need region and zip, and all other users need all six fields. For example,
        // a social user with a region but an empty zip gets a grey button that cannot be clicked.
        val fields = if (isSocialUser == true) {
            arrayListOf(getRegion(), getZipCode())
        } else {
            arrayListOf(
                getEmail(), getFirstName(), getLastName(),
                getPassword(), getRegion(), getZipCode()
            )
        }
        when {
            fields.any { TextUtils.isEmpty(it) } -> {
                // Only isClickable and the background change, and the view stays enabled.
                signUpButton.isClickable = false
                signUpButton.background = ContextCompat.getDrawable(context!!, R.drawable.grey_rounded_rectangle)
            }
            else -> {
                signUpButton.isClickable = true
                signUpButton.background = ContextCompat.getDrawable(context!!, R.drawable.white_rounded_rectangle)
            }
        }
    }

    /*****************************************************
     * Companion object
     */

    companion object {
        /**
         * Differs from the "Sign Up" label that onResume passes to setScreenName.
         */
        const val SCREEN_NAME = "SignUpFragment"
    }
}

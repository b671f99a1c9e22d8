/*
 * Shows the sign-in form, sends the typed email and password to the presenter, and passes the
 * social sign-in, password reset, sign-up and scan clicks to the host navigator activity. The
 * layout is inflated and the annotated handlers are wired by the subclass SignInFragment_, which
 * calls afterViews once the views exist. The presenter comes from provideSignInPresenter and is
 * assigned by the presenters binder. Typing in either field clears that field's error and re-runs
 * validateButton, so the button is enabled only while both fields are non-empty. The presenter
 * answers through the ISignInView callbacks onValidateEmail, onValidatePassword and onSignedIn.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.login

import android.support.v4.content.ContextCompat
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Priority
import com.altarel.plantsnapp.BuildConfig
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.account.login.SignInModule
import com.altarel.plantsnapp.presentation.inject.glide.GlideApp
import com.altarel.plantsnapp.presentation.ui.activity.base.BaseComponentActivity
import com.altarel.plantsnapp.presentation.ui.fragment.account.login.presenter.SignInPresenter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IAccountViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.BarcodeScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ResetPasswordScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.SignUpScreen
import com.altarel.plantsnapp.presentation.util.ext.hideKeyboard
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import com.altarel.plantsnapp.presentation.util.glide.target.ViewGroupTarget
import kotlinx.android.synthetic.main.fragment_sign_in.*
import org.androidannotations.annotations.AfterTextChange
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.EditorAction

@EFragment(R.layout.fragment_sign_in)
open class SignInFragment : BaseComponentFragment<IAccountViewNavigator>(), ISignInView {

    /**
     * Assigned through signInPresenterBinder.bind in the presenters binder; because it is
     * lateinit, reading it before that binding throws.
     */
    @InjectPresenter
    internal lateinit var signInPresenter: SignInPresenter

    /**
     * Builds the presenter from the fragment component extended with a new SignInModule; the
     * binder's providePresenter calls this whenever a presenter has to be created.
     */
    @ProvidePresenter
    protected fun provideSignInPresenter(): SignInPresenter {
        return AppInjector.fragmentComponent.plus(SignInModule()).provideSignInPresenter()
    }

    companion object {
        const val SCREEN_NAME = "SignInFragment"
    }

    @AfterViews
    protected fun afterViews() {
        // Pan mode shifts the window so the focused field stays visible above the soft keyboard,
        // instead of resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Twitter sign-in is not offered in the Garden Compass build
        if (BuildConfig.APPLICATION_ID == "com.altarel.gardencompass") {
            twitterButtonViewGroup.updateVisibility(false)
        }

        // Adds the status bar height to the top padding when the host is a BaseComponentActivity;
        // any other host adds 0, and left, right and bottom padding are kept as they are.
        contentViewGroup.setPadding(contentViewGroup.paddingLeft, contentViewGroup.top + ((activity as? BaseComponentActivity)?.statusBarHeight ?: 0),
                contentViewGroup.paddingRight, contentViewGroup.paddingBottom)
        // Loads the background drawable into the root view group, centre-cropped and at immediate
        // priority, so it fills the screen behind the form.
        GlideApp.with(this).load(R.drawable.ic_account_background)
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .into(ViewGroupTarget(signInRootViewGroup))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard through the activity's currently focused view once this fragment's
        // views are torn down.
        activity?.currentFocus.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Sign In")
    }

    @Click(R.id.signInButton)
    protected fun signInButtonClick() {
        // Sends the current, untrimmed text of both fields exactly as typed.
        signInPresenter.signIn(getEmail(), getPassword())
    }

    @Click(R.id.twitterButtonViewGroup)
    protected fun signInTwitterViewGroupClick() {
        navigableActivity.onTwitterSignInClick()
    }

    @Click(R.id.facebookButtonViewGroup)
    protected fun signInFacebookViewGroupClick() {
        navigableActivity.onFacebookSignInClick()
    }

    @Click(R.id.forgotPasswordButton)
    protected fun forgotPasswordButtonClick() {
        // Prefills the reset screen with whatever is in the email field, which may be empty.
        navigableActivity.router.navigateTo(ResetPasswordScreen(getEmail()))
    }

    @Click(R.id.signUpButton)
    protected fun signUpButtonClick() {
        navigableActivity.router.navigateTo(SignUpScreen())
    }

    @Click(R.id.makeScanViewGroup)
    protected fun makeScanViewGroupClick() {
        navigableActivity.router.navigateTo(BarcodeScreen())
    }

    @EditorAction(R.id.passwordEditText)
    protected fun passwordEditTextEditorAction(tv: TextView, actionId: Int) {
        // Only the Done action and IME_NULL submit; any other action id, such as Next, does
        // nothing here.
        if ((actionId == EditorInfo.IME_ACTION_DONE) or (actionId == EditorInfo.IME_NULL)) {
            signInPresenter.signIn(getEmail(), getPassword())
        }
    }

    @AfterTextChange(R.id.emailEditText)
    protected fun emailEditTextEditTextAfterTextChange() {
        // Clears any error left from the last attempt as soon as the user edits, then recomputes
        // the button state.
        onValidateEmail(true, null)
        validateButton()
    }

    @AfterTextChange(R.id.passwordEditText)
    protected fun passwordEditTextAfterTextChange() {
        onValidatePassword(true, null)
        validateButton()
    }

    override fun onValidateEmail(isValid: Boolean, errorMessage: String?) {
        // The error text is shown only when the result is invalid; a valid result clears it, and
        // so does an invalid one whose message is null.
        emailInputTextLayout.error = if (isValid) null else errorMessage
    }

    override fun onValidatePassword(isValid: Boolean, errorMessage: String?) {
        passwordInputTextLayout.error = if (isValid) null else errorMessage
    }

    override fun onSignedIn() {
        // Setting the text fires the text watchers, so both errors are cleared and validateButton
        // disables the button before the host is told the user is authorized.
        emailEditText.setText(null)
        passwordEditText.setText(null)
        navigableActivity.onAuthorized()
    }

    private fun getEmail(): String {
        return emailEditText.text.toString()
    }

    private fun getPassword(): String {
        return passwordEditText.text.toString()
    }

    protected fun validateButton(){
        val emptyObjects = listOf(getEmail(), getPassword()).filter { it.isEmpty() }
        if (emptyObjects.isNotEmpty()){
            signInButton.isEnabled = false
            signInButton.background = ContextCompat.getDrawable(context!!, R.drawable.grey_rounded_rectangle)
        }
        else{
            signInButton.isEnabled = true
            signInButton.background = ContextCompat.getDrawable(context!!, R.drawable.white_rounded_rectangle)
        }

    }

}

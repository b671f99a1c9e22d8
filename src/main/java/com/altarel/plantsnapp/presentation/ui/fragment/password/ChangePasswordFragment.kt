/*
 * Hosts the change-password form: two password fields, a submit button that is swapped for a
 * progress bar while work runs, and a back button. The user's input goes to
 * ChangePasswordPresenter through changePassword. Results come back through the
 * IChangePasswordView callbacks, which set field errors, toggle the progress bar or build a
 * success alert. Every view access goes through view!!, so the callbacks and the password getters
 * may only run while the fragment's layout exists. Typing in a field clears that field's error at
 * once, so an error stays visible only until the next edit.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.password

import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.widget.Button
import android.widget.ProgressBar

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.password.ChangePasswordModule
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.password.presenter.ChangePasswordPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.common.ILocalRouteScreen
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.util.alert.Alert
import com.altarel.plantsnapp.presentation.util.ext.hideKeyboard
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility

import org.androidannotations.annotations.AfterTextChange
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_change_password)
open class ChangePasswordFragment : BaseComponentFragment<IRootViewNavigator>(), IChangePasswordView {

    companion object {
        const val SCREEN_NAME = "ChangePasswordFragmentScreen"
    }

    /**
     * Filled in by the presenter binder, which casts the instance Moxy supplies; nothing in this
     * class assigns it.
     */
    @InjectPresenter
    internal lateinit var changePasswordPresenter: ChangePasswordPresenter

    /**
     * Moxy calls this when it needs a new presenter for this view. Each call builds one from the
     * fragment component extended with ChangePasswordModule.
     */
    @ProvidePresenter
    protected fun provideChangePasswordPresenter(): ChangePasswordPresenter {
        return AppInjector.fragmentComponent
                .plus(ChangePasswordModule())
                .provideChangePasswordPresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the view is torn down, so the keyboard closes when the screen is left. The
        // focused view is taken from the activity, which may already be null.
        activity?.currentFocus.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Change Password")
    }

    @Click(R.id.backImageView)
    protected fun backImageViewClick() {
        // Does nothing when the parent fragment is not an ILocalRouteScreen, because the safe cast
        // and the safe call both yield null.
        getFragmentParentRouter()?.exit()
    }

    @Click(R.id.changePasswordButton)
    protected fun changePasswordButtonClick() {
        // Both texts are read from the fields at click time and passed on as they are; this class
        // does no checking of its own.
        changePasswordPresenter.changePassword(newPassword, confirmPassword)
    }

    @AfterTextChange(R.id.newPasswordEditText)
    protected fun newPasswordEditTextAfterTextChange() {
        // Passing valid with no message clears any error under the new-password field as soon as
        // its text changes.
        onValidateNewPassword(true, null)
    }

    @AfterTextChange(R.id.confirmPasswordEditText)
    protected fun confirmPasswordEditTextAfterTextChange() {
        onValidateConfirmPassword(true, null)
    }

    override fun hideProgressDialog() {
        view!!.findViewById<Button>(R.id.changePasswordButton).updateVisibility(true)
        view!!.findViewById<ProgressBar>(R.id.contentProgressBar).updateVisibility(false)
    }

    override fun showProgressDialog(message: String?) {
        // The button is hidden while the bar shows, so it cannot be pressed again until
        // hideProgressDialog restores it.
        view!!.findViewById<Button>(R.id.changePasswordButton).updateVisibility(false)
        view!!.findViewById<ProgressBar>(R.id.contentProgressBar).updateVisibility(true)
    }

    override fun onValidateConfirmPassword(isValid: Boolean, errorMessage: String?) {
        // A valid result sets error to null, which removes the error line. An invalid result with
        // a null message also yields null, so no error appears in that case either.
        view!!.findViewById<TextInputLayout>(R.id.confirmPasswordInputTextLayout).error = if (isValid) null else errorMessage
    }

    override fun onValidateNewPassword(isValid: Boolean, errorMessage: String?) {
        view!!.findViewById<TextInputLayout>(R.id.newPasswordInputTextLayout).error = if (isValid) null else errorMessage
    }

    override fun onPasswordChanged() {
        val alert = Alert.newBuilder()
                .setTitle(getString(R.string.password_changed))
                .create()
        // The alert is not shown here; it is passed back to the presenter's showAlertDialog.
        changePasswordPresenter.showAlertDialog(alert)
    }

    /**
     * Reads the field's current text on every access; nothing is cached.
     */
    private val newPassword: String
        get() = view!!.findViewById<TextInputEditText>(R.id.newPasswordEditText).text.toString()

    private val confirmPassword: String
        get() = view!!.findViewById<TextInputEditText>(R.id.confirmPasswordEditText).text.toString()

    /**
     * Null when there is no parent fragment or the parent does not expose a router through
     * ILocalRouteScreen.
     */
    private fun getFragmentParentRouter(): Router? = (parentFragment as? ILocalRouteScreen)?.router
}

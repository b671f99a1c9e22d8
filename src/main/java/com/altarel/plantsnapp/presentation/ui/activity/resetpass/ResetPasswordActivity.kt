/*
 * Shows a screen where the user enters an email address to ask for a new password. It fills the
 * field from the email it was started with and updates email on each edit. On submit it passes the
 * typed address to ResetPasswordPresenter. The presenter answers through onValidateEmail and
 * onEmailSent, which show a field error or an alert. The ResetPasswordActivity_ subclass wires the
 * annotated methods to the views and to the lifecycle.
 */
package com.altarel.plantsnapp.presentation.ui.activity.resetpass

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.activity.reset.ResetPassModule
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.activity.resetpass.presenter.ResetPasswordPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IResetPassViewNavigator
import com.altarel.plantsnapp.presentation.util.alert.Alert
import com.altarel.plantsnapp.presentation.util.ext.hideKeyboard

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_reset_password.*

import org.androidannotations.annotations.AfterTextChange
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState

@EActivity(R.layout.activity_reset_password)
open class ResetPasswordActivity : NavigableActivity(), IResetPassViewNavigator, IResetPasswordView {

    /**
     * A new navigator is built on every read, so no navigator state is kept between uses.
     */
    override val navigator: Navigator
        get() = BaseActivityNavigator(this)

    @Extra
    @InstanceState
    @JvmField protected var email: String? = null

    @InjectPresenter
    internal lateinit var resetPassPresenter: ResetPasswordPresenter

    // Internal so that the generated presenters binder in this package can call it.
    @ProvidePresenter internal fun provideResetPassPresenter(): ResetPasswordPresenter =
            AppInjector.activityComponent.plus(ResetPassModule()).provideResetPassPresenter()

    @AfterViews protected fun afterViews() {
        emailEditText.setText(email)
        // setText has already fired the text watcher, which rewrites email from the field, so this
        // length matches the field text: a five-character address puts the cursor at position 5.
        emailEditText.setSelection(email?.length ?: 0)
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Forgot Password")
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard(currentFocus)
    }

    @Click(R.id.backImageButton) protected fun backImageButtonClick() {
        router.exit()
    }

    @Click(R.id.submitButton) protected fun submitButtonClick() {
        resetPassPresenter.sendEmail(getEmail())
    }

    @AfterTextChange(R.id.emailEditText) protected fun emailEditTextEditTextAfterTextChange() {
        email = emailEditText.text.toString()
        // Any edit clears the field error; a new error appears only when the presenter calls
        // onValidateEmail with false.
        onValidateEmail(true, null)
    }

    override fun onEmailSent() {
        val alert = Alert.newBuilder()
                .setTitle(getString(R.string.new_password_was_sent_to_email))
                .setDoOnError { router.exit() }
                .create()
        resetPassPresenter.showAlertDialog(alert)
    }

    override fun onValidateEmail(isValid: Boolean, errorMessage: String?) {
        emailInputTextLayout.error = if (isValid) null else errorMessage
    }

    private fun getEmail(): String = emailEditText.text.toString()

    companion object {
        const val SCREEN_NAME = "ResetPasswordActivity"
    }
}

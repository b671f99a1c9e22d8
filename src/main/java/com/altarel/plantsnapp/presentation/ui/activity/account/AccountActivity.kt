/*
 * Hosts the account flow. It asks for storage permissions once views are ready, starts Facebook
 * and Twitter sign-in through their SDKs, and passes the outcomes to AccountPresenter. When
 * authorization or registration finishes, it picks the next screen from a preference flag: the
 * notifications tour if it hasn't been seen, otherwise the root screen. All three presenters come
 * from one lazily created subcomponent built on AppInjector.activityComponent with an
 * AccountModule. The presenter binder assigns them into the lateinit fields through the
 * @ProvidePresenter methods.
 */
package com.altarel.plantsnapp.presentation.ui.activity.account

import android.Manifest
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.activity.account.AccountModule
import com.altarel.plantsnapp.presentation.presenter.facebook.FacebookPresenter
import com.altarel.plantsnapp.presentation.presenter.facebook.IFacebookView
import com.altarel.plantsnapp.presentation.presenter.twitter.ITwitterView
import com.altarel.plantsnapp.presentation.presenter.twitter.TwitterPresenter
import com.altarel.plantsnapp.presentation.ui.activity.account.presenter.AccountPresenter
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigator.AccountNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IAccountViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.NotificationsTourScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.RootScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.SignUpScreen
import com.altarel.plantsnapp.presentation.util.ext.hideKeyboard
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import io.reactivex.android.schedulers.AndroidSchedulers
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity

@EActivity(R.layout.activity_account)
open class AccountActivity : NavigableActivity(),
    IAccountView,
    IAccountViewNavigator,
    ITwitterView,
    IFacebookView {

    /**
     * Assigned by the presenter binder. Reading it before binding throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter
    internal lateinit var accountPresenter: AccountPresenter

    @InjectPresenter
    internal lateinit var twitterPresenter: TwitterPresenter

    @InjectPresenter
    internal lateinit var facebookPresenter: FacebookPresenter

    companion object {
        const val SCREEN_NAME = "AccountActivity"
    }

    /**
     * Lazy, so the subcomponent is built on the first provider call and reused for the other two
     * presenters of this activity instance.
     */
    private val accountSubcomponent by lazy {
        AppInjector.activityComponent
            .plus(AccountModule())
    }

    @ProvidePresenter
    fun provideAccountPresenter(): AccountPresenter {
        return accountSubcomponent.provideAccountPresenter()
    }

    @ProvidePresenter
    fun provideTwitterPresenter(): TwitterPresenter {
        return accountSubcomponent.provideTwitterPresenter()
    }

    @ProvidePresenter
    fun provideFacebookPresenter(): FacebookPresenter {
        return accountSubcomponent.provideFacebookPresenter()
    }

    /**
     * The getter builds a new AccountNavigator on every read, always targeting the
     * accountContainer view.
     */
    override val navigator: Navigator
        get() = AccountNavigator(this, R.id.accountContainer)

    /**
     * Lazy because RxPermissions needs this activity instance.
     */
    private val rxPermission: RxPermissions by lazy { RxPermissions(this) }

    // Leaves the screen when storage permissions are denied
    @AfterViews
    protected fun afterViews() {
        // With several permissions, RxPermissions emits a single boolean that is true only when
        // every permission was granted. Denying either one of the two therefore exits.
        rxPermission.request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aBoolean ->
                if (!aBoolean) {
                    router.exit()
                }
            }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and does nothing when no view has focus.
        currentFocus?.let { it.hideKeyboard() }
    }

    override fun onFacebookSignIn(accessToken: AccessToken) {
        accountPresenter.signInViaFacebook(accessToken)
    }

    /**
     * The permission list comes from facebookPresenter; the token reaches the account presenter
     * through onFacebookSignIn.
     */
    override fun onFacebookSignInClick() {
        LoginManager.getInstance()
            .logInWithReadPermissions(this, facebookPresenter.facebookPermissions)
    }

    override fun onTwitterSignInClick() {
        twitterPresenter.authClient.authorize(
            this,
            object : Callback<TwitterSession>() {
                // A null exception is silently ignored; a non-null one goes to the Twitter
                // presenter's error handling.
                override fun failure(e: TwitterException?) {
                    e?.let { twitterPresenter.handleError(it) }
                }

                override fun success(result: Result<TwitterSession>?) {
                    // The result is passed as is, even when it is null.
                    accountPresenter.signInViaTwitter(result)
                }
            })
    }

    /**
     * Same choice as onAuthorized: the tour appears only while isSawNotificationsTour is false.
     */
    override fun onRegistrationSuccessful() {
        if (accountPresenter.preferenceManager.isSawNotificationsTour) {
            router.navigateTo(RootScreen())
        } else {
            router.navigateTo(NotificationsTourScreen())
        }
    }

    override fun onAuthorized() {
        currentFocus?.let { it.hideKeyboard() }
        if (accountPresenter.preferenceManager.isSawNotificationsTour) {
            router.navigateTo(RootScreen())
        } else {
            router.navigateTo(NotificationsTourScreen())
        }
    }

    /**
     * The flag reaches the sign-up screen, which is opened as a new navigation step.
     */
    override fun setUpRegion(isSocialUser: Boolean) {
        currentFocus?.let { it.hideKeyboard() }
        router.navigateTo(SignUpScreen(isSocialUser))
    }
}

/*
 * Presenter of the account activity. When created, it makes the sign-in screen the navigation
 * root. It turns Facebook and Twitter sign-in results into one of two view calls: region set-up
 * for a new user or authorization for a known one. Each sign-in is wrapped by start and
 * applyProgress from the base presenter and observed on the main thread. The subscription is
 * registered through addDisposable, and errors go to the view's handleError.
 */
package com.altarel.plantsnapp.presentation.ui.activity.account.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.domain.interactors.IAccountInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.account.IAccountView
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.SignInScreen
import com.facebook.AccessToken
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterSession
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Presenter of the account screen: opens the sign-in form first and finishes the Facebook and
 * Twitter sign-ins, whose results come from the activity.
 */
@InjectViewState
class AccountPresenter @Inject constructor(
        private val accountInteractor: IAccountInteractor,
        val preferenceManager: IPreferenceManager,
        val router: Router
) : RxBasePresenter<IAccountView>() {

    /**
     * Runs once per presenter, so a recreated activity keeps the screens it already shows.
     */
    init {
        router.newRootScreen(SignInScreen())
    }

    /**
     * The interactor emits true for an account made by this sign-in.
     */
    fun signInViaFacebook(accessToken: AccessToken) {
        // observeOn comes after applyProgress, so the success and error callbacks, which call
        // viewState, run on the main thread.
        val disposable = start(accountInteractor.signFacebook(accessToken))
                .compose(applyProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSocialSignedIn, this::handleError)

        addDisposable(disposable)
    }

    /**
     * Sign-up is tried first: it emits true when it made the account and false when the account
     * already exists (or could not be made), and the log-in follows in both cases.
     */
    fun signInViaTwitter(result: Result<TwitterSession>?) {
        // flatMap starts the Twitter log-in only after sign-up emits, and map replaces the
        // log-in's value with the sign-up flag. If sign-up fails, the log-in never runs and
        // handleError receives the sign-up error. A null result is passed to both interactor calls
        // as is.
        val disposable = start(accountInteractor.signUpTwitter(result)
                .flatMap { isNewUser -> accountInteractor.signInTwitter(result).map { isNewUser } })
                .compose(applyProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSocialSignedIn, this::handleError)

        addDisposable(disposable)
    }

    /**
     * A new social user is asked for a region and a zip code; a known one is signed in.
     */
    private fun onSocialSignedIn(isNewUser: Boolean) {
        // Example: a Facebook sign-in that emits true ends in setUpRegion(true); one that emits
        // false ends in onAuthorized.
        if (isNewUser) {
            viewState.setUpRegion(true)
        } else {
            viewState.onAuthorized()
        }
    }
}

/*
 * Runs Facebook login for a screen and reports the outcome through the view state. On creation it
 * logs out any current Facebook session, then registers a callback with the shared LoginManager
 * through this presenter's own CallbackManager. The host must pass its activity results to
 * onActivityResult so the CallbackManager can deliver them to that callback. On success the view
 * gets the access token, and errors go to handleError. An authorization error also ends any
 * session that remains. After onDestroy, results are no longer forwarded to the callback.
 */
package com.altarel.plantsnapp.presentation.presenter.facebook

import android.content.Intent
import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import javax.inject.Inject

@InjectViewState
class FacebookPresenter @Inject constructor() : RxBasePresenter<IFacebookView>() {

    private var callbackManager: CallbackManager? = CallbackManager.Factory.create()
    var facebookPermissions: MutableList<String> = mutableListOf("public_profile", "email")
        get() = field
        set(value) {
            field = value
        }

    init {
        // Logging out here means each presenter starts with no earlier Facebook session.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance()
                    .logOut()
        }
        LoginManager.getInstance()
                .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        viewState.onFacebookSignIn(loginResult.accessToken)
                    }

                    override fun onError(exception: FacebookException) {
                        viewState.handleError(exception)
                        // On an authorization error any session that is still current is also
                        // closed, so a later login attempt begins logged out.
                        if (exception is FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance()
                                        .logOut()
                            }
                        }
                    }

                    override fun onCancel() {
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        callbackManager = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Once onDestroy has cleared the manager, results skip the Facebook callback but still
        // reach the superclass.
        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}

/*
 * Supplies the view state for SignInPresenter, returning a new ISignInView$$State on every call,
 * which Moxy uses to hold and replay view commands.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.login.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.account.login.`ISignInView$$State`

class `SignInPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView>? {
        return `ISignInView$$State`()
    }
}

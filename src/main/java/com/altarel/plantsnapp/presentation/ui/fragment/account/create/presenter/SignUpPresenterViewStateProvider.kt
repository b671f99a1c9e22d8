/*
 * Supplies the presenter's view state by returning a new ISignUpView$$State on every request,
 * typed as a general MvpViewState.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.`ISignUpView$$State`

open class `SignUpPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ISignUpView$$State`()
    }
}

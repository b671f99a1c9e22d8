/*
 * Gives Moxy the view state for ChangePasswordPresenter; each getViewState call builds a new
 * IChangePasswordView$$State that queues commands for the change-password view.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.password.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.password.`IChangePasswordView$$State`

class `ChangePasswordPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IChangePasswordView$$State`()
}

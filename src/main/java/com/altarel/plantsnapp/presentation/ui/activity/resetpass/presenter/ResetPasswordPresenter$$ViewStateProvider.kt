/*
 * Gives the MVP library the view state for ResetPasswordPresenter, building a new
 * IResetPasswordView$$State on each call.
 */
package com.altarel.plantsnapp.presentation.ui.activity.resetpass.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.resetpass.`IResetPasswordView$$State`

class `ResetPasswordPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `IResetPasswordView$$State`()
}

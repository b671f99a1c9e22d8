/*
 * Moxy lookup class that gives the account presenter the IAccountView view state.
 */
package com.altarel.plantsnapp.presentation.ui.activity.account.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.account.`IAccountView$$State`

/**
 * Gives Moxy the view state that buffers calls for IAccountView.
 */
class `AccountPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Builds a new view state on every call and caches nothing.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `IAccountView$$State`()
}

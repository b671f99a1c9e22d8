/*
 * Provides the view state for RetailersContactPresenter: getViewState builds a new
 * IRetailersContactView$$State on every call and returns it as an MvpViewState.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailer.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.retailer.`IRetailersContactView$$State`

open class `RetailersContactPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `IRetailersContactView$$State`()
    }
}

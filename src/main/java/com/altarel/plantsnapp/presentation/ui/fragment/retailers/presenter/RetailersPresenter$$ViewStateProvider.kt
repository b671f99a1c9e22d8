/*
 * Supplies the view state for RetailersPresenter: each getViewState call returns a new
 * IRetailersView$$State, and the presenter's view commands pass through it to the attached views.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailers.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.retailers.`IRetailersView$$State`

open class `RetailersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IRetailersView$$State`()
    }
}

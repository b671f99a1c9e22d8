/*
 * Returns a new `ILocalRetailersView$$State` on every getViewState call, typed as an MvpViewState
 * for an MvpView.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.local.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.local.`ILocalRetailersView$$State`

// Moxy resolves this provider by its generated class name
open class `LocalRetailersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ILocalRetailersView$$State`()
    }
}

/*
 * Supplies the Moxy view state for InitialHomePresenter: each getViewState call builds a new
 * IInitialHomeView$$State instance and returns it as an MvpViewState.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.root.`IInitialHomeView$$State`

open class `InitialHomePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IInitialHomeView$$State`()
    }
}

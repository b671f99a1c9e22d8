/*
 * Supplies the Moxy view state for AddPlantsPresenter: each getViewState call builds a new
 * IAddPlantsView$$State instance and returns it as an MvpViewState.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.root.`IAddPlantsView$$State`

open class `AddPlantsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IAddPlantsView$$State`()
    }
}

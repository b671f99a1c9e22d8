/*
 * Supplies the Moxy view state for PlantsContainerPresenter: each getViewState call builds a new
 * IPlantsContainerView$$State instance, typed to the library's MvpViewState.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.plants.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.root.plants.`IPlantsContainerView$$State`

open class `PlantsContainerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IPlantsContainerView$$State`()
    }
}

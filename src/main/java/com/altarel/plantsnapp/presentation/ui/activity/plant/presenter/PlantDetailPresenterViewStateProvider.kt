/*
 * Gives Moxy a fresh `IPlantDetailView$$State` as the view state for the plant detail presenter,
 * so view commands are recorded for replay.
 */
package com.altarel.plantsnapp.presentation.ui.activity.plant.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.plant.`IPlantDetailView$$State`

class `PlantDetailPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IPlantDetailView$$State`()
}

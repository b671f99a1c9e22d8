/*
 * Gives Moxy the view state for MyPlantsPresenter, creating a new IMyPlantsView$$State on every
 * getViewState call.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.root.`IMyPlantsView$$State`

class `MyPlantsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IMyPlantsView$$State`()
    }
}

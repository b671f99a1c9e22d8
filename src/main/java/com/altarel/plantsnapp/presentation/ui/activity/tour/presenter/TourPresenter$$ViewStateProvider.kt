/*
 * Each call returns a new ITourView$$State, so every TourPresenter that takes its state from here
 * records and replays its view commands apart from the others.
 */
package com.altarel.plantsnapp.presentation.ui.activity.tour.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.tour.`ITourView$$State`

/**
 * Gives Moxy the view state that buffers calls for ITourView.
 */
class `TourPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `ITourView$$State`()
}

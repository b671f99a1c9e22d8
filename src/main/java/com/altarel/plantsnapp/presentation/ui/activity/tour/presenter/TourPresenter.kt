/*
 * Both dependencies are injected. The router is public so the activity can navigate with it, and
 * the preference store holds the tour flag.
 */
package com.altarel.plantsnapp.presentation.ui.activity.tour.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.tour.ITourView
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import javax.inject.Inject

/**
 * Presenter of the walkthrough. The activity moves on to the last tutorial page itself, through
 * the same router.
 */
@InjectViewState
class TourPresenter @Inject constructor(
        val router: Router,
        private val preferenceManager: IPreferenceManager
) : RxBasePresenter<ITourView>() {

    /**
     * Marks the tour as seen, so the splash screen no longer opens it on later starts.
     */
    fun skipTutorial() {
        // A plain preference write. No view command is issued, so nothing is sent to ITourView.
        preferenceManager.isSawTour = true
    }
}

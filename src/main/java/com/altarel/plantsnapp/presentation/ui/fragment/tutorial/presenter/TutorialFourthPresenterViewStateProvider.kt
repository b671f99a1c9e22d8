package com.altarel.plantsnapp.presentation.ui.fragment.tutorial.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.tutorial.`ITutorialFourthView$$State`

// Looked up by name at runtime, so the generated naming scheme must be kept
class `TutorialFourthPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call returns a new view state for the fourth tutorial view.
        return `ITutorialFourthView$$State`()
    }
}

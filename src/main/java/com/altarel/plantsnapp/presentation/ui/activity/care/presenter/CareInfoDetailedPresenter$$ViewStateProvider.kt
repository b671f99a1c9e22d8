/*
 * Gives Moxy a new ICareInfoDetailedView$$State on each request. CareInfoDetailedPresenter's view
 * commands pass through it, so a view that attaches again receives them.
 */
package com.altarel.plantsnapp.presentation.ui.activity.care.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.care.`ICareInfoDetailedView$$State`

/**
 * Supplies the view-state class that Moxy uses to replay ICareInfoDetailedView commands for this
 * presenter.
 */
class `CareInfoDetailedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ICareInfoDetailedView$$State`()
}

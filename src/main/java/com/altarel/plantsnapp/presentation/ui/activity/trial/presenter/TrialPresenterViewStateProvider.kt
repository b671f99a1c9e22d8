/*
 * Supplies the presenter's view state as a new ITrialView$$State instance on each getViewState
 * call, typed as the library's MvpViewState.
 */
package com.altarel.plantsnapp.presentation.ui.activity.trial.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.trial.`ITrialView$$State`

class `TrialPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ITrialView$$State`()
    }
}

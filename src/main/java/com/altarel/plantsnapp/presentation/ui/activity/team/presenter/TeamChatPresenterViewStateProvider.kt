package com.altarel.plantsnapp.presentation.ui.activity.team.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.team.`ITeamChatView$$State`

/**
 * Supplies the generated ITeamChatView state for this presenter, letting commands replay to a
 * recreated view.
 */
open class `TeamChatPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ITeamChatView$$State`()
    }

}

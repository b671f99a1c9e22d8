/*
 * Whenever the MVP library asks NotificationsPresenter for a view state, this returns a new
 * INotificationsView$$State, which then stands between the presenter and the attached view.
 */
package com.altarel.plantsnapp.presentation.ui.activity.notifications.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.notifications.`INotificationsView$$State`

class `NotificationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `INotificationsView$$State`()
    }
}

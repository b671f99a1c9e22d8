/*
 * Gives the MVP framework a new IFacebookView$$State each time, which then records and relays view
 * commands for FacebookPresenter.
 */
package com.altarel.plantsnapp.presentation.presenter.facebook

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FacebookPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IFacebookView$$State`()
    }
}

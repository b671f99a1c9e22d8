/*
 * Returns a new ISettingsView$$State on every getViewState call, giving the MVP framework a
 * view-state object for SettingsPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.settings.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.settings.`ISettingsView$$State`

class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ISettingsView$$State`()
    }
}

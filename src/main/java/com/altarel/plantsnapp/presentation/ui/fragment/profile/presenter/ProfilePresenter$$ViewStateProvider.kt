/*
 * Returns a fresh IProfileView$$State each time getViewState is called, so two presenters never
 * share one view state object.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.profile.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.profile.`IProfileView$$State`

/**
 * Gives Moxy the view state that buffers calls for IProfileView.
 */
class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `IProfileView$$State`()
}

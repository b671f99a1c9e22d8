/*
 * Supplies the Moxy view state for HomePresenter: each getViewState call builds and returns a new
 * IHomeView$$State instance.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.`IHomeView$$State`

class `HomePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `IHomeView$$State`()
}

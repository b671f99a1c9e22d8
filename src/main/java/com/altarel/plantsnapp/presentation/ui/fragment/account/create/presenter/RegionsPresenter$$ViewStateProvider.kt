/*
 * Supplies the Moxy view state for RegionsPresenter. Each getViewState call returns a new
 * IRegionsView$$State instance rather than a shared one.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.`IRegionsView$$State`

open class `RegionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IRegionsView$$State`()
}

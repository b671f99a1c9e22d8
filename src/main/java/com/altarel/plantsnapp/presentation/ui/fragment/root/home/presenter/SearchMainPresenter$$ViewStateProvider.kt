/*
 * Supplies the view state for SearchMainPresenter: each getViewState call returns a new
 * `ISearchMainView$$State`, typed as MvpViewState, which stands between the presenter and its
 * attached views.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.`ISearchMainView$$State`

@Suppress("RedundantVisibilityModifier")
open class `SearchMainPresenter$$ViewStateProvider` : ViewStateProvider(
) {

    /**
     * Provide the view state object
     */
    public override fun getViewState(): MvpViewState<out MvpView> = `ISearchMainView$$State`()
}

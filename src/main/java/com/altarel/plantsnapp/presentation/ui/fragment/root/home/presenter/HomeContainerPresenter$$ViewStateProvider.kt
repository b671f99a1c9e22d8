/*
 * Supplies the view state for HomeContainerPresenter: each getViewState call returns a new
 * `IHomeContainerView$$State`, typed as MvpViewState, which stands between the presenter and its
 * attached views.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.`IHomeContainerView$$State`

@Suppress("RedundantVisibilityModifier")
open class `HomeContainerPresenter$$ViewStateProvider` : ViewStateProvider(
) {

    /**
     * Provide the view state object
     */
    public override fun getViewState(): MvpViewState<out MvpView> = `IHomeContainerView$$State`()
}

/*
 * Declares the search main screen's view contract: IView plus a visibility toggle whose
 * AddToEndSingleStrategy keeps only the latest call queued.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.presentation.presenter.IView

interface ISearchMainView : IView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun changeSearchContainerVisibility(isShouldBeVisible: Boolean)

}

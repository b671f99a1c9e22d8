/*
 * Defines the regions view, whose unannotated methods default to one-shot delivery.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.presentation.presenter.IView

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface IRegionsView : IView {

    /**
     * Inherits OneExecutionStateStrategy from the interface annotation.
     */
    fun onRegionsLoaded(regions: List<Region>)
}

/*
 * Declares what the retailers screen can be told: the loaded retailer groups and a default group
 * that may be null, both under AddToEndStrategy so repeated calls accumulate in the view state.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailers

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.presentation.presenter.IView

interface IRetailersView : IView {

    @StateStrategyType(AddToEndStrategy::class)
    fun onRetailersLoaded(items: List<RetailersGroup>)

    @StateStrategyType(AddToEndStrategy::class)
    fun onDefaultRetailerFound(retailersGroup: RetailersGroup?)

}

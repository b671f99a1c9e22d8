/*
 * Declares the calls the retailer dialog presenter makes on its view, on top of the alert,
 * progress and lifecycle calls it inherits from IView. The annotations choose how each call is
 * replayed. The button and footer keep only their latest value, the geolocation warning is
 * delivered once, and onRetailersLoad, which has no annotation, is appended on every call.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.presentation.presenter.IView

interface ISelectRetailerDialogView : IView {

    fun onRetailersLoad(items: List<Retailer>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun validateOtherSelectButton(isEnabled: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun enableAdapterFooter(isEnabled: Boolean)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showGeolocationWarning()
}

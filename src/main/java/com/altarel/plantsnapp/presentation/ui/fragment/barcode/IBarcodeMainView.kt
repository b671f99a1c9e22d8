/*
 * Calls a presenter makes on the barcode main view: deliver retailer groups, toggle the partner
 * loading indicator and report an unknown barcode, each under AddToEndSingleStrategy.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.presentation.presenter.IView

@StateStrategyType(AddToEndSingleStrategy::class)
interface IBarcodeMainView : IView {
    fun onPartnersLoad(items: List<RetailersGroup>)
    fun changeLoadingPartnersStatus(isNeedShowLoadingView: Boolean)
    fun onBarCodeNotExist()
}

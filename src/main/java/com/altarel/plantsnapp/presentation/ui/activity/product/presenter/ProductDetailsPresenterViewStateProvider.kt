/*
 * Returns a new IProductDetailsView$$State on each call, as the view state for the product details
 * presenter.
 */
package com.altarel.plantsnapp.presentation.ui.activity.product.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.product.`IProductDetailsView$$State`

class `ProductDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IProductDetailsView$$State`()
}

/*
 * Supplies the view state for ProductPresenter: each getViewState call builds a new
 * IProductView$$State, which queues commands for the product view.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.product.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.product.`IProductView$$State`

class `ProductPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IProductView$$State`()
}

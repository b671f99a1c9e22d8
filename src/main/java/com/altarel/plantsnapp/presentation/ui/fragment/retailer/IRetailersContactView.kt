/*
 * Declares the retailer contact screen's view contract: the IView operations plus a callback for a
 * loaded Retailer.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailer

import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.presentation.presenter.IView

interface IRetailersContactView : IView {
    fun onRetailerLoaded(retailer: Retailer)
}

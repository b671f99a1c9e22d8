/*
 * Passes a retailer choice from plant detail; the group and the other-retailer string may both be
 * null.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.navigators

import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView

interface IPlantDetailViewNavigator : IBaseNavigatorView {
    fun onRetailerSelect(retailer: RetailersGroup?, otherRetailer: String?)
}

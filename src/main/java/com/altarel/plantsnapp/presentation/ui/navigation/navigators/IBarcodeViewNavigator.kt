/*
 * Lets a barcode view report whether entry is manual and close its activity.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.navigators

import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView

interface IBarcodeViewNavigator : IBaseNavigatorView {
    fun isManualEntering(): Boolean
    fun finishActivity()
}

/*
 * Implements ActivityScreen for the barcode destination, carrying one Boolean flag and returning a
 * constant screenKey.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.activities

import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen

/**
 * isManualEntering defaults to false, so BarcodeScreen() and BarcodeScreen(false) are equivalent.
 */
class BarcodeScreen(val isManualEntering: Boolean = false) :
    ActivityScreen {
    override val screenKey: String
        get() = "BarcodeActivityScreen"
}

/*
 * Declares a barcode screen with no arguments whose screenKey getter returns one constant string.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.barcode

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

class BarcodeMainScreen : FragmentScreen {
    override val screenKey: String
        get() = "BarcodeMainFragmentScreen"
}

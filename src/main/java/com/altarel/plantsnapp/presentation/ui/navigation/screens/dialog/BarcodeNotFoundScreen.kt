/*
 * Dialog destination for a barcode-not-found result, where isPromoCode defaults to false when the
 * caller omits it.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen

class BarcodeNotFoundScreen(val isPromoCode: Boolean = false): FragmentDialogScreen {
    override val screenKey = "BarcodeNotFoundDialogFragmentScreen"
}

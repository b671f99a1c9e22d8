/*
 * Dialog destination carrying a required Barcode entity for retailer selection, with one fixed
 * screen key for all instances.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog

import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen

class SelectRetailerScreen(val barcode: Barcode): FragmentDialogScreen {
    override val screenKey = "SelectRetailerDialogFragmentScreen"
}

/*
 * Argument-free dialog destination for the no-retailers case; its instances differ only by
 * identity.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen

class NoRetailersDialogScreen: FragmentDialogScreen {
    override val screenKey = "NoRetailersDialogFragmentScreen"
}

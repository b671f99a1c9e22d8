/*
 * Argument-free dialog destination for avatar selection that holds no state besides its fixed
 * screen key.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen

class AvatarSelectorScreen: FragmentDialogScreen {
    override val screenKey = "AvatarSelectorDialogFragmentScreen"
}

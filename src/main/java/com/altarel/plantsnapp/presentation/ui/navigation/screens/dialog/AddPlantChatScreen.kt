/*
 * Dialog destination bundling an addition flow code, an optional snappImage and name, and an
 * isFromMessages flag that is nullable but defaults to false.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen

class AddPlantChatScreen(val additionFlow: Int, val snappImage: String?, val name: String?, val isFromMessages: Boolean? = false): FragmentDialogScreen {
    override val screenKey = "AddPlantChatDialogFragmentScreen"
}

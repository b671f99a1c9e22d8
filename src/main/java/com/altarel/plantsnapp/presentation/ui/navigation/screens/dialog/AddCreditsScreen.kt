/*
 * Dialog destination carrying a nullable credit count, with one fixed screen key shared by every
 * instance.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen

class AddCreditsScreen(val credits: Int?): FragmentDialogScreen {
    override val screenKey = "AddCreditDialogFragmentScreen"
}

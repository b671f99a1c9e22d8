/*
 * Dialog destination for the no-credits dialog that holds another Screen as screenName plus an
 * optional message string.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen

class NoCreditsScreen(val screenName: Screen, val message: String?): FragmentDialogScreen {
    override val screenKey = "NoCreditsDialogFragmentScreen"
}

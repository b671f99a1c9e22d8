/*
 * Dialog destination for media selection whose only argument is a required isPremium flag with no
 * default.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen

class MediaSelectorScreen(val isPremium: Boolean): FragmentDialogScreen {
    override val screenKey = "MediaSelectorDialogFragmentScreen"
}

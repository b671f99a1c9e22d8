/*
 * Declares a screen carrying two nullable flags, so each may be true, false or unset, while its
 * key stays constant.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

class SettingsScreen(val isSocialUser: Boolean?, val hasPremium: Boolean?) : FragmentScreen {
    override val screenKey: String
        get() = "SettingsFragmentScreen"
}

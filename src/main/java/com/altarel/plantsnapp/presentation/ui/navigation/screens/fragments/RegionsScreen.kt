/*
 * Declares a screen with no arguments whose screenKey is a constant string literal.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

class RegionsScreen : FragmentScreen {
    override val screenKey: String
        get() = "RegionsFragment"
}

/*
 * Declares a screen with no arguments whose screenKey getter returns the same string every time.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

class RetailersScreen: FragmentScreen {
    override val screenKey: String
        get() = "RetailersFragmentScreen"
}

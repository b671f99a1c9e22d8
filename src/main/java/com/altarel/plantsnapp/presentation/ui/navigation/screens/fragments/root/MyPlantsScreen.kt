/*
 * Declares a screen with no arguments whose screenKey getter returns the same string every time.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

class MyPlantsScreen: FragmentScreen {
    override val screenKey: String
        get() = "MyPlantsFragmentScreen"
}

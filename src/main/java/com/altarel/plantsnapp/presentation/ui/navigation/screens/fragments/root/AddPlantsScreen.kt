/*
 * Declares a screen carrying a ScreenType from AddPlantsFragment's companion, and its screenKey
 * stays the same whichever type is passed.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root

import com.altarel.plantsnapp.presentation.ui.fragment.root.AddPlantsFragment
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

/**
 * Leaving out the argument selects ScreenType.ADD.
 */
class AddPlantsScreen(val screenType: AddPlantsFragment.Companion.ScreenType = AddPlantsFragment.Companion.ScreenType.ADD) : FragmentScreen {
    override val screenKey: String
        get() = "AddPlantsFragmentScreen"
}

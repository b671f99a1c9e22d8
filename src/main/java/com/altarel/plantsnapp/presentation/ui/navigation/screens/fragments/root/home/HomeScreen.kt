/*
 * Home fragment destination with no arguments; every instance reports the same screenKey.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

class HomeScreen : FragmentScreen {

    override val screenKey: String = "HomeFragmentScreen"
}

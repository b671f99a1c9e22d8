/*
 * Home container fragment destination, optionally holding another Screen in routeScreen (null by
 * default); every instance reports the same fixed screenKey.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen

class HomeContainerScreen(val routeScreen: Screen? = null) : FragmentScreen {

    override val screenKey: String = "HomeContainerFragmentScreen"
}

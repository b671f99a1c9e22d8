/*
 * Plants container fragment destination, optionally holding another Screen in routeScreen (null by
 * default); all instances report one fixed screenKey.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.plants

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen

class PlantsContainerScreen(val routeScreen: Screen? = null) : FragmentScreen {

    override val screenKey: String = "PlantsContainerFragmentScreen"
}

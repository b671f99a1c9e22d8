/*
 * Fourth tutorial fragment destination; it takes no arguments and its screenKey is constant.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.tutorial

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

class TutorialFourthScreen : FragmentScreen {

    override val screenKey: String = "TutorialFourthFragmentScreen"
}

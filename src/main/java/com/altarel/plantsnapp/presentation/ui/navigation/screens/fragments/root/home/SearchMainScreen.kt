/*
 * Search main fragment destination that may carry a SearchNestedScreen (null by default) alongside
 * a constant screenKey.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

class SearchMainScreen(val searchNestedScreen: SearchNestedScreen? = null) : FragmentScreen {

    override val screenKey: String = "SearchMainFragmentScreen"
}

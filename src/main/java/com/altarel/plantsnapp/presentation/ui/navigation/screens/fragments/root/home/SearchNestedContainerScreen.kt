/*
 * Argument-free destination for the nested search container fragment, keyed by one constant
 * screenKey.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

class SearchNestedContainerScreen: FragmentScreen {

    override val screenKey: String = "SearchNestedContainerFragmentScreen"
}

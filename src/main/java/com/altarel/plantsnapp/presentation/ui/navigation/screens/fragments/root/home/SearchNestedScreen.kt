/*
 * Nested search fragment destination: screenType is required and comes from
 * ISearchNestedView.ScreenType, while headerCategory is optional and null unless given; the
 * screenKey is the same for every combination of arguments.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home

import com.altarel.plantsnapp.data.interfaces.ISearchCategoryEntity
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.ISearchNestedView
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

class SearchNestedScreen(
        val screenType: ISearchNestedView.ScreenType,
        val headerCategory: ISearchCategoryEntity? = null
) : FragmentScreen {

    override val screenKey: String = "SearchNestedFragmentScreen"
}

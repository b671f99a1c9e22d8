/*
 * Navigator for the home tab's nested fragments. It works on a FragmentManager passed in rather
 * than the activity's. It builds fragments for the home, search-main and search-nested screens,
 * passing each its arguments, and hands exit up to the root activity's router.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.navigator.home

import android.support.v4.app.FragmentManager

import com.altarel.plantsnapp.presentation.ui.activity.root.RootActivity
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.HomeFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchMainFragment_
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.SearchNestedFragment_
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.HomeScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchMainScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchNestedScreen
import com.altarel.plantsnapp.presentation.ui.navigation.strategy.IFragmentNavigationStrategy

class HomeLocalNavigator(activity: RootActivity, containerId: Int, fm: FragmentManager)
    : BaseActivityNavigator<RootActivity>(activity, containerId, fm) {

    /**
     * Exit is delegated to the activity-level router instead of being handled by this local
     * navigator.
     */
    override fun exit() {
        activity.router.exit()
    }

    override var fragmentNavigationStrategy: IFragmentNavigationStrategy = object : IFragmentNavigationStrategy {
        // Each branch passes the screen's own field to the generated builder, and any other screen
        // type gives null.
        override fun createFragment(screen: FragmentScreen) = when (screen) {
            is HomeScreen -> HomeFragment_.builder().build()
            is SearchMainScreen -> SearchMainFragment_.builder().searchNestedScreen(screen.searchNestedScreen).build()
            is SearchNestedScreen -> SearchNestedFragment_.builder().screenType(screen.screenType).build()
            else -> null
        }
    }
}

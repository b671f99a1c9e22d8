/*
 * Contract for turning a FragmentScreen into a Fragment, with null allowed as the result.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.strategy

import android.support.v4.app.Fragment

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

interface IFragmentNavigationStrategy {
    fun createFragment(screen: FragmentScreen): Fragment?
}

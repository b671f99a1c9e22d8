/*
 * Contract for showing a dialog fragment screen described by a FragmentDialogScreen.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.strategy

import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen

interface IFragmentDialogNavigationStrategy {
    fun showFragmentDialogScreen(screen: FragmentDialogScreen)
}

/*
 * Contract for opening an activity-level screen described by an ActivityScreen.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.strategy

import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen

interface IActivityNavigationStrategy {
    fun showActivityScreen(screen: ActivityScreen)
}

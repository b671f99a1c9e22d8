/*
 * Marker navigator type for the trial view; adds no members.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.navigators

import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView

interface ITrialViewNavigator : IBaseNavigatorView

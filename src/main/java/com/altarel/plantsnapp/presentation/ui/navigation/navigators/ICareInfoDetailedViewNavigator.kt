/*
 * Marker navigator type for the detailed care info view; adds nothing.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.navigators

import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView

interface ICareInfoDetailedViewNavigator : IBaseNavigatorView

/*
 * Marker navigator type for the notifications view; adds no members.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.navigators

import com.altarel.plantsnapp.presentation.ui.navigation.IBaseNavigatorView

interface INotificationsViewNavigator : IBaseNavigatorView

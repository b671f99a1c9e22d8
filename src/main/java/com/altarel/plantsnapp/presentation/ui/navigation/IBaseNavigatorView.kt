/*
 * Lets shared code reach a screen's router and attach that screen's own navigator to the holder
 * through which the router's commands arrive.
 */
package com.altarel.plantsnapp.presentation.ui.navigation

import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.base.NavigatorHolder
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router

/**
 * A screen that navigates: its router, the holder it sets its navigator in, and that navigator.
 */
interface IBaseNavigatorView {
    val navigatorHolder: NavigatorHolder
    val router: Router
    val activityNavigator: Navigator
}

/*
 * Lets a screen expose the Router that its navigation goes through.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.common

import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router

interface ILocalRouteScreen {
    val router: Router
}

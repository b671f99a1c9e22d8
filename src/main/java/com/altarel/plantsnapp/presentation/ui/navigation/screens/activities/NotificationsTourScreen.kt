/*
 * Implements ActivityScreen for the notifications tour, with no arguments and a constant
 * screenKey.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.activities

import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen

class NotificationsTourScreen : ActivityScreen {
    override val screenKey: String
        get() = "NotificationsTourActivityScreen"
}

/*
 * Implements ActivityScreen for the tour, with no arguments and a screenKey getter that returns a
 * fixed string.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.activities

import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen

class TourScreen : ActivityScreen {
    override val screenKey: String
        get() = "TourActivityScreen"
}

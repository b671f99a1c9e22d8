/*
 * Implements ActivityScreen for the account destination, with no arguments and a screenKey getter
 * that always returns the same fixed string.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.activities

import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen

class AccountScreen : ActivityScreen {
    override val screenKey: String
        get() = "AccountActivity"
}

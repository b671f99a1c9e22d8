/*
 * Implements ActivityScreen for the trial destination, holding one optional id and a constant
 * screenKey.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.activities

import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen

/**
 * retailerGroupId is a var, so unlike the val arguments of the other screens it can be reassigned
 * after construction.
 */
class TrialScreen(var retailerGroupId: String?) : ActivityScreen {
    override val screenKey: String
        get() = "TrialActivityScreen"
}

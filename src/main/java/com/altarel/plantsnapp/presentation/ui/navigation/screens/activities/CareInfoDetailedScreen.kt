/*
 * Implements ActivityScreen for a detailed care-info destination and returns a fixed screenKey.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.activities

import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen

/**
 * careInfo is required and non-null, so this screen cannot be built without a CareInfo instance.
 */
class CareInfoDetailedScreen(val careInfo: CareInfo) : ActivityScreen {
    override val screenKey: String
        get() = "CareInfoDetailedActivityScreen"
}

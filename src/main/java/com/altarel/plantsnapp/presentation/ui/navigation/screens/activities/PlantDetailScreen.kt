/*
 * Implements ActivityScreen for the plant detail destination, pairing a required id with optional
 * preloaded objects and a fixed screenKey.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.activities

import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen

/**
 * Only plantId is required and non-null. plant, barcode and snapp default to null, so callers can
 * pass just the id.
 */
class PlantDetailScreen(
    val plantId: String,
    val plant: Plant? = null,
    val barcode: Barcode? = null,
    val snapp: Snapp? = null
) : ActivityScreen {
    override val screenKey: String
        get() = "PlantDetailActivityScreen"
}

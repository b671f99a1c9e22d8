/*
 * Dialog destination for a plant notification dialog, carrying a required Plant, a Type taken from
 * the dialog fragment's companion, and an optional UserPlant.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog

import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.AddPlantNotificationDialogFragment
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentDialogScreen

/**
 * A caller that passes only a plant gets Type.ADD_TO_MY_PLANTS and a null userPlant from the
 * defaults.
 */
class AddPlantNotificationScreen(val plant: Plant, val type: AddPlantNotificationDialogFragment.Companion.Type = AddPlantNotificationDialogFragment.Companion.Type.ADD_TO_MY_PLANTS, val userPlant: UserPlant? = null): FragmentDialogScreen {
    override val screenKey = "AddPlantNotificationDialogFragmentScreen"
}

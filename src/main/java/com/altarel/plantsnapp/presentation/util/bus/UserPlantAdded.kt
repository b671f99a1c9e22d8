/*
 * Bus event carrying the UserPlant that was just added.
 */
package com.altarel.plantsnapp.presentation.util.bus

import com.altarel.plantsnapp.data.entity.UserPlant

class UserPlantAdded(val userPlant: UserPlant) : RxBusEvent()

/*
 * Bus event carrying the full list of loaded UserPlant objects.
 */
package com.altarel.plantsnapp.presentation.util.bus

import com.altarel.plantsnapp.data.entity.UserPlant

class UserPlantsLoaded(val userPlants: List<UserPlant>) : RxBusEvent()

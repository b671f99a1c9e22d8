/*
 * Restricts a user plant query to objects pinned under PIN_MY_PLANTS.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.UserPlant
import com.parse.ParseQuery

val UserPlantPinQuery: (ParseQuery<UserPlant>) -> Unit = { it.fromPin("PIN_MY_PLANTS") }

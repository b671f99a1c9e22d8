/*
 * Restricts a photo query to objects pinned under PIN_MY_PLANTS.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.parse.ParseQuery

val PlantPhotoPinQuery: (ParseQuery<PlantPhoto>) -> Unit = { it.fromPin("PIN_MY_PLANTS") }

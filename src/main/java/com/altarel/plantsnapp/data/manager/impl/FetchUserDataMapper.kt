/*
 * Ignores the care info it receives and returns the user plants given at construction, unchanged.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.UserPlant
import io.reactivex.functions.Function

class FetchUserDataMapper(private val userPlants: List<UserPlant>) : Function<List<CareInfo>, List<UserPlant>> {

    override fun apply(info: List<CareInfo>): List<UserPlant> = userPlants
}

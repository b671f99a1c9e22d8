/*
 * Loads photos for the plants that user plants reference, then PhotoAttachMapper attaches them to
 * the full, unfiltered list.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.UserPlant
import io.reactivex.Single
import io.reactivex.functions.Function

class FullMyPlantsMapper(
        val manager: ParseManager): Function<List<UserPlant>, Single<List<UserPlant>>> {
    override fun apply(userPlants: List<UserPlant>): Single<List<UserPlant>> {
        val plantsWithPlant = userPlants.filter { userPlant -> userPlant.plant != null }
        // The filter above keeps plant non-null, so the !! cannot throw.
        val plantIds = plantsWithPlant.map { userPlant -> userPlant.plant!!.objectId }.toMutableList()
        return Single.create(PlantPhotoSource(this, plantIds)).map(PhotoAttachMapper(userPlants))
    }
}

/*
 * Sets on each held plant the first photo whose plantId equals the plant's objectId, or null if
 * none matches. It changes the constructor's list in place and returns that list.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PlantPhoto
import io.reactivex.functions.Function

class AddedImageToPlantMapper(private val plants: List<Plant>) : Function<List<PlantPhoto>, List<Plant>> {
    @Throws(Exception::class)
    override fun apply(photos: List<PlantPhoto>): List<Plant> {
        plants.forEach { plant ->
            plant.plantPhoto = photos.firstOrNull { it.plantId == plant.objectId }
        }
        return plants
    }
}

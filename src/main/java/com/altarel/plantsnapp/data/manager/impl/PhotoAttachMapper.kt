/*
 * Sets each user plant's photo to the first photo whose plantId matches its plant's objectId. It
 * then pins the photos, the user plants and their snapps under the label that the pin queries
 * read.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.altarel.plantsnapp.data.entity.UserPlant
import com.parse.ParseObject
import io.reactivex.functions.Function

class PhotoAttachMapper(private val userPlants: List<UserPlant>): Function<List<PlantPhoto>, List<UserPlant>> {
    override fun apply(plantPhotos: List<PlantPhoto>): List<UserPlant> {
        userPlants.forEach { userPlant ->
            val plantPhoto = plantPhotos.firstOrNull { plantPhoto ->
                plantPhoto.plantId == userPlant.plant?.objectId
            }
            // Plants with no match get null, which clears any earlier photo, and user plants
            // without a plant are skipped.
            userPlant.plant?.plantPhoto = plantPhoto
        }
        ParseObject.pinAllInBackground("PIN_MY_PLANTS", plantPhotos)
        ParseObject.pinAllInBackground("PIN_MY_PLANTS", userPlants)
        val snapps = userPlants.map { it.snapp }
        ParseObject.pinAllInBackground("PIN_MY_PLANTS", snapps.filterNotNull())
        return userPlants
    }
}

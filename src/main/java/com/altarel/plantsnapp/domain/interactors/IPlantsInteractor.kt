/*
 * Declares reading, saving and deleting the user's plants along with their snaps and photos. The
 * two lookups that may find nothing return Maybe, which can complete empty instead of emitting a
 * value.
 */
package com.altarel.plantsnapp.domain.interactors

import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.UserPlant

import io.reactivex.Maybe
import io.reactivex.Single

interface IPlantsInteractor {

    fun getUserPlantByPlantId(plantId: String): Maybe<UserPlant>

    fun getPlantStatusByPlantId(plantId: String): Maybe<Snapp>

    /**
     * Only status is required, and the other arguments default to null. The second overload saves
     * a ready-built UserPlantForSave instead.
     */
    fun savePlant(status: String, plant: Plant?, barcode: Barcode? = null, retailer: RetailersGroup? = null, otherRetailer: String? = null, snapp: Snapp? = null): Single<UserPlant>

    fun savePlant(userPlantForSave: UserPlant.UserPlantForSave): Single<UserPlant>

    fun getFullMyPlants(): Single<List<UserPlant>>

    /**
     * Emits a list, unlike deletePlant, which emits a single UserPlant.
     */
    fun deletePlants(plants: List<UserPlant>): Single<List<UserPlant>>

    fun deletePlant(userPlant: UserPlant): Single<UserPlant>

    fun getPlantPhotos(plantId: String): Single<List<PlantPhoto>>

    fun checkIfSnapExists(plantId: String): Single<List<Snapp>>

    fun getPlantById(plantId: String): Single<Plant>
}

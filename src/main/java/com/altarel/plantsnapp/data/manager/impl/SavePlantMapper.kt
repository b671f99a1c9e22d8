/*
 * Holds the inputs for saving a plant to the user's collection. For each list of existing
 * user-plant records, it builds a Single whose subscriber updates the first record or creates a
 * new one.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.UserPlant

import io.reactivex.Single
import io.reactivex.functions.Function

internal class SavePlantMapper(val manager: ParseManager,
                               val plant: Plant,
                               val status: String,
                               val barcode: Barcode?,
                               val retailersGroup: RetailersGroup?,
                               val otherRetailer: String?,
                               val snapp: Snapp?) : Function<List<UserPlant>, Single<UserPlant>> {
    /**
     * Nothing is saved here; the subscriber runs only when the returned Single is subscribed, and
     * again on each new subscription.
     */
    override fun apply(it: List<UserPlant>): Single<UserPlant> = Single.create(SavePlantSubscriber(this, it))
}

/*
 * Queries photos for the given plant ids and passes the connectivity flag and PlantPhotoPinQuery
 * to isFromLocalDataStore. The result goes through the manager's FindSingleCallback.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.altarel.plantsnapp.data.parse.Queries
import com.altarel.plantsnapp.data.parse.isFromLocalDataStore
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class PlantPhotoSource(
        private val mapper: FullMyPlantsMapper,
        private val plantIds: List<String>): SingleOnSubscribe<List<PlantPhoto>> {
    override fun subscribe(emitter: SingleEmitter<List<PlantPhoto>>) {
        // An empty id list, as when no user plant has a plant, still runs the query.
        Queries.getPlantPhotosQueryByIds(plantIds)
                .isFromLocalDataStore(
                        mapper.manager.networkStateReceiver.isConnectedNow(),
                        PlantPhotoPinQuery)
                .findInBackground(mapper.manager.FindSingleCallback(emitter, false))
    }
}

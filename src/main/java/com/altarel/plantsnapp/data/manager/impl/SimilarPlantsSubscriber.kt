/*
 * Runs the genus plant query for one page, starting at the skip the mapper chose and capped at
 * limit. It picks the data source from current connectivity and hands the results to the manager's
 * find callback, which settles the emitter.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.parse.Queries
import com.altarel.plantsnapp.data.parse.isFromLocalDataStore

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class SimilarPlantsSubscriber(private val mapper: SimilarPlantsMapper,
                                       private val skip: Int,
                                       private val limit: Int) : SingleOnSubscribe<List<Plant>>{
    override fun subscribe(emitter: SingleEmitter<List<Plant>>) {
        Queries.getPlantsByGenusQuery(mapper.genusId)
                .setSkip(skip)
                .setLimit(limit)
                .isFromLocalDataStore(mapper.manager.networkStateReceiver.isConnectedNow())
                .findInBackground(mapper.manager.FindSingleCallback(emitter))
    }
}

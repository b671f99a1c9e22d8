/*
 * Maps a limit to a Single of up to that many regions. It queries the server or the local
 * datastore depending on whether the device is connected at that moment.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.parse.Queries
import com.altarel.plantsnapp.data.parse.isFromLocalDataStore
import io.reactivex.Single
import io.reactivex.functions.Function

internal class RegionsByLimitMapper(private val manager: ParseManager)
    : Function<Int, Single<List<Region>>> {

    override fun apply(limit: Int): Single<List<Region>> = Single.create { emitter ->
        Queries.regions
                .setLimit(limit)
                .isFromLocalDataStore(manager.networkStateReceiver.isConnectedNow())
                .findInBackground(manager.FindSingleCallback(emitter))
    }
}

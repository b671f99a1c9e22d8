/*
 * Finds up to ten retailers near the given point, nearest first, and hands the outcome to the
 * manager's FindMaybeCallback.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.data.parse.isFromLocalDataStore
import com.parse.ParseGeoPoint
import com.parse.ParseQuery
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

class NearRetailersSource(
        val manager: ParseManager,
        val geoPoint: ParseGeoPoint): MaybeOnSubscribe<List<Retailer>>{
    override fun subscribe(emitter: MaybeEmitter<List<Retailer>>) {
        val query = ParseQuery.getQuery(Retailer::class.java).whereNear("location", geoPoint).setLimit(10)
        // The query runs in the background, and the connectivity flag is read only once, at
        // subscription.
        query.isFromLocalDataStore(manager.networkStateReceiver.isConnectedNow())
                .findInBackground(manager.FindMaybeCallback(emitter))
    }
}

/*
 * Loads a user's home web tiles with a blocking query and emits them. Two queries, both dropping
 * tiles whose visible flag is false, are combined with OR. One matches tiles tagged with the
 * user's region, the other matches tiles with no regions field. The result is paginated by the
 * mapper's page and read from a source chosen by connectivity.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.HomeWebTile
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.parse.isFromLocalDataStore
import com.altarel.plantsnapp.data.parse.performPagination
import com.parse.ParseObject
import com.parse.ParseQuery

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import kotlin.collections.mutableListOf

internal class WebTilesSubscriber(private val mapper: WebTilesMapper,
                                  private val user: User) : SingleOnSubscribe<List<HomeWebTile>> {
    override fun subscribe(emitter: SingleEmitter<List<HomeWebTile>>) {
        try {
            // whereNotEqualTo also keeps tiles that have no visible field at all.
            val queries = mutableListOf(
                    ParseQuery.getQuery(HomeWebTile::class.java)
                            .whereNotEqualTo("visible", false)
                            .whereEqualTo("regions", user.region),
                    ParseQuery.getQuery(HomeWebTile::class.java)
                            .whereNotEqualTo("visible", false)
                            .whereDoesNotExist("regions"))
            val query = ParseQuery.or(queries)
            val list = query.performPagination(mapper.page)
                    .isFromLocalDataStore(mapper.manager.networkStateReceiver.isConnectedNow())
                    .find()
            emitter.onSuccess(list)
            // Tiles are pinned only when online, after emission, so the local datastore keeps the
            // latest server results for offline reads.
            if (mapper.manager.networkStateReceiver.isConnectedNow()) {
                ParseObject.pinAllInBackground(list)
            }
        } catch (e: Exception) {
            // Failures from building or running the query go to the emitter unless it is already
            // disposed.
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }
}

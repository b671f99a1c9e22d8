/*
 * Loads the popular plants for a user's region as a Single list, together with plants that have no
 * regions set. The list is ordered by position and includes the plant pointer. Paging, and the
 * choice between the server and the local pin, are handled by the query helper extensions.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.PopularPlants
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.parse.isFromLocalDataStore
import com.altarel.plantsnapp.data.parse.performPagination
import com.parse.ParseObject
import com.parse.ParseQuery
import io.reactivex.Single
import io.reactivex.functions.Function

internal class PopularPlantsMapper(private val manager: ParseManager, private val page: Int?)
    : Function<User, Single<List<PopularPlants>>> {

    override fun apply(user: User): Single<List<PopularPlants>> = Single.create { emitter ->
        if (user.region?.objectId == null) {
            emitter.onSuccess(mutableListOf())
            return@create
        }

        // When online, the pinned copy is dropped in the background. When offline, it is kept so
        // that the query below can read it.
        if (manager.networkStateReceiver.isConnectedNow()) {
            ParseObject.unpinAllInBackground("PIN_POPULAR_PLANTS")
        }

        val query = ParseQuery.or(listOf(
                ParseQuery.getQuery(PopularPlants::class.java).whereEqualTo("regions", user.region),
                ParseQuery.getQuery(PopularPlants::class.java).whereDoesNotExist("regions"))
        ).include("plant")
                .orderByAscending("position")
        // The pin is read only when offline; each call reads one page of twenty.
        query.isFromLocalDataStore(manager.networkStateReceiver.isConnectedNow()) { it.fromPin("PIN_POPULAR_PLANTS") }
                .performPagination(page)
                .findInBackground(manager.FindSingleCallback(emitter, false))
    }
}

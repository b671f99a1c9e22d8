/*
 * Builds a Single of the retailers groups a user should see: every default group plus those named
 * in the user's visited-groups data. The groups are sorted by name and read from the server or the
 * local datastore according to current connectivity.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.parse.isFromLocalDataStore
import com.altarel.plantsnapp.data.parse.readJsonArrayFromArg
import com.parse.ParseQuery
import io.reactivex.Single
import io.reactivex.functions.Function

internal class RetailerGroupsMapper(private val manager: ParseManager)
    : Function<User, Single<List<RetailersGroup>>> {

    override fun apply(user: User): Single<List<RetailersGroup>> = Single.create { emitter ->
        val ids = readJsonArrayFromArg(RetailersGroup.RetailersGroupPointer::class.java, user.visitedRetailersGroups).map { it.objectId }.filterNotNull()
        val query = ParseQuery.or(listOf(
                ParseQuery.getQuery(RetailersGroup::class.java).whereEqualTo("isDefault", true),
                ParseQuery.getQuery(RetailersGroup::class.java).whereContainedIn("objectId", ids)
        )).orderByAscending("name")

        query.isFromLocalDataStore(manager.networkStateReceiver.isConnectedNow())
                .findInBackground(manager.FindSingleCallback(emitter))
    }
}

/*
 * For each user, returns a deferred Single that loads that user's home web tiles for the optional
 * page once subscribed.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.HomeWebTile
import com.altarel.plantsnapp.data.entity.User

import io.reactivex.Single
import io.reactivex.functions.Function

internal class WebTilesMapper(val manager: ParseManager,
                              val page: Int?) : Function<User, Single<List<HomeWebTile>>> {
    override fun apply(user: User): Single<List<HomeWebTile>> = Single.create(WebTilesSubscriber(this, user))
}

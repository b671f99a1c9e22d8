package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.UserPlant
import com.parse.ParseQuery

/**
 * Implementation of the query for the pinned plants from the local datastore
 */
object PinnedPlantsQuery : Function1<ParseQuery<UserPlant>, Unit> {
    override fun invoke(it: ParseQuery<UserPlant>) {
        // The name must match the one used when pinning, or the query finds nothing.
        it.fromPin("PIN_MY_PLANTS")
    }
}

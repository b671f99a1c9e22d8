package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.UserPlant
import com.parse.ParseUser
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Turns a logged-in user into a deferred load of care entries; the flags and plant lists are read
 * by the source and flat-map stages it hands itself to.
 */
class CareCalendarMapper(
        val manager: ParseManager,
        val isOnlyForCurrentMonths: Boolean,
        val loadedUserPlants: List<UserPlant>?,
        val newUserPlant: UserPlant?): Function<ParseUser, Single<List<CareInfo>>>{
    override fun apply(user: ParseUser): Single<List<CareInfo>> {
        // The source builds the first result and CareCalendarPrefetch expands it, so both see the
        // same settings.
        return Single.create(CareCalendarSubscriber(this, user)).flatMap(CareCalendarPrefetch(this))
    }
}

/*
 * Ignores both event values and unregisters whatever callback the manager currently holds, on
 * success, error or completion.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.ParseGeoPoint
import io.reactivex.functions.BiConsumer

class LocationReleaser(private val mapper: LocationMapper): BiConsumer<ParseGeoPoint, Throwable> {
    override fun accept(t1: ParseGeoPoint?, t2: Throwable?) {
        mapper.fusedLocationClient.removeLocationUpdates(mapper.manager.locationCallback)
    }
}

/*
 * Builds a new location Maybe on each call and ignores its Boolean input. Any error, including the
 * 10-second timeout, becomes an empty completion, after which LocationReleaser removes the shared
 * update callback.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.google.android.gms.location.FusedLocationProviderClient
import com.parse.ParseGeoPoint
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class LocationMapper(
        val manager: ParseManager,
        val fusedLocationClient: FusedLocationProviderClient)
    : Function<Boolean, Maybe<ParseGeoPoint>>{
    override fun apply(t: Boolean): Maybe<ParseGeoPoint> {
        return Maybe.create(LocationMaybeSource(this))
                .timeout(10, TimeUnit.SECONDS)
                .onErrorComplete()
                .doOnEvent(LocationReleaser(this))
    }
}

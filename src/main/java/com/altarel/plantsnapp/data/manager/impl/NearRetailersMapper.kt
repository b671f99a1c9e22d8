/*
 * Wraps a NearRetailersSource, built from the manager and the given geo point, in a Maybe that
 * yields a list of retailers.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Retailer
import com.parse.ParseGeoPoint
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class NearRetailersMapper(private val manager: ParseManager)
    : Function<ParseGeoPoint, Maybe<List<Retailer>>> {

    override fun apply(geoPoint: ParseGeoPoint): Maybe<List<Retailer>> =
            Maybe.create(NearRetailersSource(manager, geoPoint))
}

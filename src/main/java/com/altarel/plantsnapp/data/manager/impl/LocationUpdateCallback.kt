/*
 * Adapts location updates to the Maybe emitter: a result with a location succeeds, and a result
 * without one completes empty.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.parse.ParseGeoPoint
import io.reactivex.MaybeEmitter

class LocationUpdateCallback(private val emitter: MaybeEmitter<ParseGeoPoint>): LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult?) {
        locationResult?.lastLocation?.let { location ->
            emitter.onSuccess(ParseGeoPoint(location.latitude, location.longitude))
        } ?: emitter.onComplete()
        super.onLocationResult(locationResult)
    }

    override fun onLocationAvailability(availability: LocationAvailability?) {
        availability?.let {
            // A report that location is unavailable emits a point at latitude and longitude zero
            // instead of waiting.
            if (!it.isLocationAvailable) emitter.onSuccess(ParseGeoPoint(0.00, 0.00))
        }
        super.onLocationAvailability(availability)
    }

}

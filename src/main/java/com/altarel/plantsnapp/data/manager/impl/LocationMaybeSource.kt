/*
 * Subscribes to high-accuracy updates every 5000 ms and also asks for the last known location, and
 * whichever signal reaches the emitter first wins.
 */
package com.altarel.plantsnapp.data.manager.impl

import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.parse.ParseGeoPoint
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

class LocationMaybeSource(
        private val mapper: LocationMapper): MaybeOnSubscribe<ParseGeoPoint> {
    override fun subscribe(emitter: MaybeEmitter<ParseGeoPoint>) {
        val locationRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 5000L
        }
        val callback = LocationUpdateCallback(emitter)
        // The callback is stored on the manager before the request, which reads it back, so
        // LocationReleaser later removes this same callback.
        mapper.manager.locationCallback = callback
        // Disposing before any emission stops the updates here.
        emitter.setCancellable { mapper.fusedLocationClient.removeLocationUpdates(callback) }
        mapper.fusedLocationClient.requestLocationUpdates(locationRequest, mapper.manager.locationCallback, Looper.getMainLooper())
        with(mapper.fusedLocationClient) {
            lastLocation.addOnSuccessListener(LastLocationSuccessListener(emitter))
            lastLocation.addOnFailureListener(LastLocationFailureListener(emitter))
        }
    }
}

/*
 * Emits the last known location as a ParseGeoPoint, while a null location emits nothing and leaves
 * the Maybe waiting for update callbacks or its timeout.
 */
package com.altarel.plantsnapp.data.manager.impl

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import com.parse.ParseGeoPoint
import io.reactivex.MaybeEmitter

class LastLocationSuccessListener(private val emitter: MaybeEmitter<ParseGeoPoint>): OnSuccessListener<Location> {
    override fun onSuccess(location: Location?) {
        location?.let {
            emitter.onSuccess(ParseGeoPoint(location.latitude, location.longitude))
        }
    }
}

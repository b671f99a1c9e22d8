/*
 * Reports a failed last-location lookup as a point at latitude and longitude zero rather than as
 * an error.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.google.android.gms.tasks.OnFailureListener
import com.parse.ParseGeoPoint
import io.reactivex.MaybeEmitter

class LastLocationFailureListener(private val emitter: MaybeEmitter<ParseGeoPoint>): OnFailureListener {
    override fun onFailure(e: Exception) {
        emitter.onSuccess(ParseGeoPoint(0.00, 0.00))
    }
}

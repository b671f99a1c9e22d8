/*
 * Builds a Snapp for the current user at the emitted location, with no identified plant, then
 * stores it and emits it. The connection state at that moment decides how it is saved, and either
 * way the object is also pinned locally.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.User
import com.parse.ParseGeoPoint
import com.parse.ParseUser
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function
import java.io.File

class CreateEmptySnappChatMapper(
        private val manager: ParseManager,
        private val snappImage: File?,
        private val snappType: String?)
    : Function<ParseGeoPoint, Single<Snapp>> {

    override fun apply(point: ParseGeoPoint): Single<Snapp> = Single.create(SingleOnSubscribe<Snapp> { emitter ->
        val currentUser = ParseUser.getCurrentUser() as User
        val newSnapp = Snapp.createSnappObject(snappImage, snappType, currentUser, point.latitude, point.longitude, null)

        try {
            // When connected, save() blocks and can throw, and the catch turns that into an error
            // unless the subscriber has gone. Offline, saveEventually only queues the save, so
            // success is emitted at once.
            when (manager.networkStateReceiver.isConnectedNow()) {
                true -> {
                    newSnapp.save()
                    newSnapp.pinInBackground()
                    emitter.onSuccess(newSnapp)
                }
                else -> {
                    newSnapp.saveEventually()
                    newSnapp.pinInBackground()
                    emitter.onSuccess(newSnapp)
                }
            }
        } catch (t: Throwable) {
            if (!emitter.isDisposed) {
                emitter.onError(t)
            }
        }
    })
}

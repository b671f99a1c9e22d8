/*
 * Creates a Snapp at the emitted location, tagged with the identified plant, plus a first
 * SnappComment. The comment holds the message and points at that Snapp and at the current user.
 * Only the comment is saved and pinned, with the method chosen by the connection state at that
 * moment, and the new Snapp is what gets emitted.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.data.entity.User
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseUser
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function
import java.io.File

class CreateNewSnappChatMapper(
        private val manager: ParseManager,
        private val snappImage: File?,
        private val snappType: String?,
        private val identifiedPlant: Plant?,
        private val message: String?)
    : Function<ParseGeoPoint, Single<Snapp>> {

    override fun apply(point: ParseGeoPoint): Single<Snapp> = Single.create(SingleOnSubscribe<Snapp> { emitter ->
        val currentUser = ParseUser.getCurrentUser() as User
        val newSnapp = Snapp.createSnappObject(snappImage, snappType, currentUser, point.latitude, point.longitude, identifiedPlant)
        val snappComment = ParseObject.create<SnappComment>(SnappComment::class.java)
        snappComment.comments = message ?: ""
        // The Snapp gets no save call of its own; only this comment, which references it, is saved
        // below.
        snappComment.snapp = newSnapp
        snappComment.user = ParseObject.createWithoutData(User::class.java, currentUser.objectId)

        try {
            // Online, save() blocks and a failure reaches the subscriber through the catch.
            // Offline, saveEventually just queues the comment, so success is emitted before
            // anything reaches the server.
            when (manager.networkStateReceiver.isConnectedNow()) {
                true -> {
                    snappComment.save()
                    snappComment.pinInBackground()
                    emitter.onSuccess(newSnapp)
                }
                else -> {
                    snappComment.saveEventually()
                    snappComment.pinInBackground()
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

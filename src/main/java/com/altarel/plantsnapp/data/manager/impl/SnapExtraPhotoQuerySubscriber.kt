/*
 * Finds the SnappExtraPhoto just uploaded for the current Parse user. The inner query selects the
 * User whose objectId is the current user's, and the outer query keeps photos whose user matches
 * it. Results are filtered by image file name containing the local file name. The first match is
 * stored in snappPhoto and its objectId is emitted.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import com.altarel.plantsnapp.data.entity.User
import com.parse.ParseQuery
import com.parse.ParseUser
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class SnapExtraPhotoQuerySubscriber(private val finder: SnapExtraPhotoFinder) : SingleOnSubscribe<String> {
    override fun subscribe(e: SingleEmitter<String>) {
        val userInnerQuery = ParseQuery.getQuery(User::class.java)
                .whereEqualTo("objectId", ParseUser.getCurrentUser().objectId)
        ParseQuery.getQuery(SnappExtraPhoto::class.java)
                .whereMatchesQuery("user", userInnerQuery)
                .findInBackground { objects, exception ->
            if (exception == null) {
                // Finding no photos for the user counts as a failed save, not an empty result.
                if (objects == null || objects.isEmpty()) {
                    e.onError(IllegalStateException("Failed to save photo"))
                } else {
                    // Contains rather than equals, so a stored name "x_a.jpg" matches local
                    // "a.jpg". Every returned photo must have an image with a name, or !! throws.
                    val matches = objects.filter { it.image!!.name!!.contains(finder.owner.image.name!!) }
                    val objectId = matches.firstOrNull()?.objectId
                    if (objectId != null) {
                        // The query sets no sort order, so "first" is whichever match the server
                        // returned first.
                        finder.owner.snappPhoto.element = matches[0]
                        e.onSuccess(objectId)
                    } else {
                        e.onError(IllegalStateException("Failed to save photo"))
                    }
                }
            } else if (!e.isDisposed) {
                e.onError(exception)
            }
        }
    }
}

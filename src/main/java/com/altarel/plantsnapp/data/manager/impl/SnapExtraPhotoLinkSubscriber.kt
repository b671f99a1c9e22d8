/*
 * Links a saved SnappExtraPhoto to its Snapp. It builds a Parse pointer JSON object for photoId,
 * appends it to the Snapp's extraPhotos array (or starts a new one-element array), and saves the
 * Snapp in the background. The success value is the photo object that
 * SnapExtraPhotoQuerySubscriber stored in the shared snappPhoto ref, not a freshly fetched one.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SnapExtraPhotoLinkSubscriber(private val linker: SnapExtraPhotoLinker,
                                   private val photoId: String) : SingleOnSubscribe<SnappExtraPhoto> {
    override fun subscribe(e: SingleEmitter<SnappExtraPhoto>) {
        // Parse pointer to the saved extra photo
        val photoPointer = JSONObject()
        try {
            photoPointer.put("__type", "Pointer")
            photoPointer.put("className", "SnappExtraPhoto")
            photoPointer.put("objectId", photoId)
        } catch (exception: JSONException) {
            e.onError(exception)
        }
        val oldExtraPhotos = linker.owner.snapp.element?.extraPhotos
        // A null or empty array is replaced outright. For example, with no previous photos the
        // result is [pointer].
        if (oldExtraPhotos == null || oldExtraPhotos.length() == 0) {
            linker.owner.snapp.element?.extraPhotos = JSONArray().put(photoPointer)
        } else {
            // Existing entries are copied in order and the new pointer goes last. For example, 2
            // old pointers give a 3-element array. Each entry must be a JSON object, or
            // getJSONObject throws.
            val extraPhotos: ArrayList<JSONObject> = arrayListOf()
            (0 until oldExtraPhotos.length()).mapTo(extraPhotos) { oldExtraPhotos.getJSONObject(it) }
            extraPhotos.add(photoPointer)
            linker.owner.snapp.element?.extraPhotos = JSONArray(extraPhotos)
        }
        try {
            // If snapp.element is null, the ?. skips both the assignment above and the save.
            linker.owner.snapp.element?.saveInBackground { exception ->
                if (exception != null) {
                    e.onError(exception)
                } else {
                    // snappPhoto.element must have been set by the earlier query step, or !!
                    // throws inside the callback.
                    e.onSuccess(linker.owner.snappPhoto.element!!)
                }
            }
        } catch (throwable: Throwable) {
            // This catch only sees exceptions thrown synchronously by saveInBackground. Save
            // failures arrive through the callback's exception.
            if (!e.isDisposed) {
                e.onError(throwable)
            }
        }
    }
}

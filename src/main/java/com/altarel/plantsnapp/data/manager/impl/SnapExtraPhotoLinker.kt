/*
 * Takes the photo objectId emitted by the finder step and builds the Single that links that photo
 * into the Snapp and saves it.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import io.reactivex.Single
import io.reactivex.functions.Function

class SnapExtraPhotoLinker(val owner: SendSnapExtraPhotoMapper) : Function<String, Single<SnappExtraPhoto>> {
    override fun apply(it: String): Single<SnappExtraPhoto> {
        return Single.create(SnapExtraPhotoLinkSubscriber(this, it))
    }
}

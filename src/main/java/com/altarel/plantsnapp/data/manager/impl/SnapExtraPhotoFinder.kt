/*
 * Starts the lookup step of the extra-photo chain, yielding the objectId of the matching
 * SnappExtraPhoto.
 */
package com.altarel.plantsnapp.data.manager.impl

import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.File

class SnapExtraPhotoFinder(val owner: SendSnapExtraPhotoMapper) : Function<File, Single<String>> {
    /**
     * The incoming File is not used. Matching relies on owner.image instead.
     */
    override fun apply(it: File): Single<String> {
        return Single.create(SnapExtraPhotoQuerySubscriber(this))
    }
}

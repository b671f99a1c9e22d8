/*
 * Attaches an extra photo to a Snapp in three chained steps. A File is produced first; the current
 * user's SnappExtraPhoto whose stored image name contains this image's name is then found; finally
 * a pointer to it is appended to the Snapp's extraPhotos and the Snapp is saved. The steps share
 * state through the snappPhoto and snapp refs. The finder must run before the linker, since the
 * linker emits snappPhoto.element with !!.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import java.io.File

class SendSnapExtraPhotoMapper(val image: File,
                               val snappPhoto: Ref.ObjectRef<SnappExtraPhoto>,
                               val snapp: Ref.ObjectRef<Snapp>) : Function<Boolean, Single<SnappExtraPhoto>> {
    /**
     * The Boolean argument is ignored. Nothing runs until the returned Single is subscribed.
     */
    override fun apply(it: Boolean): Single<SnappExtraPhoto> {
        return Single.create(ExtraPhotoSubscriber(this))
                .flatMap(SnapExtraPhotoFinder(this))
                .flatMap(SnapExtraPhotoLinker(this))
    }
}

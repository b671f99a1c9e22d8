/*
 * For each user plant passing through, asks the application context to fetch the plant photo's
 * full and thumbnail images at immediate priority. UserPlantsMapper runs it through doOnNext on
 * the main thread.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.bumptech.glide.Priority
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.util.ext.fetchImage
import io.reactivex.functions.Consumer

/**
 * Implementation of the [Consumer] interface to prefetch the images of the
 * plant of a [UserPlant]
 */
class ImagePrefetcher(private val mapper: UserPlantsMapper) : Consumer<UserPlant> {
    override fun accept(userPlant: UserPlant) {
        // Safe calls hand over a null URL whenever the plant, photo or image is missing.
        mapper.manager.applicationContext.fetchImage(userPlant.plant?.plantPhoto?.plantImage?.url,
                Priority.IMMEDIATE)
        mapper.manager.applicationContext.fetchImage(userPlant.plant?.plantPhoto?.thumbImage?.url,
                Priority.IMMEDIATE)
        mapper.manager.applicationContext.fetchImage(userPlant.plant?.plantPhoto?.thumbImage?.url,
                Priority.IMMEDIATE)
    }
}

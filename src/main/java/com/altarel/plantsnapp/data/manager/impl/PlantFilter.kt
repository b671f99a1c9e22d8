package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.UserPlant
import io.reactivex.functions.Predicate

/**
 * Lets through only the [UserPlant]s that have a plant
 */
object PlantFilter : Predicate<UserPlant> {
    /**
     * Only a null plant is rejected; nested photo fields are not checked.
     */
    override fun test(it: UserPlant): Boolean = it.plant != null
}

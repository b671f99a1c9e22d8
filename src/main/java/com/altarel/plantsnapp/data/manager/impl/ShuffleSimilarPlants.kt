/*
 * Shuffles the given plant list in place and returns that same list, so the caller's list is
 * reordered too.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Plant

import io.reactivex.functions.Function

import java.util.Collections

internal object ShuffleSimilarPlants : Function<List<Plant>, List<Plant>>{
    override fun apply(it: List<Plant>): List<Plant> {
        Collections.shuffle(it)
        return it
    }
}

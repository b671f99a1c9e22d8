package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.api.ApiConstants
import com.altarel.plantsnapp.data.entity.Plant

import io.reactivex.Single
import io.reactivex.functions.Function

import java.util.Random

internal class SimilarPlantsMapper(val manager: ParseManager,
                                   val genusId: String) : Function<Int, Single<List<Plant>>> {
    override fun apply(count: Int): Single<List<Plant>> {
        val max = ApiConstants.SIMILAR_PLANT_LIMIT
        // Start at a random offset so a different page of the genus is picked each time
        var total = count - max
        // Fewer than 20 plants gives a negative total; clamping keeps nextInt's bound at least 1.
        if (total < 0) total = 0
        val skip = Random().nextInt(total + 1)
        return Single.create(SimilarPlantsSubscriber(this, skip, max))
    }
}

package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappComment
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Implementation of the [Function] interface to retrieve the comments for all snapps
 */
class SnappsCommentsMapper(val manager: ParseManager) : Function<List<Snapp>, Single<List<MutableList<SnappComment>>>> {
    /**
     * flatMap may interleave the inner results, so the list order need not follow the snapp order.
     * An empty list gives an empty result.
     */
    override fun apply(it: List<Snapp>): Single<List<MutableList<SnappComment>>> = Observable.fromIterable(it)
            .flatMap(SnappCommentsFetcher(this)).toList()
}

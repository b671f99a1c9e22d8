package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappComment
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Implementation of the [Function] interface to create the logic for retrieval of the
 * comments for the snapps
 */
class SnappCommentsFetcher(private val mapper: SnappsCommentsMapper) : Function<Snapp, Observable<MutableList<SnappComment>>> {
    /**
     * Always asks for page 0, so each snapp yields only its first page of comments.
     */
    override fun apply(snapp: Snapp): Observable<MutableList<SnappComment>> = mapper.manager.getSnappComments(snapp.objectId, 0).toObservable().map { it.toMutableList() }
}

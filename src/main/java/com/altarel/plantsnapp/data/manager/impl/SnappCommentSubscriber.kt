/*
 * Runs the comment lookup for SendSnappCommentMapper when the Maybe is subscribed. The query for
 * the snapp's comment with the given message is built by Queries, and isFromLocalDataStore
 * receives the network state read at that moment. SnappCommentFindCallback turns the results into
 * the Maybe's outcome.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.data.parse.Queries
import com.altarel.plantsnapp.data.parse.isFromLocalDataStore
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe

class SnappCommentSubscriber(private val owner: SendSnappCommentMapper) : MaybeOnSubscribe<SnappComment> {
    override fun subscribe(e: MaybeEmitter<SnappComment>) {
        // Connectivity is sampled once per subscription, so a network change mid-query does not
        // alter the chosen source.
        Queries
                .getFirstSnappComment(owner.snappId, owner.message)
                .isFromLocalDataStore(owner.manager.networkStateReceiver.isConnectedNow())
                .findInBackground(SnappCommentFindCallback(e))
    }
}

/*
 * Fetches up to two leaderboard entries for a user's region and emits them together with the user.
 * find() blocks, so the work runs synchronously on the subscribing thread.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.HomeLeaderBoard
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.parse.isFromLocalDataStore
import com.parse.ParseObject
import com.parse.ParseQuery
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class LeaderBoardSource(
        private val mapper: LeaderBoardMapper,
        private val user: User
): SingleOnSubscribe<Pair<List<HomeLeaderBoard>, User>> {
    override fun subscribe(emitter: SingleEmitter<Pair<List<HomeLeaderBoard>, User>>) {
        try {
            // Matches entries not flagged visible false that either list the user's region or have
            // no regions field, ordered by position.
            val query = ParseQuery.or(mutableListOf(
                    ParseQuery
                        .getQuery(HomeLeaderBoard::class.java)
                        .whereNotEqualTo("visible", false)
                        .whereEqualTo("regions", user.region),
                    ParseQuery
                        .getQuery(HomeLeaderBoard::class.java)
                        .whereNotEqualTo("visible", false)
                        .whereDoesNotExist("regions")
            )).orderByAscending("position").setLimit(2)
            // Connectivity is checked again below before pinning, so the two checks can disagree.
            val result = query.isFromLocalDataStore(mapper.manager.networkStateReceiver.isConnectedNow()).find()
            emitter.onSuccess(Pair(result, user))
            if (mapper.manager.networkStateReceiver.isConnectedNow()) ParseObject.pinAllInBackground(result)
        } catch (e: Exception) {
            // Errors are dropped once the subscriber has disposed.
            if (!emitter.isDisposed) emitter.onError(e)
        }
    }
}

/*
 * Turns each user into a Single that runs LeaderBoardSource and pairs the leaderboard entries with
 * that same user.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.HomeLeaderBoard
import com.altarel.plantsnapp.data.entity.User
import io.reactivex.Single
import io.reactivex.functions.Function

class LeaderBoardMapper(
        val manager: ParseManager): Function<User, Single<Pair<List<HomeLeaderBoard>, User>>> {
    override fun apply(user: User): Single<Pair<List<HomeLeaderBoard>, User>> {
        return Single.create(LeaderBoardSource(this, user))
    }
}

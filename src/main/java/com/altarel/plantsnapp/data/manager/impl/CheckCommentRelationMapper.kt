/*
 * Adds the given comment to the current user's generalComments relation and saves the user in the
 * background. The same comment is emitted once the save succeeds, or the save error is emitted
 * otherwise.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.GeneralComments
import com.altarel.plantsnapp.data.entity.User
import com.parse.ParseObject
import com.parse.ParseUser
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function

object CheckCommentRelationMapper : Function<GeneralComments, Single<GeneralComments>> {

    override fun apply(generalComment: GeneralComments): Single<GeneralComments> = Single.create(SingleOnSubscribe<GeneralComments> { emitter ->
        val currentUser = ParseUser.getCurrentUser() as User
        val relation = currentUser.getRelation<ParseObject>("generalComments")
        // With a null relation nothing is added, yet the user is still saved and the comment
        // emitted.
        relation?.add(generalComment)

        currentUser.saveInBackground {
            when (it) {
                null -> emitter.onSuccess(generalComment)
                else -> emitter.onError(it)
            }
        }
    })
}

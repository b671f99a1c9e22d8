/*
 * Queries a general comment by id in the background and emits the first match. When none is found
 * it emits a new, unsaved GeneralComments with no objectId, which CheckCommentMapper then replaces
 * by creating one. Query errors fail the Single.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.GeneralComments
import com.altarel.plantsnapp.data.parse.Queries
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class CheckCommentSubscriber(private val commentId: String?) : SingleOnSubscribe<GeneralComments> {
    override fun subscribe(emitter: SingleEmitter<GeneralComments>) {
        Queries.getGeneralCommentById(commentId).findInBackground { comments, e ->
            when {
                e != null -> emitter.onError(e)
                comments.isNotEmpty() -> emitter.onSuccess(comments.first())
                else -> emitter.onSuccess(GeneralComments())
            }
        }
    }

}

/*
 * Makes a Single that yields a saved comment from a looked-up one. A comment that already has an
 * objectId is passed straight through. Otherwise a new comment is built from the constructor
 * values and saved in the background.
 */
package com.altarel.plantsnapp.data.manager.impl

import android.text.TextUtils
import com.altarel.plantsnapp.data.entity.GeneralComments
import com.parse.ParseFile
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function

class CheckCommentMapper(
    private val commentId: String?,
    private val body: String?,
    private val url: String?,
    private val image: ParseFile?)
    : Function<GeneralComments, Single<GeneralComments>> {

    override fun apply(generalComment: GeneralComments): Single<GeneralComments> = Single.create(SingleOnSubscribe<GeneralComments> { emitter ->
        if (!TextUtils.isEmpty(generalComment.objectId)) {
            emitter.onSuccess(generalComment)
        } else {
            val newComment = GeneralComments.createGeneralComment(commentId, body, url, image)

            // Emits only after the background save completes, and a save error fails the Single
            // instead.
            newComment.saveInBackground {
                when (it) {
                    null -> emitter.onSuccess(newComment)
                    else -> emitter.onError(it)
                }
            }
        }
    })
}

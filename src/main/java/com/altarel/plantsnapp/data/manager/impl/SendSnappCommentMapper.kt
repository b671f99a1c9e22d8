/*
 * Turns a Boolean into a Maybe of the comment that matches this mapper's snappId and message,
 * found through SnappCommentSubscriber.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.SnappComment
import io.reactivex.Maybe
import io.reactivex.functions.Function

class SendSnappCommentMapper(val manager: ParseManager, val snappId: String, val message: String) : Function<Boolean, Maybe<SnappComment>> {
    /**
     * The Boolean is ignored. The query only runs when the Maybe is subscribed.
     */
    override fun apply(it: Boolean): Maybe<SnappComment> {
        return Maybe.create(SnappCommentSubscriber(this))
    }
}

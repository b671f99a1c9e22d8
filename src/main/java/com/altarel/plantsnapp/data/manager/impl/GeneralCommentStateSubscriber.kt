/*
 * Starts a Completable by loading the current Parse user's record in the background and handing
 * the result, with the emitter, to UpdateGeneralCommentCallback.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.ParseUser
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class GeneralCommentStateSubscriber(val manager: ParseManager) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        ParseUser.getQuery().getInBackground(ParseUser.getCurrentUser().objectId,
                UpdateGeneralCommentCallback(manager, emitter))
    }
}

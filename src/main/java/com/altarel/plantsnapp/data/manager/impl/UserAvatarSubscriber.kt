/*
 * Starts the avatar update each time it is subscribed to. It loads the current Parse user's record
 * in the background and passes itself to UserAvatarCallback, which reads imageFile and manager
 * from it.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.parse.ParseUser
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.File

internal class UserAvatarSubscriber(val manager: ParseManager,
                                    val imageFile: File) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        ParseUser.getQuery().getInBackground(ParseUser.getCurrentUser().objectId,
                UserAvatarCallback(this, emitter))
    }
}

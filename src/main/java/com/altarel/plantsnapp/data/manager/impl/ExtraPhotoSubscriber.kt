/*
 * Builds a new extra-photo Parse object with the mapper's image file and a pointer to the current
 * user, then saves it in the background. The callback later settles the emitter.
 */
package com.altarel.plantsnapp.data.manager.impl

import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import com.altarel.plantsnapp.data.entity.User
import com.parse.ParseFile
import com.parse.ParseObject
import com.parse.ParseUser

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.io.File

internal class ExtraPhotoSubscriber(val mapper: SendSnapExtraPhotoMapper) : SingleOnSubscribe<File> {
    override fun subscribe(emitter: SingleEmitter<File>) {
        ParseObject.create(SnappExtraPhoto::class.java).apply {
            // The whole file is read into memory here and uploaded under its own file name.
            put("image", ParseFile(mapper.image.name, mapper.image.readBytes()))
            val currentUser = ParseUser.getCurrentUser()
            // Needs a logged-in user, and only that user's object id goes into a pointer with no
            // data.
            put("user", ParseObject.createWithoutData(User::class.java, currentUser.objectId))
        }?.saveInBackground(ExtraPhotoSaveCallback(this, emitter))
    }
}

/*
 * A SingleOnSubscribe of File that keeps the SendSnapExtraPhotoMapper it was built with. Its
 * subscribe body has no statements.
 */
package com.altarel.plantsnapp.data.manager.impl

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

class SendSnapExtraPhotoSubscriber(private val owner: SendSnapExtraPhotoMapper) : SingleOnSubscribe<File> {
    override fun subscribe(emitter: SingleEmitter<File>) {
    }
}

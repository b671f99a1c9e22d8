/*
 * Wraps a Parse record of class SnappExtraPhoto that holds a full image and a thumbnail as
 * ParseFile fields, and setting either one to null removes its key. The companion returns a sample
 * with a random UUID as objectId and both files built from fixed path strings.
 */
package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import java.io.File
import java.util.UUID

@ParseClassName("SnappExtraPhoto")
class SnappExtraPhoto : ParseObject() {
    var image: ParseFile?
        get() = getParseFile("image")
        set(value) = value?.let {put("image", it)} ?: remove("image")

    var thumbImage: ParseFile?
        get() = getParseFile("thumbImage")
        set(value) = value?.let {put("thumbImage", it)} ?: remove("thumbImage")

    companion object {
        fun createFakeSnapExtraPhoto(): SnappExtraPhoto {
            var snappExtraPhoto = SnappExtraPhoto().apply {
                objectId = UUID.randomUUID().toString()
                image = ParseFile(File("https://media.example/photos/f98e6452-fb15-4ce0-83cf-b95b45b8864c_img.jpg"))
                thumbImage = ParseFile(File("https://media.example/photos/6bf428ce-5cc6-427a-be35-3b7b7a06f781_thumbnail.jpg"))
            }
            return snappExtraPhoto
        }
    }
}

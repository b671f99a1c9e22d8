/*
 * Maps a Parse class of home categories onto typed Kotlin properties and presents them as a search
 * category. Each setter stores its key when given a value and removes the key on null, so clearing
 * a property drops the field instead of storing null. The category members read through to
 * objectId, the image file's URL and name.
 */
package com.altarel.plantsnapp.data.entity

import com.altarel.plantsnapp.data.interfaces.ISearchCategoryEntity
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import java.util.UUID

@ParseClassName("YourHome")
class YourHome : ParseObject(), ISearchCategoryEntity {

    var name: String?
    get() = getString("name")
    set(value){
        if (value != null) {
            put("name", value)
        } else {
            remove("name")
        }
    }

    var description: String?
        get() = getString("description")
        set(value){
            if (value != null) {
                put("description", value)
            } else {
                remove("description")
            }
        }

    var image: ParseFile?
        get() = getParseFile("image")
        set(value){
            if (value != null) {
                put("image", value)
            } else {
                remove("image")
            }
        }

    override val categoryId: String
        get() = objectId
    override val categoryImage: String?
        get() = image?.url
    override val categoryName: String?
        get() = name

    companion object {
      /**
       * Builds an instance with a random UUID as objectId and fixed text but no image, so
       * categoryImage comes back null; nothing here saves it.
       */
      fun createFakeHomeTag(): YourHome {
          val home = YourHome()
          home.objectId = UUID.randomUUID().toString()
          home.name = "Indoor plants"
          home.description = "description"
          return  home
      }
    }
}

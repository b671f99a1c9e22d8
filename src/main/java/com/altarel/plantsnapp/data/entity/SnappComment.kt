/*
 * Maps a Parse record of class SnappComments onto typed properties, with each stored property
 * reading and writing one key, while isExpert, isInMyList and canBedeleted stay on the instance
 * only. Setters put non-null values and remove the key on null, because put yields Unit and the
 * elvis branch therefore runs only for null. The companion builds a populated sample comment.
 */
package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("SnappComments")
class SnappComment : ParseObject() {
    /**
     * Derived from the expert link, so an assignment doesn't change what it returns.
     */
    var isExpert: Boolean = false
        get() = expert != null
    var isInMyList: Boolean = false
    var canBedeleted: Boolean? = true

    var snapp: Snapp?
        get() = getParseObject("snapp") as? Snapp
        set(value) = value?.let {put("snapp", it)} ?: remove("snapp")

    var expert: User?
        get() = getParseObject("expert") as? User
        set(value) = value?.let {put("expert", it)} ?: remove("expert")

    var user: User?
        get() = getParseObject("user") as? User
        set(value) = value?.let {put("user", it)} ?: remove("user")

    var comments: String?
        get() = getString("comments")
        set(value) = value?.let {put("comments", it)} ?: remove("comments")
    companion object {
        fun createFakeSnappComment(): SnappComment {
            var snappComment = SnappComment().apply {
                snapp = Snapp.createFakeSnapp("Plant", true, true, true)
                expert = User.createFakeExpert()
                user = User.createFakeUser()
                comments = "Thanks for your submission- it is nearly impossible to make a precise ID at this stage but the form suggest it may be a Mimosa Tree"
            }
            return snappComment
        }
    }
}

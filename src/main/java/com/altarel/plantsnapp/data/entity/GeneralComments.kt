/*
 * Wraps a Parse "GeneralComments" row holding comment text, a linked User, a URL, an image file
 * and a comment id. Each property is backed by one column, and setting null removes that column
 * rather than storing null. The companion factory builds an unsaved instance through
 * ParseObject.create. It copies only non-empty text and URL values and a non-null image, so
 * missing inputs leave their columns unset.
 */
package com.altarel.plantsnapp.data.entity

import android.text.TextUtils
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject

@ParseClassName("GeneralComments")
public class GeneralComments : ParseObject() {

    var comments: String?
        get() {
            return getString("comments")
        }
        set(name) {
            if (name != null) {
                put("comments", name)
            } else {
                remove("comments")
            }
        }

    var user: User?
        get() {
            // The as? cast yields null when the column is missing or holds an object that is not a
            // User.
            return getParseObject("user") as? User
        }
        set(user) {
            if (user != null) {
                put("user", user)
            } else {
                remove("user")
            }
        }

    var url: String?
        get() {
            return getString("url")
        }
        set(name) {
            if (name != null) {
                put("url", name)
            } else {
                remove("url")
            }
        }

    var image: ParseFile?
        get() {
            return getParseFile("image")
        }
        set(icon) {
            if (icon != null) {
                put("image", icon)
            } else {
                remove("image")
            }
        }

    var commentId: String?
        get() {
            return getString("commentId")
        }
        set(name) {
            if (name != null) {
                put("commentId", name)
            } else {
                remove("commentId")
            }
        }

    companion object {
        fun createGeneralComment(commentId: String?, commentsBody: String?, url : String?, image : ParseFile?): GeneralComments {
            // ParseObject.create returns an instance of the registered subclass; nothing is saved
            // here.
            val generalComment = ParseObject.create(GeneralComments::class.java)
            // The comment id is set unconditionally, so a null id goes through the setter and
            // removes the column.
            generalComment.commentId = commentId

            // TextUtils.isEmpty treats null and "" alike, so either one leaves the comments column
            // unset.
            if (!TextUtils.isEmpty(commentsBody)) {
                generalComment.comments = commentsBody
            }

            if (!TextUtils.isEmpty(url)) {
                generalComment.url = url
            }

            if(image != null){
                generalComment.image = image
            }

            return generalComment
        }
    }
}

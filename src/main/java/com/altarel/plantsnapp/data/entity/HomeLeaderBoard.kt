/*
 * Maps a Parse "HomeLeaderBoard" row holding a title, a title color, title text, an image and a
 * URL, and implements PremiumEntity. Each setter removes its column when given null. The color
 * property turns the stored hex string into an Android color int. It falls back to
 * DEFAULT_TITLE_COLOR when the column is absent or cannot be parsed.
 */
package com.altarel.plantsnapp.data.entity

import android.graphics.Color
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject

@ParseClassName("HomeLeaderBoard")
class HomeLeaderBoard : PremiumEntity, ParseObject() {

    var title: String?
        get() = getString("title")
        set(name) {
            if (name != null) {
                put("title", name)
            } else {
                remove("title")
            }
        }

    var titleColorHex: String?
        get() = getString("titleColorHex")
        set(titleColorHexCode) {
            if (titleColorHexCode != null) {
                put("titleColorHex", titleColorHexCode)
            } else {
                remove("titleColorHex")
            }
        }

    var titleText: String?
        get() = getString("titleText")
        set(titleTextCode) {
            if (titleTextCode != null) {
                put("titleText", titleTextCode)
            } else {
                remove("titleText")
            }
        }

    var image: ParseFile?
        get() = getParseFile("image")
        set(icon) {
            if (icon != null) {
                put("image", icon)
            } else {
                remove("image")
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

    val color: Int
        get() {
            // A missing color column returns the default at once, without parsing.
            val titleColorHex = this.titleColorHex?: return DEFAULT_TITLE_COLOR

            return try {
                // A leading # is added if absent, so "ff4879" and "#ff4879" parse the same. Any
                // value Color.parseColor rejects, such as "#zz0000", throws, and the catch returns
                // the default.
                Color.parseColor(if (titleColorHex.startsWith("#")) titleColorHex else "#" + titleColorHex)
            } catch (ex: Exception) {
                DEFAULT_TITLE_COLOR
            }
        }

    companion object {
        /**
         * Parsed once, when the companion object is initialised.
         */
        val DEFAULT_TITLE_COLOR : Int = Color.parseColor("#ff4879")
    }

}

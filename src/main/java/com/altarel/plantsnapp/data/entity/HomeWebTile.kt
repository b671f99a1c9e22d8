/*
 * Maps a Parse "HomeWebTile" row with the same columns and color handling as HomeLeaderBoard:
 * title, title color hex, title text, image and URL. Setters remove the column when given null.
 * The color property converts titleColorHex into a color int and returns DEFAULT_TITLE_COLOR
 * instead of throwing when the value is missing or bad.
 */
package com.altarel.plantsnapp.data.entity

import android.graphics.Color
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject

@ParseClassName("HomeWebTile")
class HomeWebTile  : PremiumEntity, ParseObject() {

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
            // When no hex is stored, the default color is used without any parsing.
            val titleColorHex = this.titleColorHex?: return DEFAULT_TITLE_COLOR

            return try {
                // For "00aa00" the code parses "#00aa00". A value Color.parseColor cannot read
                // raises an exception, which the catch turns into the default.
                Color.parseColor(if (titleColorHex.startsWith("#")) titleColorHex else "#" + titleColorHex)
            } catch (ex: Exception) {
                DEFAULT_TITLE_COLOR
            }
        }

    companion object {
        /**
         * This class keeps its own copy of the default color, separate from the one in
         * HomeLeaderBoard.
         */
        val DEFAULT_TITLE_COLOR : Int = Color.parseColor("#ff4879")
    }

}

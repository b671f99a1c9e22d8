/*
 * All three calls run one compiled pattern over the trimmed link, and the thumbnail address reuses
 * the id step.
 */
package com.altarel.plantsnapp.presentation.util.validation

import java.util.regex.Pattern

/**
 * Recognises YouTube links (watch, short, embed and shorts forms), takes the video id out of them
 * and builds the address of the video's thumbnail.
 */
class YoutubeHelper {

    /**
     * Group 1 takes 11 word characters or '-'. Since ^ anchors only the start, text after the id
     * is allowed.
     */
    private val idPattern: Pattern = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/)|youtu\\.be/)([\\w-]{11})")

    fun isYouTube(url: String): Boolean = idPattern.matcher(url.trim()).find()

    /**
     * Empty when the link holds no video id.
     */
    fun getYoutubeId(url: String): String {
        val matcher = idPattern.matcher(url.trim())
        return if (matcher.find()) matcher.group(1) else ""
    }

    /**
     * With no id, the path becomes vi//hqdefault.jpg.
     */
    fun getYoutubeThumb(url: String): String = "https://img.youtube.com/vi/${getYoutubeId(url)}/hqdefault.jpg"
}

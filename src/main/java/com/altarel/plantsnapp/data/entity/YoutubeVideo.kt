/*
 * Holds one video's id and source URL, with a replaceable thumbnail URL.
 */
package com.altarel.plantsnapp.data.entity

class YoutubeVideo(val id: String, val originalUrl: String,var thumbnailUrl: String)

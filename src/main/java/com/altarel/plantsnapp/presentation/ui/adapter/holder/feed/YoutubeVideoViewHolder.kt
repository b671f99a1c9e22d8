/*
 * Row for a video in the feed: create inflates the layout, and bindView shows only the thumbnail,
 * loaded with the same helper used for category images.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder.feed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.YoutubeVideo
import com.altarel.plantsnapp.presentation.util.ext.loadCategoryImageByUrl
import kotlinx.android.synthetic.main.item_video.view.*

class YoutubeVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val ITEM_VIEW_RES = R.layout.item_video

        /**
         * Inflates ITEM_VIEW_RES into the parent's context without attaching it; the RecyclerView
         * adds the row itself.
         */
        fun create(parent: ViewGroup) =
            YoutubeVideoViewHolder(LayoutInflater.from(parent.context).inflate(ITEM_VIEW_RES, parent, false))
    }

    fun bindView(youtubeVideo: YoutubeVideo) {
        itemView.apply {
            thumbnailImageView.loadCategoryImageByUrl(youtubeVideo.thumbnailUrl)
            // INVISIBLE hides the title but keeps its space, so the row height stays as laid out;
            // no text from the video is ever set.
            titleTextView.visibility = View.INVISIBLE
        }
    }
}

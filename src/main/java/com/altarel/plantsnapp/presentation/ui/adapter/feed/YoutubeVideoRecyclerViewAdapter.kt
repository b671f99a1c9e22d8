/*
 * Extends RecyclerView.Adapter directly and keeps its own items list, which is filled only through
 * setNewItems. Each row is a YoutubeVideo drawn by YoutubeVideoViewHolder, and a tap passes that
 * video to the listener.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.altarel.plantsnapp.data.entity.YoutubeVideo
import com.altarel.plantsnapp.presentation.ui.adapter.holder.feed.YoutubeVideoViewHolder

class YoutubeVideoRecyclerViewAdapter(var youtubeVideoClickListener: YoutubeVideoClickListener) : RecyclerView.Adapter<YoutubeVideoViewHolder>() {

    val items = mutableListOf<YoutubeVideo>()

    override fun onBindViewHolder(holder: YoutubeVideoViewHolder, position: Int) {
        val youtubeVideo = items[position]
        holder.bindView(youtubeVideo)
        holder.itemView.setOnClickListener {
            youtubeVideoClickListener.onVideoClick(youtubeVideo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YoutubeVideoViewHolder {
        return YoutubeVideoViewHolder.create(parent)
    }

    /**
     * The count comes straight from items, so it matches whatever setNewItems last stored.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    fun setNewItems(newItems: List<YoutubeVideo>?) {
        // A null list is ignored and the current videos stay shown. An empty list clears the
        // display.
        newItems?.let {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    interface YoutubeVideoClickListener {
        fun onVideoClick(youtubeVideo: YoutubeVideo)
    }
}

/*
 * Shows PremiumEntity items drawn by PremiumFeedViewHolder, and a tap sends the row's entity to
 * the listener. Callers can swap the whole list with setNewItems and later drop GoPremiumFeed rows
 * with removeGoPremiumFeedItem. Both edit itemList in place and then redraw everything.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.feed

import android.view.ViewGroup

import com.altarel.plantsnapp.data.entity.GoPremiumFeed
import com.altarel.plantsnapp.data.entity.PremiumEntity
import com.altarel.plantsnapp.presentation.ui.adapter.holder.feed.PremiumFeedViewHolder
import com.altarel.plantsnapp.presentation.util.pagination.AutoLoadingRecyclerViewAdapter

class PremiumFeedRecyclerViewAdapter(var premiumFeedClickListener: PremiumFeedClickListener) : AutoLoadingRecyclerViewAdapter<PremiumFeedViewHolder, PremiumEntity>() {

    override fun onNestedCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumFeedViewHolder {
        return PremiumFeedViewHolder.create(parent)
    }

    override fun onNestedBindViewHolder(holder: PremiumFeedViewHolder, position: Int) {
        val premiumFeed = itemList[position]
        holder.bindView(premiumFeed)
        holder.itemView.setOnClickListener { premiumFeedClickListener.onPremiumFeedClick(premiumFeed) }
    }

    interface PremiumFeedClickListener {
        fun onPremiumFeedClick(premiumEntity: PremiumEntity)
    }

    fun setNewItems(newItems: List<PremiumEntity>) {
        // Clearing first means the list is replaced, not appended to. An empty argument leaves the
        // list empty.
        itemList.clear()
        itemList.addAll(newItems)
        notifyDataSetChanged()
    }

    fun removeGoPremiumFeedItem() {
        // Filtering by type removes every GoPremiumFeed row, however many there are. With none
        // present, the list is unchanged but still redrawn.
        itemList.removeAll(itemList.filterIsInstance<GoPremiumFeed>())
        notifyDataSetChanged()
    }
}

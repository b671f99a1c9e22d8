/*
 * Shows care entries in a feed list: the auto-loading base adapter holds them in itemList,
 * CareCalendarFeedViewHolder draws each one, and a tap hands that row's CareInfo to the listener.
 * Callers change the list through deleteUserPlant and updateCareInfo, which both edit itemList in
 * place and then redraw the whole list.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.feed

import android.view.ViewGroup

import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.ui.adapter.holder.feed.CareCalendarFeedViewHolder
import com.altarel.plantsnapp.presentation.util.ext.mergeItem
import com.altarel.plantsnapp.presentation.util.pagination.AutoLoadingRecyclerViewAdapter

import java.util.Calendar

class CareCalendarFeedRecyclerViewAdapter(var careCalendarFeedClickListener: CareCalendarFeedClickListener) : AutoLoadingRecyclerViewAdapter<CareCalendarFeedViewHolder, CareInfo>() {

    interface CareCalendarFeedClickListener {
        fun onCareClick(careInfo: CareInfo)
    }

    override fun onNestedCreateViewHolder(parent: ViewGroup, viewType: Int): CareCalendarFeedViewHolder {
        return CareCalendarFeedViewHolder.create(parent)
    }

    override fun onNestedBindViewHolder(holder: CareCalendarFeedViewHolder, position: Int) {
        // The click lambda captures this item, so a tap reports the entry that was bound here.
        val careInfo = itemList[position]
        holder.bindView(careInfo)
        holder.itemView.setOnClickListener {
            careCalendarFeedClickListener.onCareClick(careInfo)
        }
    }

    fun deleteUserPlant(userPlant: UserPlant) {
        // Matching is by objectId, so every entry for that plant is removed at once, not just the
        // first.
        itemList.removeAll((itemList.filter { it.userPlant?.objectId == userPlant.objectId }))
        notifyDataSetChanged()
    }

    fun updateCareInfo(careInfo: CareInfo) {
        // Calendar.MONTH counts from 0, so the +1 expects monthIndex to count from 1. For example,
        // in March MONTH is 2 and only monthIndex 3 passes. Updates for any other month are
        // ignored and nothing is redrawn.
        if (careInfo.monthIndex == Calendar.getInstance().get(Calendar.MONTH) + 1) {
            // A completed entry leaves the list. Any other entry goes to mergeItem.
            if (careInfo.careStatus?.isComplete == true) itemList.remove(careInfo) else itemList.mergeItem(careInfo)

            notifyDataSetChanged()
        }
    }
}

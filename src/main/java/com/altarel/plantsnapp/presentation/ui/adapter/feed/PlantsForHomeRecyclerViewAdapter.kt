/*
 * Lists YourHome entries in a feed row. The auto-loading base adapter supplies itemList,
 * PlantsForHomeViewHolder draws each entry, and a tap passes that entry's YourHome to the listener
 * given at construction.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.feed

import android.view.ViewGroup

import com.altarel.plantsnapp.data.entity.YourHome
import com.altarel.plantsnapp.presentation.ui.adapter.holder.feed.PlantsForHomeViewHolder
import com.altarel.plantsnapp.presentation.util.pagination.AutoLoadingRecyclerViewAdapter

class PlantsForHomeRecyclerViewAdapter(var plantsForHomeClickListener: PlantsForHomeClickListener) : AutoLoadingRecyclerViewAdapter<PlantsForHomeViewHolder, YourHome>() {

    interface PlantsForHomeClickListener {
        fun onHomeTagClick(yourHome: YourHome)
    }

    override fun onNestedCreateViewHolder(parent: ViewGroup, viewType: Int): PlantsForHomeViewHolder {
        return PlantsForHomeViewHolder.create(parent)
    }

    override fun onNestedBindViewHolder(holder: PlantsForHomeViewHolder, position: Int) {
        // The bound item is captured in the click lambda, so a tap reports this entry and not
        // whatever sits at the position later.
        val yourHome = itemList[position]
        holder.bindView(yourHome)
        holder.itemView.setOnClickListener {
            plantsForHomeClickListener.onHomeTagClick(yourHome)
        }
    }
}

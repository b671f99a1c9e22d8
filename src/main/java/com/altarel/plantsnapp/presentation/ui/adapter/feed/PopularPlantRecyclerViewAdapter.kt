/*
 * Shows Plant entries from the base adapter's itemList, each drawn by PopularPlantsViewHolder. A
 * tap on a row calls the listener with that row's Plant.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.feed

import android.view.ViewGroup

import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.presentation.ui.adapter.holder.feed.PopularPlantsViewHolder
import com.altarel.plantsnapp.presentation.util.pagination.AutoLoadingRecyclerViewAdapter

class PopularPlantRecyclerViewAdapter(var plantClickListener: PlantClickListener) : AutoLoadingRecyclerViewAdapter<PopularPlantsViewHolder, Plant>() {

    interface PlantClickListener {
        fun onPlantClick(plant: Plant)
    }

    override fun onNestedCreateViewHolder(parent: ViewGroup, viewType: Int): PopularPlantsViewHolder {
        return PopularPlantsViewHolder.create(parent)
    }

    override fun onNestedBindViewHolder(holder: PopularPlantsViewHolder, position: Int) {
        val plant = itemList[position]
        holder.bindView(plant)
        // The handler is set again on every bind, because a recycled view keeps the previous
        // item's handler until then.
        holder.itemView.setOnClickListener {
            plantClickListener.onPlantClick(plant)
        }

    }
}

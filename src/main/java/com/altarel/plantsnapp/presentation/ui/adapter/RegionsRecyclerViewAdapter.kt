/*
 * Lists regions with a search filter and a single highlighted region. sourceRegions keeps the full
 * set, while filteredRegions is what the rows show. setNewItems fills both from the same input,
 * searchQuery rebuilds the filtered list from the source, and clearQuery restores it. Setting
 * selectedRegion redraws the rows so the highlight moves.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.presentation.ui.adapter.holder.RegionViewHolder
import com.altarel.plantsnapp.presentation.util.ext.mergeNewItemList

class RegionsRecyclerViewAdapter(protected var regionClickListener: RegionClickListener) : RecyclerView.Adapter<RegionViewHolder>() {
    var sourceRegions: MutableList<Region> = ArrayList()
    var filteredRegions: MutableList<Region> = ArrayList()
    var selectedRegion: Region? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: RegionViewHolder, position: Int) {
        val currentItem = filteredRegions[position]
        // The highlight is decided at each bind by equality with selectedRegion.
        holder.bindView(currentItem, currentItem == selectedRegion, regionClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_region, parent, false)
        return RegionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return filteredRegions.size
    }

    fun setNewItems(items: MutableList<Region>) {
        sourceRegions.clear()
        filteredRegions.clear()
        sourceRegions.mergeNewItemList(items)
        filteredRegions.mergeNewItemList(items)
        notifyDataSetChanged()
    }

    fun searchQuery(regionQuery: String) {
        filteredRegions.clear()
        // Prefix match that ignores case: the query ca keeps California and Canada. An empty query
        // keeps every region, just like clearQuery. Every source region needs a non-null
        // regionName, or this throws.
        val loadedItems = sourceRegions.filter { it.regionName!!.startsWith(regionQuery, true) }
        filteredRegions.addAll(loadedItems)
        notifyDataSetChanged()
    }

    fun clearQuery() {
        filteredRegions.clear()
        filteredRegions.addAll(sourceRegions)
        notifyDataSetChanged()
    }

    interface RegionClickListener {
        fun onRegionClick(region: Region)
    }
}

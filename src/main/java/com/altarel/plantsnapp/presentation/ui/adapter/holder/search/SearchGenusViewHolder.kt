/*
 * Binds one genus row in search results: a circular plant image, the genus common name, and a
 * row-wide click handler that hands the genus back to the adapter's listener.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder.search

import android.support.v7.widget.RecyclerView
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.GenusPlants
import com.altarel.plantsnapp.presentation.ui.adapter.SearchRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.util.ext.loadCirclePlantImage
import kotlinx.android.synthetic.main.item_search_genus.view.*

class SearchGenusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val ITEM_VIEW_RES = R.layout.item_search_genus
    }

    fun bindView(genusPlants: GenusPlants,
                 searchClickListener: SearchRecyclerViewAdapter.SearchClickListener) {

        // The URL is null when the genus has no image or the image has no URL, and that null is
        // passed on unchanged.
        itemView.genusImageView.loadCirclePlantImage(genusPlants.image?.url)

        itemView.genusNameTextView.text = genusPlants.genusCommonName

        // Genus taps go through onCategoryClick, the same callback that category rows use.
        itemView.setOnClickListener { searchClickListener.onCategoryClick(genusPlants) }
    }
}

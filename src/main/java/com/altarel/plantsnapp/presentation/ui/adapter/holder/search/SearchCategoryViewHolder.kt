/*
 * Binds one search category row: it loads the category image from its URL, shows the category
 * name, and forwards taps on the whole row to the adapter's SearchClickListener.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder.search

import android.support.v7.widget.RecyclerView
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.interfaces.ISearchCategoryEntity
import com.altarel.plantsnapp.presentation.ui.adapter.SearchRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.util.ext.loadCategoryImageByUrl
import kotlinx.android.synthetic.main.item_search_category.view.*

class SearchCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Layout that the adapter inflates for this holder type.
    companion object {
        const val ITEM_VIEW_RES = R.layout.item_search_category
    }

    fun bindView(categoryPlants: ISearchCategoryEntity,
                 searchClickListener: SearchRecyclerViewAdapter.SearchClickListener) {

        itemView.categoryImageView.loadCategoryImageByUrl(categoryPlants.categoryImage)

        itemView.categoryNameTextView.text = categoryPlants.categoryName

        // The listener is replaced on every bind, so a recycled row reports the category it
        // currently shows.
        itemView.setOnClickListener { searchClickListener.onCategoryClick(categoryPlants) }
    }
}

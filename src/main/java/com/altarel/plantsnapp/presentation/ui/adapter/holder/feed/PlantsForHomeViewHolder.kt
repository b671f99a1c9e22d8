/*
 * Row showing one YourHome category in the feed: create inflates the layout without attaching it,
 * and bindView sets the category image and the name.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder.feed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.YourHome
import com.altarel.plantsnapp.presentation.util.ext.loadCategoryImageByUrl
import kotlinx.android.synthetic.main.item_plants_for_you_home.view.*

class PlantsForHomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val ITEM_VIEW_RES = R.layout.item_plants_for_you_home

        /**
         * Inflates ITEM_VIEW_RES into the parent's context without attaching it; the RecyclerView
         * adds the row itself.
         */
        fun create(parent: ViewGroup) =
            PlantsForHomeViewHolder(LayoutInflater.from(parent.context).inflate(ITEM_VIEW_RES, parent, false))
    }

    fun bindView(yourHome: YourHome) {
        itemView.apply {
            // When image is missing the url is null, and loadCategoryImageByUrl receives that null
            // as it is.
            categoryImageView.loadCategoryImageByUrl(yourHome.image?.url)
            titleTextView.text = yourHome.name
        }
    }
}

/*
 * Binds one plant row in search results: a circular thumbnail, a title with an optional subtitle,
 * a status badge for owned or wished plants, and a tap handler that passes the plant to the
 * adapter's listener. Each bind sets every view's state, because recycled holders keep whatever
 * the previous plant left.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder.search

import android.support.v7.widget.RecyclerView
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.presentation.ui.adapter.SearchRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.util.ext.loadCirclePlantImage
import kotlinx.android.synthetic.main.item_search_plant.view.*

class SearchPlantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val ITEM_VIEW_RES = R.layout.item_search_plant
    }

    fun bindView(plant: Plant,
                 isMyPlant: Boolean,
                 isWishlist: Boolean,
                 searchClickListener: SearchRecyclerViewAdapter.SearchClickListener) {

        itemView.plantImageView.loadCirclePlantImage(plant.plantPhoto?.thumbImage?.url)

        itemView.plantTitleTextView.text = plant.title

        // With no subtitle, the title gets both lines of the row. Otherwise it is held to one line
        // above the subtitle.
        if (plant.isSubTitleInvisible) {
            itemView.plantSubTitleTextView.visibility = View.GONE
            itemView.plantTitleTextView.setLines(2)
        } else {
            itemView.plantTitleTextView.setLines(1)
            itemView.plantSubTitleTextView.text = plant.subTitle
            itemView.plantSubTitleTextView.visibility = View.VISIBLE
        }

        itemView.plantStatusImageView.apply {
            when {
                // isMyPlant is checked first, so a plant flagged as both owned and wished shows
                // only the plant badge.
                isMyPlant -> {
                    setImageResource(R.drawable.ic_plant_green)
                    visibility = View.VISIBLE
                }
                isWishlist -> {
                    setImageResource(R.drawable.ic_wishlist_green)
                    visibility = View.VISIBLE
                }
                else -> visibility = View.GONE
            }
        }

        itemView.setOnClickListener { searchClickListener.onPlantClick(plant) }
    }
}

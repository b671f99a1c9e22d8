/*
 * Row for a popular plant. create inflates the layout, and bindView loads the thumbnail and sets
 * the title. It then chooses between a two-line title shown alone or a one-line title above a
 * subtitle.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder.feed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.presentation.util.ext.loadCategoryImageByUrl
import kotlinx.android.synthetic.main.item_popular_plants.view.*

class PopularPlantsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val ITEM_VIEW_RES = R.layout.item_popular_plants

        /**
         * Inflates ITEM_VIEW_RES into the parent's context without attaching it; the RecyclerView
         * adds the row itself.
         */
        fun create(parent: ViewGroup) =
            PopularPlantsViewHolder(LayoutInflater.from(parent.context).inflate(ITEM_VIEW_RES, parent, false))
    }

    fun bindView(plant: Plant) {
        itemView.apply {
            plantImageView.loadCategoryImageByUrl(plant.plantPhoto?.thumbImage?.url)
            plantTitleTextView.text = plant.title
            // Hiding the subtitle with GONE frees its space, so the title takes two lines in its
            // place.
            if (plant.isSubTitleInvisible) {
                plantSubTitleTextView.visibility = View.GONE
                plantTitleTextView.setLines(2)
            } else {
                // Both branches set the line count and the visibility, because a recycled row may
                // still carry the other layout.
                plantTitleTextView.setLines(1)
                plantSubTitleTextView.visibility = View.VISIBLE
                plantSubTitleTextView.text = plant.subTitle
            }
        }
    }
}

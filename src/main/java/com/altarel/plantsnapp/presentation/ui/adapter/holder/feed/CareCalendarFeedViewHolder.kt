/*
 * Row for the care calendar feed: create inflates the layout, and bindView fills the care icon,
 * the title of the user's plant and the months overview from one CareInfo.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder.feed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.presentation.util.ext.loadCareIcon
import kotlinx.android.synthetic.main.item_care_calendar_feed.view.*

class CareCalendarFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val ITEM_VIEW_RES = R.layout.item_care_calendar_feed

        /**
         * Inflates ITEM_VIEW_RES into the parent's context without attaching it; the RecyclerView
         * adds the row itself.
         */
        fun create(parent: ViewGroup) =
            CareCalendarFeedViewHolder(LayoutInflater.from(parent.context).inflate(ITEM_VIEW_RES, parent, false))
    }

    fun bindView(careInfo: CareInfo) {
        itemView.apply {
            careImageView.loadCareIcon(careInfo.careIconUrl)
            // Both userPlant and plant may be null; the title is then null and the view shows
            // empty text.
            titleTextView.text = careInfo.userPlant?.plant?.title
            // A missing overview falls back to the coming-soon string, so the description never
            // stays blank or keeps a recycled row's text.
            val monthsOverview = careInfo.monthsOverview ?:
                    context.getString(R.string.month_overview_is_coming_soon)
            descriptionTextView.text = monthsOverview
        }
    }
}

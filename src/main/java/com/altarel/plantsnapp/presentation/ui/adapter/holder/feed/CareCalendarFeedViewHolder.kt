package com.altarel.plantsnapp.presentation.ui.adapter.holder.feed

import android.support.v7.widget.RecyclerView
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.presentation.util.ext.loadCareIcon
import kotlinx.android.synthetic.main.item_care_calendar_feed.view.*

class CareCalendarFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val ITEM_VIEW_RES = R.layout.item_care_calendar_feed
    }

    fun bindView(careInfo: CareInfo) {
        itemView.apply {
            careImageView.loadCareIcon(careInfo.careIconUrl)
            // Either the user plant or its plant may be null, which leaves the title empty.
            titleTextView.text = careInfo.userPlant?.plant?.title
            // A missing overview shows the placeholder string instead of an empty row.
            val monthsOverview = careInfo.monthsOverview ?:
                    context.getString(R.string.month_overview_is_coming_soon)
            descriptionTextView.text = monthsOverview
        }
    }
}

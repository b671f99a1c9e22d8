/*
 * Fills one care-calendar row from a CareInfo and routes its taps to the adapter's
 * CareInfoClickListener. bindView sets every view state in both branches of each check, so a
 * recycled holder shows no state from its previous item. A row that starts a month section shows
 * the month header, and the check icon's top margin changes to match. A completed item dims its
 * text, and the check icon toggles between checked and unchecked drawables.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder

import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.presentation.ui.adapter.CareInfoRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.util.DateTimeHelper
import com.altarel.plantsnapp.presentation.util.ext.loadCareIcon

class CareInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The check icon's top margin is offset_32 under a visible month header and offset_16 without
     * one, so rows line up whether or not the header is present.
     */
    fun bindView(careInfo: CareInfo, isFirstInSection: Boolean, careInfoClickListener: CareInfoRecyclerViewAdapter.CareInfoClickListener) {
        if (isFirstInSection) {
            // monthIndex is turned into a display name by DateTimeHelper, and the header is shown
            // only on the first row of each month section.
            itemView.findViewById<TextView>(R.id.monthNameViewGroup).text = DateTimeHelper.convertCareCalendarMonth(careInfo.monthIndex)
            itemView.findViewById<LinearLayout>(R.id.montViewGroup).visibility = View.VISIBLE
            (itemView.findViewById<AppCompatImageView>(R.id.checkImageView).layoutParams as ViewGroup.MarginLayoutParams).topMargin = itemView.resources.getDimensionPixelSize(R.dimen.offset_32)
        } else {
            itemView.findViewById<LinearLayout>(R.id.montViewGroup).visibility = View.GONE
            (itemView.findViewById<AppCompatImageView>(R.id.checkImageView).layoutParams as ViewGroup.MarginLayoutParams).topMargin = itemView.resources.getDimensionPixelSize(R.dimen.offset_16)
        }

        itemView.findViewById<AppCompatImageView>(R.id.careImageView).loadCareIcon(careInfo.careIconUrl)
        itemView.findViewById<TextView>(R.id.plantNameTextView).text =  careInfo.userPlant?.plant?.title

        val monthsOverview = careInfo.monthsOverview
        // An overview that is null or only whitespace, such as "  ", counts as empty, and the
        // placeholder string is shown instead.
        if (monthsOverview != null && monthsOverview.trim().isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.overviewTextView).text = monthsOverview
        } else {
            itemView.findViewById<TextView>(R.id.overviewTextView).text = itemView.context.getString(R.string.month_overview_is_coming_soon)
        }

        // The comparison with true treats a null careStatus, or a null isComplete, as not
        // complete.
        if (careInfo.careStatus?.isComplete == true) {
            itemView.findViewById<AppCompatImageView>(R.id.checkImageView).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_care_checked))
            // For a completed item the name drops to 0.5 and the overview to 0.35. The other
            // branch restores 1 and 0.7, so a reused row never stays dimmed.
            itemView.findViewById<TextView>(R.id.plantNameTextView).alpha = 0.5f
            itemView.findViewById<TextView>(R.id.overviewTextView).alpha = 0.35f
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.checkImageView).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_care_unchecked))
            itemView.findViewById<TextView>(R.id.plantNameTextView).alpha = 1f
            itemView.findViewById<TextView>(R.id.overviewTextView).alpha = 0.7f
        }

        // Tapping the check icon reports a status change. Tapping the name or the overview group
        // opens the item instead.
        itemView.findViewById<AppCompatImageView>(R.id.checkImageView).setOnClickListener { careInfoClickListener.onStatusClick(careInfo) }

        itemView.findViewById<TextView>(R.id.plantNameTextView).setOnClickListener { careInfoClickListener.onItemClick(careInfo) }
        itemView.findViewById<LinearLayout>(R.id.overviewViewGroup).setOnClickListener { careInfoClickListener.onItemClick(careInfo) }
    }

    companion object {
        /**
         * The layout this holder's views are found in; the ids used in bindView must exist in it.
         */
        const val ITEM_VIEW_RES = R.layout.item_care_info
    }
}

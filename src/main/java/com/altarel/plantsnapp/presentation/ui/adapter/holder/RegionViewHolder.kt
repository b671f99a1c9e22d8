/*
 * Binds one region row: its name, a check mark shown only when the caller passes isRegionSelected,
 * and a row tap sent to RegionClickListener. Selection state is held outside the holder; each bind
 * only reflects the flag it is given.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.presentation.ui.adapter.RegionsRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import kotlinx.android.synthetic.main.item_region.view.*

class RegionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  companion object {
    const val ITEM_REGION_VIEW_RES = R.layout.item_region
  }

  fun bindView(region: Region, isRegionSelected: Boolean, regionClickListener: RegionsRecyclerViewAdapter.RegionClickListener) {
    itemView.regionTextView.text = region.regionName
    itemView.checkedStateImageView.updateVisibility(isRegionSelected)

    itemView.regionsViewGroup.setOnClickListener {
      regionClickListener.onRegionClick(region)
    }
  }

}

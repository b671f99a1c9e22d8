/*
 * Binds one partner row: the group's logo url goes to loadFitImageByUrl, and a tap anywhere on the
 * row sends that same RetailersGroup to the adapter's PartnerClickListener.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.presentation.ui.adapter.PartnerRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.util.ext.loadFitImageByUrl
import kotlinx.android.synthetic.main.item_partner.view.*

class PartnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  companion object {
    const val ITEM_VIEW_RES = R.layout.item_partner
  }

  fun bindView(retailersGroup: RetailersGroup, partnerClickListener: PartnerRecyclerViewAdapter.PartnerClickListener) {
    // A group with no logo passes a null url straight through; how that is drawn is left to the
    // extension.
    itemView.partnerImageView.loadFitImageByUrl(retailersGroup.logo?.url)

    // The lambda captures this bind's group, so a recycled row always reports the group it was
    // most recently bound to.
    itemView.setOnClickListener { partnerClickListener.onPartnerClick(retailersGroup) }
  }

}

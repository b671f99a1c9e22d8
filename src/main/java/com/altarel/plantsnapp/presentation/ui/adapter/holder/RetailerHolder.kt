/*
 * Binds one retailer row from a RetailersGroup: its name, its logo, a star when isSelected is true
 * and a divider when showDivider is true. It sets no click listener. Instead, it exposes the bound
 * row's root layout through retailerViewGroup for code outside the holder.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.presentation.util.ext.loadFitImageByUrl
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import kotlinx.android.synthetic.main.item_retailer.view.*

class RetailerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  companion object {
    const val RETAILER_HOLDER_RES = R.layout.item_retailer
    const val DEFAULT_RECOMMENDATIONS_RETAILER = "YmAhCKkvzV"
  }

  // Stays null until the first bindView; after that it holds the row layout, which is the same on
  // every later bind.
  var retailerViewGroup: ConstraintLayout? = null

  fun bindView(retailersGroup: RetailersGroup, isSelected: Boolean, showDivider: Boolean) {
    retailerViewGroup = itemView.retailerViewGroup
    itemView.selectedStarImageView.visibility = if (isSelected) VISIBLE else GONE
    itemView.retailerName.text = retailersGroup.name
    itemView.retailerImage.loadFitImageByUrl(retailersGroup.logo?.url)
    // The divider visibility follows showDivider directly; callers pass true for every row but
    // the last.
    itemView.dividerImageView.updateVisibility(showDivider)
  }

}

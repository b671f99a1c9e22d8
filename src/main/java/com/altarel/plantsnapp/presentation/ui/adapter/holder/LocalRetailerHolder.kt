package com.altarel.plantsnapp.presentation.ui.adapter.holder

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.presentation.ui.adapter.LocalRetailersAdapter
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility

class LocalRetailerHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * showDivider is passed straight to the divider's visibility, so the divider is shown when it
     * is true; callers pass true for every row but the last.
     */
    fun bindView(retailer: Retailer, retailerClickListener: LocalRetailersAdapter.RetailersClickListener, showDivider: Boolean) {
        itemView.findViewById<TextView>(R.id.retailerTextView).text = retailer.name
        // distanceToUser is formatted into the distance_to_retailer string, so its format
        // specifier must match that value's type; a retailer with no distance shows none.
        itemView.findViewById<TextView>(R.id.distanceTextView).text = retailer.distanceToUser?.let { String.format(itemView.context.getString(R.string.distance_to_retailer), it) } ?: ""
        itemView.findViewById<AppCompatImageView>(R.id.dividerImageView).updateVisibility(showDivider)

        itemView.findViewById<ConstraintLayout>(R.id.localRetailersViewGroup).setOnClickListener { retailerClickListener.onRetailerClick(retailer) }
    }

    companion object {
        const val LOCAL_RETAILER_HOLDER_RES = R.layout.item_local_retailer
    }
}

/*
 * Binds one retailers group to a list row: its name fills the text view, and the select button
 * hands the same group back to the caller's callback.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.RetailersGroup
import kotlinx.android.synthetic.main.item_select_retailer.view.*

class SelectRetailerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @LayoutRes
        const val ITEM_VIEW_RES: Int = R.layout.item_select_retailer
    }

    fun bindView(retailersGroup: RetailersGroup, onItemClick: (data: RetailersGroup) -> Unit) {
        itemView.retailerTextView.text = retailersGroup.name
        // The listener is replaced on every bind, so a recycled row reports only the group it
        // currently shows.
        itemView.selectButton.setOnClickListener {
            onItemClick(retailersGroup)
        }
    }
}

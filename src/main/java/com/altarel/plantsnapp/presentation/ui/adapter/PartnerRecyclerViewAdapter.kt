/*
 * Shows retailer groups as partner rows, each bound with the shared click listener. New groups
 * arrive only through mergeNewItemList. That method folds them into the existing list with the
 * extension of the same name and then redraws every row.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.presentation.ui.adapter.holder.PartnerViewHolder
import com.altarel.plantsnapp.presentation.util.ext.mergeNewItemList

class PartnerRecyclerViewAdapter(var partnerClickListener: PartnerClickListener) : RecyclerView.Adapter<PartnerViewHolder>() {
    var items: MutableList<RetailersGroup> = ArrayList()

    override fun onBindViewHolder(holder: PartnerViewHolder, position: Int) {
        holder.bindView(items[position], partnerClickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_partner, parent, false)
        return PartnerViewHolder(view)
    }

    /**
     * The current list is not cleared first, so earlier groups stay unless the extension's merge
     * drops or replaces them.
     */
    fun mergeNewItemList(items: MutableList<RetailersGroup>) {
        this.items.mergeNewItemList(items)
        notifyDataSetChanged()
    }

    interface PartnerClickListener {
        fun onPartnerClick(retailerGroup: RetailersGroup)
    }
}

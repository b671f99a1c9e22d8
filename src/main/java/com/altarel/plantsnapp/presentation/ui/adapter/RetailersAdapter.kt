/*
 * Lists retailer groups and marks one of them as the selected default. Tapping a row reports the
 * group to the listener and then makes it the selection. Because the selectedDefaultRetailer
 * setter redraws, the mark moves at once. setDefaultRetailer picks the selection either from a
 * given group, which it merges into the list first, or from the group flagged isDefault.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.presentation.ui.adapter.holder.RetailerHolder
import com.altarel.plantsnapp.presentation.util.ext.mergeItem
import com.altarel.plantsnapp.presentation.util.ext.mergeNewItemList

class RetailersAdapter(protected var retailersClickListener: RetailersClickListener) : RecyclerView.Adapter<RetailerHolder>() {
    val retailers: MutableList<RetailersGroup> = ArrayList()
    var selectedDefaultRetailer: RetailersGroup? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return retailers.size
    }

    override fun onBindViewHolder(holder: RetailerHolder, position: Int) {
        val currentRetailer = retailers[position]
        // The last flag is false only for the final row: with three retailers, positions 0 and 1
        // get true and position 2 gets false.
        holder.bindView(currentRetailer, currentRetailer == selectedDefaultRetailer, position != retailers.size - 1)
        // Set again on every bind so the closure holds the group now at this position; a holder
        // without retailerViewGroup gets no click.
        holder.retailerViewGroup?.setOnClickListener {
            retailersClickListener.onRetailerClick(currentRetailer)
            selectedDefaultRetailer = currentRetailer
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RetailerHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_retailer, parent, false)
        return RetailerHolder(view)
    }

    fun setNewItems(items: MutableList<RetailersGroup>) {
        // The list is not cleared first, so replacing the rows needs clearItems before this call.
        retailers.mergeNewItemList(items)
        notifyDataSetChanged()
    }

    fun clearItems() {
        retailers.clear()
        notifyDataSetChanged()
    }

    fun setDefaultRetailer(retailersGroup: RetailersGroup?) {
        if (retailersGroup != null) {
            retailers.mergeItem(retailersGroup)
            // The group is looked up by objectId after the merge, so the selection is the instance
            // stored in the list.
            selectedDefaultRetailer = retailers.find { it.objectId == retailersGroup.objectId }
        } else {
            // With no group given, the first retailer whose isDefault is true is chosen, or null
            // if there is none.
            selectedDefaultRetailer = retailers.find { it.isDefault == true }
        }
        notifyDataSetChanged()
    }

    interface RetailersClickListener {
        fun onRetailerClick(retailersGroup: RetailersGroup)
    }
}

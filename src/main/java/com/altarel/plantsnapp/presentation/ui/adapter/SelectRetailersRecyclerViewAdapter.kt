/*
 * Shows retailer groups from the paginating base's itemList, all in one row layout. Each bound
 * holder gets its group and the current onItemClick callback, which can be swapped at any time
 * because it is a var.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.presentation.ui.adapter.holder.SelectRetailerViewHolder
import com.altarel.plantsnapp.presentation.util.pagination.AutoLoadingRecyclerViewAdapter

class SelectRetailersRecyclerViewAdapter(
    var onItemClick: (RetailersGroup) -> Unit
) : AutoLoadingRecyclerViewAdapter<SelectRetailerViewHolder, RetailersGroup>() {

    override fun onNestedCreateViewHolder(parent: ViewGroup, viewType: Int): SelectRetailerViewHolder {
        return SelectRetailerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_retailer, parent, false))
    }

    override fun onNestedBindViewHolder(holder: SelectRetailerViewHolder, position: Int) {
        // The position indexes itemList directly, with no header offset.
        holder.bindView(itemList[position], onItemClick)
    }
}

/*
 * Shows GeneralComments rows on top of the auto-loading base adapter, which receives an EmptyItem
 * built from the given text. This class only inflates the comment row layout and binds one comment
 * per row.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.GeneralComments
import com.altarel.plantsnapp.presentation.ui.adapter.holder.GeneralChatViewHolder
import com.altarel.plantsnapp.presentation.util.pagination.AutoLoadingRecyclerViewAdapter

class GeneralChatRecyclerAdapter(emptyText: String)
    : AutoLoadingRecyclerViewAdapter<GeneralChatViewHolder, GeneralComments>(EmptyItem(emptyText)) {

    override fun onNestedCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralChatViewHolder  {
        // Passing attachToRoot false lets the RecyclerView attach the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sp_team_comment, parent, false)
        return GeneralChatViewHolder(view)
    }

    override fun onNestedBindViewHolder(holder: GeneralChatViewHolder, position: Int) {
        // The position indexes itemList directly, with no offset applied here.
        holder.bindView(itemList[position])
    }
}

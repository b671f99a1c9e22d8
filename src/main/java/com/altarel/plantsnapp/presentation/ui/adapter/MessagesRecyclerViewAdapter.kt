/*
 * Shows a chat of SnappComment items in which each row is a user or an expert message.
 * getItemViewType chooses the kind from the comment's isExpert flag, and onNestedCreateViewHolder
 * creates the matching holder. Only expert rows receive the click listener. Callers can also
 * append a comment, remove one by objectId, or set isInMyList on every comment through
 * confirmButtons or showButtons, and each of these refreshes the list.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.presentation.ui.adapter.holder.chat.ExpertMessageViewHolder
import com.altarel.plantsnapp.presentation.ui.adapter.holder.chat.UserMessageViewHolder
import com.altarel.plantsnapp.presentation.util.pagination.AutoLoadingRecyclerViewAdapter

class MessagesRecyclerViewAdapter(
    emptyItemsText: String,
    protected var messageClickListener: MessageClickListener
): AutoLoadingRecyclerViewAdapter<RecyclerView.ViewHolder, SnappComment>(EmptyItem(emptyItemsText)) {

    override fun onNestedCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_USER or TYPE_EXPERT throws a RuntimeException.
        return when(viewType){
            TYPE_USER -> UserMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_message, parent, false))
            TYPE_EXPERT -> ExpertMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_expert_message, parent, false))
            else -> throw  RuntimeException("Incompatible type")
        }
    }

    override fun onNestedBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other class is left unbound by this method.
        when(holder){
            is UserMessageViewHolder -> holder.bindView(itemList[position])
            is ExpertMessageViewHolder -> holder.bindView(itemList[position], messageClickListener)
        }
    }

    override fun getItemViewType(position: Int): Int {

        return when(position){
            // Position 0 is decided here without asking the base class: it takes the first
            // comment's type when the list has items, and VIEW_EMPTY when the list is empty.
            0 -> {
                if (itemList.size > 0)
                    if (!itemList[position].isExpert) TYPE_USER else TYPE_EXPERT
                else VIEW_EMPTY
            }
            else -> {
                // For later positions the base class answers first. Any type other than
                // VIEW_TYPE_ITEM is returned unchanged, and only a plain item is split into user
                // or expert.
                val result = super.getItemViewType(position)
                if (result != VIEW_TYPE_ITEM){
                    result
                }else{
                    if (!itemList[position].isExpert) TYPE_USER else TYPE_EXPERT
                }
            }
        }
    }

    fun addNewComment(item: SnappComment){
        // Appends the comment at the end and redraws the whole list.
        itemList.add(item)
        notifyDataSetChanged()
    }

    fun removeItem(itemId: String) {
        // Matches by objectId. When no comment has that id nothing changes, and when ids repeat
        // only the first match is removed.
        val item = itemList.firstOrNull { it.objectId == itemId }
        if (item!=null){
            val index = itemList.indexOf(item)

            itemList.removeAt(index)
            // Uses the same index as the removal from itemList, so only this row is updated.
            notifyItemRemoved(index)
        }
    }

    fun confirmButtons() {
        for (item in itemList){
            item.apply {
                // confirmButtons sets the flag to true and showButtons sets it to false, each on
                // every comment before one full refresh.
                isInMyList = true
            }
        }
        notifyDataSetChanged()
    }

    fun showButtons() {
        for (item in itemList){
            item.apply {
                isInMyList = false
            }
        }
        notifyDataSetChanged()
    }

    interface MessageClickListener{
        fun myPlantsClick(plant: Plant?, commentId: String?, photoUrl: String?, name: String?)
        fun messageClick(plantId: String?)
        fun wishListClick(plant: Plant?, commentId: String?, photoUrl: String?, name: String?)
    }

    companion object {
        /**
         * These values share the same type space as the base class's view types, so they must
         * differ from VIEW_EMPTY and the others, or rows would get the wrong holder.
         */
        const val TYPE_USER = 3
        const val TYPE_EXPERT = 4
    }
}

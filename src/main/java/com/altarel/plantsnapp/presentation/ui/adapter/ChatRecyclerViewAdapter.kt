package com.altarel.plantsnapp.presentation.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.presentation.ui.adapter.holder.chat.ChatViewHolder
import com.altarel.plantsnapp.presentation.util.ext.mergeFirstItem
import com.altarel.plantsnapp.presentation.util.ext.mergeUpdatedItem
import com.altarel.plantsnapp.presentation.util.pagination.AutoLoadingRecyclerViewAdapter
import java.util.Date

class ChatRecyclerViewAdapter(
    emptyItemsText: String,
    protected val chatClickListener: ChatClickListener)
    : AutoLoadingRecyclerViewAdapter<ChatViewHolder, Snapp>(EmptyItem(emptyItemsText)){

    override fun onNestedCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat, parent, false)
        return ChatViewHolder(view)
    }

    override fun onNestedBindViewHolder(holder: ChatViewHolder, position: Int) {
        // The third argument is false only for the last item, letting the holder treat the final
        // row differently.
        holder.bindView(itemList[position], chatClickListener, position != itemList.size - 1)
    }

    fun snappNewCommentsRead(snappId: String?){
        // "01" is the id of the general chat, which is matched by its general chat id
        val item = itemList.first { (if (snappId == "01") it.generalChatId else it.objectId) == snappId }
        item.unreadCommentsCount = 0

        notifyDataSetChanged()
    }

    fun addNewChat(snapp: Snapp?){
        if (snapp!=null){
            // A null snapp is ignored and leaves the list and the view untouched.
            itemList.mergeFirstItem(snapp)
            notifyDataSetChanged()
        }
    }

    fun  snappUpdated(snappId: String?){
        // Does nothing when no item has this objectId.
        val item = itemList.firstOrNull { it.objectId == snappId }

        if (item!=null){
            itemList.mergeUpdatedItem(0, item)
            notifyDataSetChanged()
        }
    }

    fun addGeneralChat(badgeCount: Int?, updatedAt: Date){
        val generalChat = Snapp()
        generalChat.generalChatId = "01"
        generalChat.generalChatUpdatedAt = updatedAt
        generalChat.unreadCommentsCount = badgeCount

        // The general chat is added at the top only if no item with the same objectId is already
        // in the list, so repeated calls do not stack copies.
        mergeFirstNotExistItem(generalChat)
        notifyDataSetChanged()
    }

    private fun mergeFirstNotExistItem(generalChat: Snapp) {
        // Matches on objectId, not generalChatId; a new general chat compares against items whose
        // objectId equals its own.
        itemList.filter { it.objectId == generalChat.objectId }
            .apply {
                if (this.isEmpty())
                    itemList.add(0, generalChat)
            }
    }

    interface ChatClickListener{
        fun onChatClicked(snapp: Snapp?)
        fun onGeneralChatClicked(unreadCommentsCount: Int?)
    }
}

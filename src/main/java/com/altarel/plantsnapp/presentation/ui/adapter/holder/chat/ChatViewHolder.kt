/*
 * Fills one chat row from a Snapp and routes taps to the adapter's ChatClickListener. The row
 * takes one of two forms chosen by snappId. The "01" id uses generalChatUpdatedAt, the launcher
 * icon and app strings, and reports a tap with only the unread count. Every other id shows the
 * snapp's thumbnail and expert-identified plant and reports the whole snapp. The adapter supplies
 * showDivider per row, and foregroundViewGroup exposes the row's foreground layer.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder.chat

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.presentation.ui.adapter.ChatRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.util.DateTimeHelper
import com.altarel.plantsnapp.presentation.util.ext.loadImageCircleCrop
import com.altarel.plantsnapp.presentation.util.ext.loadRoundedImage
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import com.altarel.plantsnapp.presentation.util.glide.transformation.RoundedCornersTransformation
import kotlinx.android.synthetic.main.item_chat.view.*

class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Null until the first bind; after that it holds the object id, or generalChatId when the
    // object id is empty.
    var snappId: String? = null

    companion object {
        @LayoutRes
        const val CHAT_VIEW_HOLDER_RES: Int = R.layout.item_chat
    }

    fun bindView(snapp: Snapp, chatClickListener: ChatRecyclerViewAdapter.ChatClickListener, showDivider: Boolean) {

        // TextUtils.isEmpty treats null and "" alike, so either case falls back to generalChatId.
        this.snappId = if (!TextUtils.isEmpty(snapp.objectId)) snapp.objectId else snapp.generalChatId

        if (snappId != "01") {
            itemView.chatLastDateTextView.text = DateTimeHelper.convertDateFormat(snapp.updatedAt)
        } else {
            itemView.chatLastDateTextView.text = DateTimeHelper.convertDateFormat(snapp.generalChatUpdatedAt)
        }

        itemView.chatMessagesCountTextView.text = snapp.unreadCommentsCount.toString()
        // The badge is hidden only for a count of exactly 0. A null count leaves it visible.
        itemView.chatMessagesCountTextView.updateVisibility(snapp.unreadCommentsCount == null || snapp.unreadCommentsCount != 0)

        // The divider is shown when showDivider is true and hidden otherwise.
        itemView.dividerView.updateVisibility(showDivider)

        if (snappId != "01") {
            itemView.chatAvatarImageView.loadRoundedImage(
                    path = snapp.thumbImage?.url,
                    radius = 80,
                    cornerType = RoundedCornersTransformation.CornerType.ALL
            )

            // The pending label and the plant title and subtitle exclude each other. With no
            // identified plant only the pending label shows; with one, the title and subtitle show
            // instead.
            itemView.pendingTextView.updateVisibility(snapp.expertIdentifiedPlant == null)
            itemView.chatNameTextView.text = snapp.expertIdentifiedPlant?.title
            itemView.chatNameTextView.updateVisibility(snapp.expertIdentifiedPlant != null)
            itemView.chatSubNameTextView.text = snapp.expertIdentifiedPlant?.subTitle
            itemView.chatSubNameTextView.updateVisibility(snapp.expertIdentifiedPlant != null)
            itemView.chatViewGroup.setOnClickListener {
                chatClickListener.onChatClicked(snapp)
            }
        } else {

            itemView.chatAvatarImageView.loadImageCircleCrop(resId = R.mipmap.ic_launcher)
            itemView.chatNameTextView.text = itemView.context?.getString(R.string.app_name)
            // Visibility is set explicitly because a recycled holder may have hidden these views
            // while bound to an ordinary snapp.
            itemView.chatNameTextView.updateVisibility(true)
            itemView.chatSubNameTextView.text = itemView.context?.getString(R.string.offers_announcements)
            itemView.chatSubNameTextView.updateVisibility(true)
            itemView.chatViewGroup.setOnClickListener {
                chatClickListener.onGeneralChatClicked(snapp.unreadCommentsCount)
            }
        }
    }

    // Returns the inner foreground view of the row so that code outside the holder can work with
    // it directly.
    val foregroundViewGroup: View get() {
        return itemView.chatForegroundViewGroup
    }

}

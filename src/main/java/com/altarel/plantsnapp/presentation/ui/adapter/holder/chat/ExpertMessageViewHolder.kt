/*
 * Shows one expert reply in a message list: the snapp photo with rounded bottom corners, the
 * expert's name and avatar, the comment text with web links underlined, and the creation date.
 * Taps go through the adapter's MessageClickListener, except a tap on text that contains a link,
 * which opens that link in a custom tab. The url field is shared between bindView and the text
 * click listener, so the listener reads whatever the latest bind stored.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder.chat

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.view.View

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.presentation.ui.adapter.MessagesRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.util.DateTimeHelper
import com.altarel.plantsnapp.presentation.util.customtabs.CustomTabsHelper
import com.altarel.plantsnapp.presentation.util.ext.loadRoundedAvatar
import com.altarel.plantsnapp.presentation.util.ext.loadRoundedImage
import com.altarel.plantsnapp.presentation.util.glide.transformation.RoundedCornersTransformation
import kotlinx.android.synthetic.main.item_expert_message.view.*

class ExpertMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @LayoutRes
        const val EXPERT_MESSAGE_RES: Int = R.layout.item_expert_message
    }

    // Holds the last web link found in the bound comment, or null; it is read only when the
    // message text is tapped.
    var url: String? = null

    fun bindView(snappComment: SnappComment, messageClickListener: MessagesRecyclerViewAdapter.MessageClickListener) {
        itemView.messagePhotoImageView.loadRoundedImage(snappComment.snapp?.snappImage?.url, itemView.resources.getDimensionPixelSize(R.dimen.offset_14), RoundedCornersTransformation.CornerType.BOTTOM)

        itemView.buttonsViewGroup.visibility = View.VISIBLE

        // The add-to-plants and wish-list buttons are hidden when isInMyList is true and shown
        // otherwise.
        if (snappComment.isInMyList) itemView.buttonsViewGroup.visibility = View.GONE else itemView.buttonsViewGroup.visibility = View.VISIBLE

        var spanableText = SpannableStringBuilder(snappComment.comments)
        val urlMatcher = Patterns.WEB_URL.matcher(snappComment.comments)

        // The holder is recycled, so a link from a previous comment must not survive
        url = null
        // Every match is underlined, but url is overwritten on each pass. For text with two links,
        // the whole text is tappable, and a tap opens only the second link.
        while (urlMatcher.find()) {
            spanableText.setSpan(UnderlineSpan(), urlMatcher.start(), urlMatcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            url = spanableText.subSequence(urlMatcher.start(), urlMatcher.end()).toString()

        }

        itemView.expertNameTextView.text = snappComment.expert?.expertName

        // The avatar is cleared when the expert has no profile image, so a recycled holder
        // does not show an earlier one.
        if (snappComment.expert?.profileImage != null) {
            val expertImageUrl = snappComment.expert?.profileImage?.url
            // A profile image with an empty url falls back to loading its file field instead.
            if (!TextUtils.isEmpty(expertImageUrl)) {
                itemView.expertAvatar.loadRoundedAvatar(url = expertImageUrl)
            } else {
                itemView.expertAvatar.loadRoundedAvatar(file = snappComment.expert?.profileImage?.file)
            }
        } else {
            itemView.expertAvatar.loadRoundedAvatar(url = null)
        }

        itemView.messageTextView.text = spanableText

        // With no link, a tap opens the plant details.
        itemView.messageTextView.setOnClickListener {

            if (url != null) {

                CustomTabsHelper.openCustomTab(itemView.context, url!!)

            }else {
                // The plant's objectId may be null here when the snapp or its identified plant is
                // missing.
                messageClickListener.messageClick(snappComment.snapp?.expertIdentifiedPlant?.objectId)
            }
        }

        itemView.addToPlantsButton.setOnClickListener {
            // Both add buttons pass the plant, the comment id, an empty string and the plant
            // title; only the callback method differs.
            messageClickListener.myPlantsClick(snappComment.snapp?.expertIdentifiedPlant, snappComment.objectId, "", snappComment.snapp?.expertIdentifiedPlant?.title)
        }

        itemView.addToWishListButton.setOnClickListener {
            messageClickListener.wishListClick(snappComment.snapp?.expertIdentifiedPlant, snappComment.objectId, "", snappComment.snapp?.expertIdentifiedPlant?.title)
        }

        // A tap on the photo always goes to plant details, whether or not the text holds a link.
        itemView.messagePhotoImageView.setOnClickListener {
            messageClickListener.messageClick(snappComment.snapp?.expertIdentifiedPlant?.objectId)
        }

        // Unlike the chat list, this shows the date together with the time.
        itemView.dateTextView.text = DateTimeHelper.convertDateTimeFormat(snappComment.createdAt)
    }

}

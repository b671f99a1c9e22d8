/*
 * Binds one team comment into a recycled chat row: its message text, formatted date and optional
 * photo. Each visibility and listener is set or cleared on every bind, so nothing carries over
 * from a previously bound comment. The photo's rounding depends on whether the comment also has
 * text. Tapping the photo opens the comment's url in a custom tab.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.GeneralComments
import com.altarel.plantsnapp.presentation.util.DateTimeHelper
import com.altarel.plantsnapp.presentation.util.customtabs.CustomTabsHelper
import com.altarel.plantsnapp.presentation.util.ext.loadRoundedImage
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import com.altarel.plantsnapp.presentation.util.glide.transformation.RoundedCornersTransformation

class GeneralChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindView(currentComment: GeneralComments) {
        itemView.findViewById<TextView>(R.id.messageTextView).text = currentComment.comments
        // updatedAt goes through DateTimeHelper.convertDateFormat, so its format must be one that
        // helper accepts.
        itemView.findViewById<TextView>(R.id.dateTextView).text = DateTimeHelper.convertDateFormat(currentComment.updatedAt)
        // TextUtils.isEmpty is true for both null and "", so a comment with no text hides the
        // message view entirely.
        itemView.findViewById<TextView>(R.id.messageTextView).updateVisibility(!TextUtils.isEmpty(currentComment.comments))

        // The photo is shown when there is a URL and hidden otherwise, so a recycled holder does
        // not keep the previous item's photo.
        if (!TextUtils.isEmpty(currentComment.image?.url)) {
            itemView.findViewById<ImageView>(R.id.messagePhotoImageView).updateVisibility(true)

            // Both cases use an offset_14 corner radius. A photo with no message beside it is
            // rounded on all corners, and one that has a message is rounded only on the bottom.
            if (TextUtils.isEmpty(currentComment.comments)) {
                itemView.findViewById<ImageView>(R.id.messagePhotoImageView).loadRoundedImage(currentComment.image?.url, itemView.resources.getDimensionPixelSize(R.dimen.offset_14), RoundedCornersTransformation.CornerType.ALL)
            } else {
                itemView.findViewById<ImageView>(R.id.messagePhotoImageView).loadRoundedImage(currentComment.image?.url, itemView.resources.getDimensionPixelSize(R.dimen.offset_14), RoundedCornersTransformation.CornerType.BOTTOM)
            }

        } else {
            itemView.findViewById<ImageView>(R.id.messagePhotoImageView).updateVisibility(false)
        }

        // The tap listener is set when url is non-empty and cleared otherwise, so a reused holder
        // does not keep the previous item's link.
        if (!TextUtils.isEmpty(currentComment.url)) {
            itemView.findViewById<ImageView>(R.id.messagePhotoImageView).setOnClickListener {
                CustomTabsHelper.openCustomTab(itemView.context, currentComment.url)
            }
        } else {
            itemView.findViewById<ImageView>(R.id.messagePhotoImageView).setOnClickListener(null)
        }
    }

    companion object {
        /**
         * The layout inflated for these rows; bindView looks up its ids in it.
         */
        const val GENERAL_CHAT_VIEW_RES = R.layout.item_sp_team_comment
    }
}

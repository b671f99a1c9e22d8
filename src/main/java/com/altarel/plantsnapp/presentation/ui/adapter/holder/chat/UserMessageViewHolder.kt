/*
 * Shows one user chat message. The comment text is scanned with Android's WEB_URL pattern and each
 * match is underlined. Tapping the text opens the stored url in a custom tab, and the date line is
 * formatted by DateTimeHelper.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder.chat

import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.presentation.util.DateTimeHelper
import com.altarel.plantsnapp.presentation.util.customtabs.CustomTabsHelper
import kotlinx.android.synthetic.main.item_user_message.view.*

class UserMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val USER_MESSAGE_RES = R.layout.item_user_message
    }

    // Set only by bindView. It stays null when the last bound comment held no link, so a tap then
    // does nothing.
    var url: String? = null

    fun bindView(snappComment: SnappComment) {
        itemView.apply {
            // Cleared first because a recycled holder would otherwise keep the previous row's
            // link, and a message without links would open it.
            url = null
            val spannableString = SpannableStringBuilder(snappComment.comments)
            val urlMatcher = Patterns.WEB_URL.matcher(snappComment.comments)
            // Underline every link; the last one found is opened on click
            while (urlMatcher.find()) {
                spannableString.setSpan(
                    UnderlineSpan(), urlMatcher.start(), urlMatcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // Copies the matched range as a plain String; for a match with start 4 and end 19
                // it takes characters 4 through 18, since end is exclusive.
                url = spannableString.subSequence(urlMatcher.start(), urlMatcher.end()).toString()
            }
            messageTextView.text = spannableString
            // The listener reads url when tapped, not when set, so it sees whatever the latest
            // bindView stored.
            messageTextView.setOnClickListener {
                url?.let {
                    CustomTabsHelper.openCustomTab(context, it)
                }
            }
            dateTextView.text = DateTimeHelper.convertDateTimeFormat(snappComment.createdAt)
        }
    }

    // Exposes the chatForegroundViewGroup child so code outside the holder can reach it without
    // the synthetic view import.
    fun getForegroundViewGroup(): View = with(itemView) {
        chatForegroundViewGroup
    }
}

/*
 * Feed tile for premium entries: bindView switches on the PremiumEntity subtype. HomeLeaderBoard
 * and HomeWebTile get a background from their image url plus their own title, colour and text.
 * GoPremiumFeed uses a bundled drawable, fixed strings and the error text colour. Any other
 * subtype changes no view, so the row keeps what it was last bound with.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder.feed

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.GoPremiumFeed
import com.altarel.plantsnapp.data.entity.HomeLeaderBoard
import com.altarel.plantsnapp.data.entity.HomeWebTile
import com.altarel.plantsnapp.data.entity.PremiumEntity
import com.altarel.plantsnapp.presentation.util.ext.loadImageByRes
import com.altarel.plantsnapp.presentation.util.ext.loadImageByUrl
import kotlinx.android.synthetic.main.item_premium_feed.view.*

class PremiumFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val ITEM_VIEW_RES = R.layout.item_premium_feed

        /**
         * Inflates ITEM_VIEW_RES into the parent's context without attaching it; the RecyclerView
         * adds the row itself.
         */
        fun create(parent: ViewGroup) =
            PremiumFeedViewHolder(LayoutInflater.from(parent.context).inflate(ITEM_VIEW_RES, parent, false))
    }

    fun bindView(premiumFeed: PremiumEntity) {
        itemView.apply {
            // when is used here as a statement, so no else branch is required and unmatched
            // subtypes fall through silently.
            when(premiumFeed) {
                is HomeLeaderBoard -> {
                    backgroundImageView.loadImageByUrl(premiumFeed.image?.url)
                    titleTextView.text = premiumFeed.title
                    titleTextView.setTextColor(premiumFeed.color)
                    descriptionTextView.text = premiumFeed.titleText
                }
                is HomeWebTile -> {
                    backgroundImageView.loadImageByUrl(premiumFeed.image?.url)
                    titleTextView.text = premiumFeed.title
                    titleTextView.setTextColor(premiumFeed.color)
                    descriptionTextView.text = premiumFeed.titleText
                }
                is GoPremiumFeed -> {
                    // This subtype has no image url, so the background comes from a drawable
                    // resource.
                    backgroundImageView.loadImageByRes(R.drawable.go_premium)
                    titleTextView.text = context.getText(R.string.feed_go_premium_title)
                    // ContextCompat.getColor turns the resource id into a colour int, which
                    // setTextColor needs; passing the id itself would give a wrong colour.
                    titleTextView.setTextColor(ContextCompat.getColor(context,
                        R.color.colorErrorText))
                    descriptionTextView.text = context.getText(R.string.feed_go_premium_description)
                }
            }
        }
    }
}

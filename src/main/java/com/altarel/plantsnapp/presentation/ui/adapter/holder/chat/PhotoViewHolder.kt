/*
 * Binds one chat row that shows a photo: the photo string goes straight to loadRoundedImage, which
 * rounds all corners by the offset_14 dimension converted to whole pixels.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder.chat

import android.support.v7.widget.RecyclerView
import android.view.View
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.util.ext.loadRoundedImage
import com.altarel.plantsnapp.presentation.util.glide.transformation.RoundedCornersTransformation
import kotlinx.android.synthetic.main.item_user_photo.view.*

class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Layout id for an adapter to inflate for this holder; unlike the feed holders, this class
         * has no create method that inflates it.
         */
        const val USER_COMMENT_PHOTO_RES = R.layout.item_user_photo
    }

    fun bindView(photo: String) {
        itemView.apply {
            messagePhotoImageView.loadRoundedImage(photo, resources.getDimensionPixelSize(R.dimen.offset_14),
                RoundedCornersTransformation.CornerType.ALL)
        }
    }
}

/*
 * A Glide target that sets a layout's background rather than an ImageView's content. Every state
 * writes the background, so a null error drawable or a null placeholder leaves the layout with no
 * background.
 */
package com.altarel.plantsnapp.presentation.util.glide.target

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows the loaded drawable as the background of [viewGroup]. Being a view target, the load is
 * sized to the view group and is cleared along with it.
 */
class ViewGroupTarget(viewGroup: ViewGroup) : CustomViewTarget<ViewGroup, Drawable>(viewGroup) {

    /**
     * The transition is not used, so the result appears without animation.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.background = resource
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.background = errorDrawable
    }

    /**
     * Glide may reuse the cleared drawable's bitmap, so it must not stay on screen.
     */
    override fun onResourceCleared(placeholder: Drawable?) {
        view.background = placeholder
    }
}

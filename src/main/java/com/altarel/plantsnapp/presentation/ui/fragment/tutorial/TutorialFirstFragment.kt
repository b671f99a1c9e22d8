/*
 * Shows the first tutorial page. Once its views exist, it loads a drawable through Glide and sets
 * it as the background of a ConstraintLayout in the page layout.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.tutorial

import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.glide.GlideApp
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.ITourViewNavigator

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_tutorial_first)
open class TutorialFirstFragment : BaseComponentFragment<ITourViewNavigator>() {

    @AfterViews
    protected fun afterViews() {
        // The request is bound to this fragment, so Glide ties it to the fragment's lifecycle.
        GlideApp.with(this)
                .load(R.drawable.ic_first_tutorial_screen)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable?, transition: Transition<in Drawable>?) {
                        // A SimpleTarget is used because the image goes onto a layout's background
                        // rather than into an ImageView. The view is looked up again when the
                        // resource arrives, not when the request starts.
                        view!!.findViewById<ConstraintLayout>(R.id.thirdViewGroup).background = resource
                    }
                })
    }
}

/*
 * Loads a tutorial drawable with Glide once the layout's views exist and sets it as the background
 * of the thirdViewGroup ConstraintLayout, so it is not shown in an ImageView.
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

@EFragment(R.layout.fragment_tutorial_second)
open class TutorialSecondFragment : BaseComponentFragment<ITourViewNavigator>() {

    @AfterViews
    protected fun afterViews(){
        GlideApp.with(this)
                .load(R.drawable.ic_secnd_tutorial_screen)
                .into(object : SimpleTarget<Drawable>(){
                    // Glide calls this asynchronously, after afterViews has returned, and the view
                    // lookup happens only then; a null resource clears the container's background.
                    override fun onResourceReady(resource: Drawable?, transition: Transition<in Drawable>?) {
                        view!!.findViewById<ConstraintLayout>(R.id.thirdViewGroup).background = resource
                    }

                })
    }
}

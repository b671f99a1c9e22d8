/*
 * Loads a tutorial drawable with Glide straight into the thirdViewImage ImageView once the
 * layout's views exist; the lookup goes through the fragment's root view, so afterViews needs
 * onCreateView to have returned a view.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.tutorial

import android.widget.ImageView

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.glide.GlideApp
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.ITourViewNavigator

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_tutorial_third)
open class TutorialThirdFragment : BaseComponentFragment<ITourViewNavigator>() {

    @AfterViews
    protected fun afterViews(){
        GlideApp.with(this)
                .load(R.drawable.third_tutorial_screen)
                .into(view!!.findViewById<ImageView>(R.id.thirdViewImage))
    }
}

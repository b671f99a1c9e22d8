/*
 * Shows a swipeable photo tour and, on skip or start, swaps it for a tutorial screen in a fragment
 * container. afterViews wires up the pager, its page indicator and a page listener that switches
 * between the skip label and the start button as pages change. Both buttons end in skipClick,
 * which notifies the presenter, flips which view group is visible and navigates through the
 * router. The router's screens land in the container named by navigator. The presenter is built by
 * adding a TourModule to the shared activity component.
 */
package com.altarel.plantsnapp.presentation.ui.activity.tour

import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.activity.tour.TourModule
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.activity.tour.presenter.TourPresenter
import com.altarel.plantsnapp.presentation.ui.adapter.TourImageAdapter
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.ITourViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.tutorial.TutorialFourthScreen
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import kotlinx.android.synthetic.main.activity_tour.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity

@EActivity(R.layout.activity_tour)
open class TourActivity : NavigableActivity(), ITourView, ITourViewNavigator {

    companion object {
        const val SCREEN_NAME = "TourActivityScreen"
    }

    @InjectPresenter
    internal lateinit var tourPresenter: TourPresenter

    /**
     * Called by the presenter binder when an instance is needed. Each call adds a new TourModule
     * to AppInjector.activityComponent and asks the result for the presenter.
     */
    @ProvidePresenter
    internal fun provideTourPresenter(): TourPresenter {
        return AppInjector.activityComponent.plus(TourModule()).provideTourPresenter()
    }

    // container view id for navigated screens
    override val navigator: Navigator get() = BaseActivityNavigator(this, R.id.fragmentContainerViewGroup)

    @AfterViews
    protected fun afterViews() {

        // Keeps up to three pages on each side of the current one alive, so swiping back and forth
        // does not rebuild them.
        tourPhotoViewPager.offscreenPageLimit = 3
        tourPhotoViewPager.adapter = TourImageAdapter(supportFragmentManager)

        circlePageIndicator.setViewPager(tourPhotoViewPager)

        tourPhotoViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // On page 0 the skip label is white and on page 1 it is gray. On page 2 the label
            // gives way to the start button. Any other position leaves both views as they were.
            override fun onPageSelected(position: Int) {
                when(position) {
                    0 -> {
                        skipTextView.updateVisibility(true)
                        skipTextView.setTextColor(ContextCompat.getColor(this@TourActivity, R.color.colorWhite))
                        startButton.updateVisibility(false)
                    }
                    1 -> {
                        skipTextView.updateVisibility(true)
                        skipTextView.setTextColor(ContextCompat.getColor(this@TourActivity, R.color.gray_6f))
                        startButton.updateVisibility(false)
                    }
                    2 -> {
                        skipTextView.updateVisibility(false)
                        startButton.updateVisibility(true)
                    }
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        setScreenName("Walkthrough")
    }

    /**
     * Both the skip label and the start button lead here. The container is made visible before
     * replaceScreen, so the tutorial appears in the view group that the navigator targets.
     */
    @Click(R.id.skipTextView, R.id.startButton)
    protected fun skipClick() {
        tourPresenter.skipTutorial()
        scippedItemsViewGroup.visibility = View.GONE
        fragmentContainerViewGroup.visibility = View.VISIBLE
        router.replaceScreen(TutorialFourthScreen())
    }
}

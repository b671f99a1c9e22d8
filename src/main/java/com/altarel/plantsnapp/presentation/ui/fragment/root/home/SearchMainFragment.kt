/*
 * Builds a plant search screen with three tabbed lists in a ViewPager and a search overlay that
 * slides down over them. The presenter holds the open or closed state of the overlay. Touching the
 * search field sets that state to open, and the cancel button or back press sets it to closed.
 * changeSearchContainerVisibility animates the overlay to match. Typed text goes to a nested
 * search fragment placed in searchFrameLayout, and back presses close the overlay first and only
 * then reach the current tab.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchMainModule
import com.altarel.plantsnapp.presentation.ui.adapter.FragmentTabsAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchMainPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.common.IBackButtonListener
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchNestedScreen
import com.altarel.plantsnapp.presentation.util.ext.hideKeyboard

import org.androidannotations.annotations.AfterTextChange
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.Touch

/**
 * The class is open so the subclass generated by AndroidAnnotations can extend it and wire up the
 * layout, arguments, saved state and the click, touch and text handlers below.
 */
@EFragment(R.layout.fragment_search_main)
open class SearchMainFragment: BaseComponentFragment<IRootViewNavigator>(),
        ISearchMainView,
        IBackButtonListener {

    companion object {
        const val SCREEN_NAME = "SearchMainFragmentScreen"
    }

    /**
     * Moxy creates this presenter through provideSearchMainPresenter. It holds
     * isSearchContainerOpen and myPlants.
     */
    @InjectPresenter
    internal lateinit var searchMainPresenter: SearchMainPresenter

    /**
     * Null until onActivityCreated runs. It also stays null if the frame holds a fragment of
     * another type, because of the as? cast, and then query changes are dropped.
     */
    private var searchFragment: SearchNestedFragment? = null

    /**
     * The slide animation that is running, kept so the next visibility change can cancel it before
     * starting its own.
     */
    private var searchAnimator: ObjectAnimator? = null

    /**
     * The screen the caller asked for. It is restored after recreation. Only the YOUR_HOME type
     * changes anything here: the initial category and the selected tab.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    protected var searchNestedScreen: SearchNestedScreen? = null

    /**
     * Built lazily on first access in afterViews, when the fragment arguments are already
     * injected, and only once per fragment instance. The tab order is Popular at 0, Your home at 1
     * and Categories at 2.
     */
    private val searchAdapter: FragmentTabsAdapter<SearchNestedContainerFragment> by lazy {
        // For example, a screen of type YOUR_HOME is passed to the Your home tab as its initial
        // category. Any other type, or no screen at all, gives null, so that tab opens with its
        // default content.
        val initialCategory =
                if (searchNestedScreen?.screenType == ISearchNestedView.ScreenType.YOUR_HOME)
                    searchNestedScreen
                else
                    null

        val adapter = FragmentTabsAdapter<SearchNestedContainerFragment>(childFragmentManager)
        adapter.addFragment(
                SearchNestedContainerFragment_
                        .builder()
                        .screenType(ISearchNestedView.ScreenType.POPULAR_PLANT)
                        .build(),
                getString(R.string.popular))
        adapter.addFragment(
                SearchNestedContainerFragment_
                        .builder()
                        .screenType(ISearchNestedView.ScreenType.YOUR_HOME)
                        .initialCategory(initialCategory)
                        .build(),
                getString(R.string.your_home))
        adapter.addFragment(
                SearchNestedContainerFragment_
                        .builder()
                        .screenType(ISearchNestedView.ScreenType.CATEGORIES)
                        .build(),
                getString(R.string.categories))
        adapter
    }

    /**
     * Each call builds a new subcomponent with SearchMainModule to supply the presenter.
     */
    @ProvidePresenter
    protected fun provideSearchMainPresenter(): SearchMainPresenter =
            AppInjector.fragmentComponent.plus(SearchMainModule()).provideSearchMainPresenter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The nested search fragment is added only when the frame is empty; after a restore the
        // child manager already holds it, and adding again would stack a second copy. In that case
        // searchFragment is taken from the child manager, so query changes are still forwarded.
        if (childFragmentManager.findFragmentById(R.id.searchFrameLayout) == null) {
            val transaction = childFragmentManager.beginTransaction()
            searchFragment = SearchNestedFragment_
                    .builder()
                    .screenType(ISearchNestedView.ScreenType.SEARCH_PLANT)
                    .build()
            transaction.replace(
                    R.id.searchFrameLayout,
                    searchFragment as SearchNestedFragment,
                    "SearchNestedFragmentScreen")
            transaction.commit()
        } else {
            searchFragment = childFragmentManager.findFragmentById(R.id.searchFrameLayout) as? SearchNestedFragment
        }
    }

    @AfterViews
    protected fun afterViews() {
        // With three pages, a limit of 3 keeps every tab fragment alive, so
        // getTabFragmentByPosition can find whichever tab is current by its tag.
        view!!.findViewById<ViewPager>(R.id.searchViewPager).offscreenPageLimit = 3
        view!!.findViewById<ViewPager>(R.id.searchViewPager).adapter =
                searchAdapter
        // The tab titles come from the adapter, in the order the pages were added.
        view!!.findViewById<TabLayout>(R.id.searchTabLayout).setupWithViewPager(view!!.findViewById(R.id.searchViewPager))

        if (searchNestedScreen != null) {
            when(searchNestedScreen?.screenType) {
                ISearchNestedView.ScreenType.YOUR_HOME -> {
                    // The position is looked up by title instead of a fixed index. The Your home
                    // tab was added second, so this gives 1. A negative result leaves the pager on
                    // its first tab.
                    val position = searchAdapter.getPositionByTitle(getString(R.string.your_home))
                    if (position >= 0) {
                        view!!.findViewById<ViewPager>(R.id.searchViewPager).currentItem = position
                    }
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Search all plants")
    }

    override fun onStop() {
        super.onStop()
        // Hiding the keyboard when the fragment stops keeps it from staying open over whatever
        // screen comes next.
        view!!.findViewById<EditText>(R.id.searchEditText)?.hideKeyboard()
    }

    @Click(R.id.cancelButton)
    protected fun cancelButtonClick() {
        // Only the presenter's flag changes here. The hide animation itself runs in
        // changeSearchContainerVisibility.
        searchMainPresenter.isSearchContainerOpen = false
    }

    @Touch(R.id.searchEditText)
    protected fun searchEditTextTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Reacting only to ACTION_UP opens the overlay once per tap, not on the down and move
        // events as well.
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            searchMainPresenter.isSearchContainerOpen = true
        }
        // Returning false leaves the event unconsumed, so the EditText still takes focus and
        // places its cursor.
        return false
    }

    @AfterTextChange(R.id.searchEditText)
    protected fun searchEditTextAfterTextChange() {
        if (searchFragment != null)
            // Every edit is forwarded, including the clear done when the overlay closes. That
            // sends an empty query and resets the nested search.
            searchFragment?.onQueryChanged(view!!.findViewById<EditText>(R.id.searchEditText).text.toString())
    }

    /**
     * The order matters: an open overlay takes the back press first, then the visible tab if it
     * listens for back presses. Returning false lets the host handle the press.
     */
    override fun onBackPressed(): Boolean {
        val currentFragment =
                getTabFragmentByPosition(view!!.findViewById<ViewPager>(R.id.searchViewPager).currentItem)
        return when {
            searchMainPresenter.isSearchContainerOpen -> {
                searchMainPresenter.isSearchContainerOpen = false
                true
            }
            currentFragment is IBackButtonListener -> {
                currentFragment.onBackPressed()
            }
            else -> {
                false
            }
        }
    }

    override fun changeSearchContainerVisibility(isShouldBeVisible: Boolean) {
        // If a closing animation is cancelled here, its listener runs onAnimatorCloseEnd and hides
        // the container. The opening branch below then makes it visible again, so the cancel has
        // to happen first.
        searchAnimator?.cancel()
        searchAnimator = null
        if (isShouldBeVisible) {
            view!!.findViewById<FrameLayout>(R.id.searchContainerViewGroup).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.cancelButton).isEnabled = true
            view!!.findViewById<Button>(R.id.cancelButton).alpha = 1F
            ViewCompat.setElevation(view!!.findViewById<TabLayout>(R.id.searchTabLayout),
                    resources.getDimension(R.dimen.offset_4))
            // The overlay starts above the screen and ends at the tab layout's y. For example,
            // with tab y 100 and pager height 800, it slides from -1700 to 100, covering the tabs
            // and the pager.
            val scrollViewTop =
                    view!!.findViewById<TabLayout>(R.id.searchTabLayout).y + view!!.findViewById<ViewPager>(R.id.searchViewPager).height +
                    view!!.findViewById<ViewPager>(R.id.searchViewPager).height
            val searchEditTextTopPosition = view!!.findViewById<TabLayout>(R.id.searchTabLayout).y
            // Layout not measured yet, nothing to animate
            if (scrollViewTop == 0F && searchEditTextTopPosition == 0F) return
            searchAnimator =
                    ObjectAnimator.ofFloat(
                            view!!.findViewById<FrameLayout>(R.id.searchContainerViewGroup),
                            View.Y,
                            -scrollViewTop, searchEditTextTopPosition)
            searchAnimator?.duration = 500
            searchAnimator?.start()
        } else {
            view!!.findViewById<Button>(R.id.cancelButton).isEnabled = false
            view!!.findViewById<Button>(R.id.cancelButton).alpha = 0.25F
            // Closing reverses the motion: from the tab layout's y back to the same negative
            // offset used as the opening start.
            val startY = view!!.findViewById<TabLayout>(R.id.searchTabLayout).y
            val endY = -(view!!.findViewById<TabLayout>(R.id.searchTabLayout).y +
                    view!!.findViewById<ViewPager>(R.id.searchViewPager).height +
                    view!!.findViewById<ViewPager>(R.id.searchViewPager).height)
            searchAnimator = ObjectAnimator.ofFloat(
                            view!!.findViewById<FrameLayout>(R.id.searchContainerViewGroup),
                            View.Y,
                            startY, endY)
            searchAnimator?.duration = 500
            // Both a normal end and a cancel finish the close. This way the container is hidden
            // and the elevation restored even when a new change interrupts the close.
            searchAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    onAnimatorCloseEnd()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    onAnimatorCloseEnd()
                }

                override fun onAnimationStart(animation: Animator?) {}
            })
            searchAnimator?.start()
            // Clearing the text triggers the after-text-change handler, which resets the nested
            // search query.
            view!!.findViewById<EditText>(R.id.searchEditText).setText("")
            view!!.findViewById<EditText>(R.id.searchEditText).hideKeyboard()
        }
    }

    /**
     * Restores the larger tab elevation (offset_8 against offset_4 while the overlay is open) and
     * removes the overlay from layout once it has slid away.
     */
    private fun onAnimatorCloseEnd() {
        view!!.findViewById<TabLayout>(R.id.searchTabLayout)?.let {
            ViewCompat.setElevation(it, resources.getDimension(R.dimen.offset_8))
        }
        view!!.findViewById<FrameLayout>(R.id.searchContainerViewGroup)?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * Returns the presenter's current list of the user's plants, for code that holds this
     * fragment.
     */
    fun getMyPlants(): List<UserPlant> =
            searchMainPresenter.myPlants

    // FragmentPagerAdapter tags its pages as "android:switcher:<pagerId>:<position>"
    private fun getTabFragmentByPosition(position: Int): Fragment? =
            childFragmentManager.findFragmentByTag("android:switcher:" + R.id.searchViewPager + ":" + position)


}

/*
 * Shows the care calendar as a list of care-info items with month headers, switching between
 * loading, empty and content views. The presenter drives the screen through the ICalendarView
 * callbacks. A full load fills the adapter, while single changes and plant deletions patch it, and
 * each of these ends by rechecking the empty view. User actions go the other way: swipe-to-refresh
 * and status taps call the presenter, and item taps and the explore button navigate through the
 * activity's router. The views are wired in afterViews, so the layout must be inflated before any
 * callback touches them.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.root.CalendarModule
import com.altarel.plantsnapp.presentation.ui.adapter.CareInfoRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.CalendarPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.CareInfoDetailedScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.HomeContainerScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchMainScreen
import com.altarel.plantsnapp.presentation.ui.view.decorator.HeaderItemDecoration

import kotlinx.android.synthetic.main.fragment_calendar.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_calendar)
open class CalendarFragment : BaseComponentFragment<IRootViewNavigator>(), ICalendarView {

    companion object {
        const val SCREEN_NAME = "CalendarFragmentScreen"
    }

    /**
     * Set by the presenter binder through provideCalendarPresenter, so it must not be read before
     * binding has run.
     */
    @InjectPresenter
    internal lateinit var calendarPresenter: CalendarPresenter

    /**
     * Lazy because careInfoClickListener is declared further down. An eager initializer would run
     * before that property is set and would pass null to the adapter.
     */
    private val careInfoAdapter by lazy {
        CareInfoRecyclerViewAdapter(careInfoClickListener)
    }

    /**
     * Each call builds the presenter from the fragment component extended with a new
     * CalendarModule. The JvmName keeps the method name that the binder calls.
     */
    @ProvidePresenter
    @JvmName("provideCalendarPresenter")
    internal fun provideCalendarPresenter(): CalendarPresenter =
            AppInjector.fragmentComponent.plus(CalendarModule()).provideCalendarPresenter()

    @AfterViews
    protected fun afterViews() {
        // With no item animator, updates redraw at once without change animations.
        careInfoRecyclerView.itemAnimator = null
        careInfoRecyclerView.adapter = careInfoAdapter
        // The header decoration reads the same adapter instance that holds the items.
        careInfoRecyclerView.addItemDecoration(HeaderItemDecoration(careInfoRecyclerView, careInfoAdapter))

        swipeRefreshLayout.setOnRefreshListener {
            // The layout's refresh spinner is turned off at once, so it never stays on while the
            // presenter reloads.
            swipeRefreshLayout.isRefreshing = false
            calendarPresenter.reloadScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Care Calendar")
    }

    @Click(R.id.exploreButton)
    protected fun exploreButtonClick() {
        // Replaces the current screen with the home container opened on the search screen.
        navigableActivity.router.replaceScreen(HomeContainerScreen(SearchMainScreen()))
    }

    override fun onCareInfoLoaded(items: List<CareInfo>) {
        careInfoAdapter.addNewItemList(items)
        checkNoItemVisibility()

        // Jumps to the current month only while the presenter's flag is set, with offset 0 putting
        // that item at the top. Clearing the flag afterwards means later loads keep the user's
        // scroll position.
        if (calendarPresenter.isScrollStateManaged) {
            (careInfoRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    careInfoAdapter.getPositionForCurrentMonth(), 0
            )
            calendarPresenter.isScrollStateManaged = false
        }
    }

    override fun onCareInfoChanged(careInfo: CareInfo) {
        careInfoAdapter.updateItem(careInfo)
        checkNoItemVisibility()
    }

    override fun onUserPlantDeleted(userPlant: UserPlant) {
        careInfoAdapter.deleteUserPlant(userPlant)
        checkNoItemVisibility()
    }

    /**
     * Empties the adapter's list in place and redraws everything. The empty view is hidden so it
     * does not show while new data is loading.
     */
    override fun reloadScreen() {
        noItemViewGroup.visibility = View.GONE
        careInfoAdapter.items.clear()
        careInfoAdapter.notifyDataSetChanged()
    }

    /**
     * The message is ignored; the loading group simply takes the place of the content.
     */
    override fun showProgressDialog(message: String?) {
        loadingViewGroup.visibility = View.VISIBLE
        contentViewGroup.visibility = View.GONE
    }

    override fun hideProgressDialog() {
        loadingViewGroup.visibility = View.GONE
        contentViewGroup.visibility = View.VISIBLE
    }

    /**
     * Runs after every adapter change so the empty view follows the current item count; for
     * example, deleting the last plant leaves zero items and shows the empty view.
     */
    private fun checkNoItemVisibility() {
        noItemViewGroup.visibility = if (careInfoAdapter.items.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Handles the adapter's two kinds of click: opening the detail screen for an item, or asking
     * the presenter to change its status.
     */
    private val careInfoClickListener = object : CareInfoRecyclerViewAdapter.CareInfoClickListener {

        override fun onItemClick(careInfo: CareInfo) {
            navigableActivity.router.navigateTo(CareInfoDetailedScreen(careInfo))
        }

        override fun onStatusClick(careInfo: CareInfo) {
            calendarPresenter.changeCareInfoStatus(careInfo)
        }
    }
}

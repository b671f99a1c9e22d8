/*
 * Shows a searchable list of regions and lets the user pick one. The presenter pushes loaded
 * regions into onRegionsLoaded. That method removes entries with duplicate names and hands the
 * list to one lazily created adapter. Text typed in the search field filters that adapter, and the
 * cancel button resets it. Tapping a region broadcasts a RegionChanged event on RxBus, hides the
 * keyboard and leaves the screen through the router. Views and listeners are wired by the
 * RegionsFragment_ subclass, which calls afterViews once the layout exists.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create

import android.support.v7.widget.DefaultItemAnimator
import android.text.TextUtils
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.account.create.RegionsModule
import com.altarel.plantsnapp.presentation.ui.activity.base.BaseComponentActivity
import com.altarel.plantsnapp.presentation.ui.adapter.RegionsRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.RegionsPresenter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IAccountViewNavigator
import com.altarel.plantsnapp.presentation.util.bus.RegionChanged
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.ext.hideKeyboard
import com.altarel.plantsnapp.presentation.util.ext.requestFocusWithKeyboard
import kotlinx.android.synthetic.main.fragment_regions.*
import org.androidannotations.annotations.AfterTextChange
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_regions)
open class RegionsFragment : BaseComponentFragment<IAccountViewNavigator>(), IRegionsView {

    /**
     * Set by the presenter binder before use, so reading it before binding throws because it is
     * lateinit.
     */
    @InjectPresenter
    internal lateinit var regionsPresenter: RegionsPresenter

    @ProvidePresenter
    protected fun provideRegionsPresenter(): RegionsPresenter {
        // Each call builds a new subcomponent with RegionsModule and takes the presenter from it.
        return AppInjector.fragmentComponent.plus(RegionsModule()).provideRegionsPresenter()
    }

    /**
     * Other screens learn the choice only through the bus event, because this screen closes right
     * after sending it.
     */
    private val regionClickListener = object : RegionsRecyclerViewAdapter.RegionClickListener {
        override fun onRegionClick(region: Region) {
            RxBus.sendEvent(RegionChanged(region))
            activity?.hideKeyboard()
            navigableActivity.router.exit()
        }

    }

    /**
     * Created on first use. The view callbacks, the search handlers and onRegionsLoaded all share
     * this one instance.
     */
    private val regionsAdapter by lazy { RegionsRecyclerViewAdapter(regionClickListener) }

    /**
     * The status-bar offset falls back to 0 when the host activity is missing or is not a
     * BaseComponentActivity.
     */
    @AfterViews
    protected fun afterViews() {
        // Push the tab bar below the status bar
        regionTabBarViewGroup.setPadding(
                regionTabBarViewGroup.paddingLeft,
                regionTabBarViewGroup.top + ((activity as? BaseComponentActivity)?.statusBarHeight ?: 0),
                regionTabBarViewGroup.paddingRight,
                regionTabBarViewGroup.paddingBottom
        )

        regionsRecyclerView.itemAnimator = DefaultItemAnimator()
        regionsRecyclerView.adapter = regionsAdapter
        // The search field gets focus with the keyboard open, so the user can type at once.
        searchEditText.requestFocusWithKeyboard()
    }

    /**
     * Runs after every edit. Empty text removes the filter, and text such as "ca" filters by that
     * query.
     */
    @AfterTextChange(R.id.searchEditText)
    protected fun searchEditTextAfterTextChange() {
        if (TextUtils.isEmpty(regionQuery)) {
            regionsAdapter.clearQuery()
        } else {
            regionsAdapter.searchQuery(regionQuery)
        }
    }

    /**
     * The field is emptied and loses focus, and then the adapter filter is cleared.
     */
    @Click(R.id.cancelButton)
    protected fun cancelButtonClick() {
        searchEditText.setText(null)
        searchEditText.clearFocus()
        regionsAdapter.clearQuery()
    }

    override fun onRegionsLoaded(regions: List<Region>) {
        // distinctBy keeps only the first region for each name, so two entries named "Texas" with
        // different data show as one row.
        regionsAdapter.setNewItems(regions.distinctBy { it.regionName }.toMutableList())
    }

    /**
     * The message is ignored, and only the inline progress bar is shown.
     */
    override fun showProgressDialog(message: String?) {
        contentProgressBar.visibility = View.VISIBLE
    }

    override fun hideProgressDialog() {
        contentProgressBar.visibility = View.GONE
    }

    /**
     * Read fresh from the field on each access, so it always matches the current text.
     */
    private val regionQuery
        get() = searchEditText.text.toString()

    companion object {
        const val SCREEN_NAME = "RegionsFragment"
    }

}

/*
 * Shows a list of retailer groups and lets the user pick a default one. A tap on a row goes to
 * retailersPresenter.updateDefaultRetailer. The presenter reports back through onRetailersLoaded
 * and onDefaultRetailerFound, which feed the lazily built adapter, and through the progress
 * methods that toggle the loading overlay. Swipe-to-refresh empties the adapter and asks the
 * presenter to load again. afterViews reads the inflated layout's children, so it must run after
 * the view exists.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailers

import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.retailer.RetailersModule
import com.altarel.plantsnapp.presentation.ui.adapter.RetailersAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.retailers.presenter.RetailersPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.common.ILocalRouteScreen
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility
import kotlinx.android.synthetic.main.fragment_retailers.view.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_retailers)
open class RetailersFragment : BaseComponentFragment<IRootViewNavigator>(), IRetailersView {
    companion object {
        const val SCREEN_NAME = "RetailersFragmentScreen"
    }

    @InjectPresenter
    internal lateinit var retailersPresenter: RetailersPresenter

    /**
     * It is built on first access, which happens in afterViews. By then retailerClickListener has
     * been initialised, even though it is declared below this property.
     */
    private val retailersAdapter: RetailersAdapter by lazy {
        RetailersAdapter(retailerClickListener)
    }

    private val retailerClickListener: RetailersAdapter.RetailersClickListener =
            object : RetailersAdapter.RetailersClickListener {
                override fun onRetailerClick(retailersGroup: RetailersGroup) {
                    retailersPresenter.updateDefaultRetailer(retailersGroup)
                }
            }

    /**
     * Builds the presenter through a subcomponent made from the fragment component plus a new
     * RetailersModule. The binder calls this whenever it needs a presenter instance.
     */
    @ProvidePresenter
    protected fun provideRetailersPresenter(): RetailersPresenter =
            AppInjector.fragmentComponent
                    .plus(RetailersModule())
                    .provideRetailersPresenter()

    @AfterViews
    protected fun afterViews() {
        view!!.retailersRecyclerView.adapter = retailersAdapter
        // A null animator turns off the item change animations.
        view!!.retailersRecyclerView.itemAnimator = null
        view!!.swipeRefreshLayout.setOnRefreshListener {
            retailersAdapter.clearItems()
            retailersPresenter.getRetailers()
            // The swipe spinner is stopped at once rather than when the new data arrives.
            view!!.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Retailers")
    }

    @Click(R.id.backImageView)
    protected fun backImageViewClick() {
        // Does nothing when there is no parent fragment or the parent is not an ILocalRouteScreen.
        getFragmentParentRouter()?.exit()
    }

    override fun onRetailersLoaded(items: List<RetailersGroup>) {
        // The adapter receives a mutable copy of the list, so later changes inside the adapter do
        // not touch the caller's list.
        retailersAdapter.setNewItems(items.toMutableList())

        // The empty view is shown for an empty load and hidden again for a non-empty one.
        if (items.isEmpty()) {
            view!!.emptyListViewGroup.updateVisibility(true)
        } else {
            view!!.emptyListViewGroup.updateVisibility(false)
        }
    }

    override fun onDefaultRetailerFound(retailersGroup: RetailersGroup?) {
        // A null group is handed to the adapter unchanged.
        retailersAdapter.setDefaultRetailer(retailersGroup)
    }

    override fun hideProgressDialog() {
        view!!.loadingViewGroup.visibility = View.GONE
    }

    override fun showProgressDialog(message: String?) {
        // The message is ignored, and only the loading overlay is made visible.
        view!!.loadingViewGroup.visibility = View.VISIBLE
    }

    private fun getFragmentParentRouter(): Router? =
            ((parentFragment as? ILocalRouteScreen)?.router)
}

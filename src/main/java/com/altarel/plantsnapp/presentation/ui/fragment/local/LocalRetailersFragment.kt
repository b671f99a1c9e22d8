/*
 * Shows a paged list of retailers for the product passed in as a fragment argument. The presenter
 * is built from that product. afterViews wires the list to a pagination helper, which starts
 * loading from the presenter's paging info. The presenter pushes pages into onRetailersLoaded,
 * which merges them into the adapter and recomputes distances from the presenter's current
 * location. A swipe refresh clears the list and asks the presenter to reset paging.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.local

import android.annotation.SuppressLint
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.product.LocalRetailersModule
import com.altarel.plantsnapp.presentation.ui.adapter.LocalRetailersAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.local.presenter.LocalRetailersPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IProductsViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.RetailersContactScreen
import com.altarel.plantsnapp.presentation.util.pagination.PaginationHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

@EFragment(R.layout.fragment_local_retailers)
open class LocalRetailersFragment : BaseComponentFragment<IProductsViewNavigator>(),
    ILocalRetailersView {

    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Also kept in instance state, so the presenter can still be built after the fragment is
     * recreated; it must be non-null when the presenter is provided.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    protected var product: Product? = null

    @InjectPresenter
    internal lateinit var localRetailersPresenter: LocalRetailersPresenter

    private var retailersPaginationHelper: PaginationHelper? = null
    /**
     * Lazy because getString needs the fragment attached to a context. The first access happens in
     * afterViews, by which point retailerClickListener below has also been initialised.
     */
    private val retailersAdapter by lazy {
        LocalRetailersAdapter(
            retailerClickListener,
            getString(R.string.no_local_retailers)
        )
    }

    private val retailerClickListener = object : LocalRetailersAdapter.RetailersClickListener {
        override fun onRetailerClick(retailer: Retailer) {
            navigableActivity.router.navigateTo(
                RetailersContactScreen(
                    retailer.objectId,
                    retailer
                )
            )
        }
    }

    @ProvidePresenter
    internal fun provideLocalRetailersPresenter(): LocalRetailersPresenter {
        // Called when the MVP library creates the presenter; product!! throws if no product
        // argument was given.
        return AppInjector
            .fragmentComponent
            .plus(
                LocalRetailersModule(product!!)
            )
            .provideLocalRetailersPresenter()
    }

    @SuppressLint("MissingPermission")
    @AfterViews
    protected fun afterViews() {
        retailersPaginationHelper = PaginationHelper()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)
        view!!.findViewById<RecyclerView>(R.id.retailersRecyclerView).run {
            itemAnimator = null
            adapter = retailersAdapter
            // The helper watches this RecyclerView, so it is initialised before loading starts
            // below.
            retailersPaginationHelper?.initialize(this)
        }

        retailersPaginationHelper?.startLoading(localRetailersPresenter.retailersPaginationInfo)

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener {
                retailersAdapter.clearItems()
                localRetailersPresenter.resetPagination()
                view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                    .isRefreshing = false
            }
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Local Retailers List")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The helper was set up on this view in afterViews, so it is released with the view; a new
        // helper is created when the view is rebuilt.
        retailersPaginationHelper?.release()
    }

    @Click(R.id.backImageView)
    protected fun backImageViewClick() {
        navigableActivity.router.exit()
    }

    override fun onRetailersLoaded(items: List<Retailer>) {
        retailersAdapter.mergeNewItemList(items)
        // Distances are recalculated after every merge, using the presenter's current location, so
        // newly merged rows get them too.
        retailersAdapter.calculateNewDistances(
            currentLocation = localRetailersPresenter.currentLocation
        )
    }

    /**
     * Progress maps to showing or hiding the loadingViewGroup overlay; the message argument is not
     * displayed.
     */
    override fun hideProgressDialog() {
        view!!.findViewById<FrameLayout>(R.id.loadingViewGroup).visibility = View.GONE
    }

    override fun showProgressDialog(message: String?) {
        view!!.findViewById<FrameLayout>(R.id.loadingViewGroup).visibility = View.VISIBLE
    }

    /**
     * Clears the rows and the helper's paging state together, so the next load starts from an
     * empty list.
     */
    override fun onResetPagination() {
        retailersAdapter.clearItems()
        retailersPaginationHelper?.reset()
    }

    companion object {
        const val SCREEN_NAME = "LocalRetailersFragmentScreen"
    }
}

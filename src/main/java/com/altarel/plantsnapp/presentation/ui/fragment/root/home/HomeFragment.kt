/*
 * Builds the home screen from six horizontal lists and sends their taps either to other screens or
 * to the presenter. The lists show the leaderboard or premium feeds, popular plants, care
 * calendar, web tiles, plants for home, and products. afterViews gives each RecyclerView its
 * adapter and a snap helper. For five of the lists it also initializes a PaginationHelper and
 * starts it with the matching pagination info that the presenter holds. The presenter returns
 * results through the IHomeView callbacks, and most of these merge the items into an adapter and
 * then show or hide that section. Pull-to-refresh hands off to the presenter, reloadPagination
 * empties every list, and onDestroyView releases the pagination helpers.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.GoPremiumFeed
import com.altarel.plantsnapp.data.entity.HomeLeaderBoard
import com.altarel.plantsnapp.data.entity.HomeWebTile
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PremiumEntity
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.entity.YourHome
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.root.HomeModule
import com.altarel.plantsnapp.presentation.ui.adapter.feed.CareCalendarFeedRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.feed.PlantsForHomeRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.feed.PopularPlantRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.feed.PremiumFeedRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.feed.ProductRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomePresenter
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.common.ILocalRouteScreen
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.CareInfoDetailedScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.PlantDetailScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ProductDetailsScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.PremiumScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchMainScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchNestedScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.plants.PlantsContainerScreen
import com.altarel.plantsnapp.presentation.util.analytics.AnalyticsHelper
import com.altarel.plantsnapp.presentation.util.customtabs.CustomTabsHelper
import com.altarel.plantsnapp.presentation.util.ext.loadImageFromResources
import com.altarel.plantsnapp.presentation.util.pagination.AutoLoadingRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.util.pagination.PaginationHelper
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

import cz.intik.overflowindicator.SimpleSnapHelper

import kotlinx.android.synthetic.main.fragment_home.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_home)
open class HomeFragment: BaseComponentFragment<IRootViewNavigator>(), IHomeView {

    /**
     * Assigned by the presenter binder's bind. Because the property is lateinit, any read before
     * that binding throws.
     */
    @InjectPresenter
    internal lateinit var homePresenter: HomePresenter

    //Pagination info.
    private var popularFeedsPaginationHelper: PaginationHelper? = null
    /**
     * The pagination helpers are nullable because afterViews creates them. The ?. calls therefore
     * skip a reset or release that arrives before any view exists.
     */
    private var careCalendarFeedPaginationHelper: PaginationHelper? = null
    /**
     * Unlike the other snap helpers, this one is created in afterViews because its constructor
     * needs the carePageIndicator view.
     */
    private var careCalendarFeedSnapPager: SimpleSnapHelper? = null
    private var plantsForHomePaginationHelper: PaginationHelper? = null
    private var webTilePaginationHelper: PaginationHelper? = null
    private var productPaginationHelper: PaginationHelper? = null

    /**
     * Created in afterViews for the products list. It reports product impressions through the
     * presenter.
     */
    private var productAnalyticsHelper: AnalyticsHelper<Product>? = null

    //Adapters for recycler views.
    private val leaderBoardAdapter by lazy { PremiumFeedRecyclerViewAdapter(leaderBoardClickListener) }
    /**
     * The adapters are lazy because the click listeners are declared below them. Kotlin runs
     * property initializers in declaration order, so an eager adapter would receive a listener
     * that is still null. A lazy adapter is built on first use, after all the listeners exist.
     */
    private val popularPlantsAdapter by lazy { PopularPlantRecyclerViewAdapter(plantClickListener) }
    private val careCalendarFeedAdapter by lazy { CareCalendarFeedRecyclerViewAdapter(careCalendarFeedClickListener) }
    /**
     * The web tiles share leaderBoardClickListener, so a tap on a web tile goes through the same
     * type dispatch and reaches its HomeWebTile branch.
     */
    private val webTileAdapter by lazy { PremiumFeedRecyclerViewAdapter(leaderBoardClickListener) }
    private val plantsForHomeAdapter by lazy { PlantsForHomeRecyclerViewAdapter(plantsForHomeClickListener) }
    private val productAdapter by lazy { ProductRecyclerViewAdapter(productClickListener) }

    //Snap helpers for recycler views.
    private val premiumFeedSnapPager = GravitySnapHelper(Gravity.START)
    /**
     * Each list has its own snap helper, so attaching one list never takes a helper away from
     * another.
     */
    private val popularPlantsSnapPager = GravitySnapHelper(Gravity.START)
    private val webTileSnapPager = GravitySnapHelper(Gravity.START)
    private val plantsForHomeSnapPager = GravitySnapHelper(Gravity.START)
    private val productSnapPager = GravitySnapHelper(Gravity.START)

    //Click listeners.
    private val leaderBoardClickListener =
        object: PremiumFeedRecyclerViewAdapter.PremiumFeedClickListener {
            override fun onPremiumFeedClick(premiumEntity: PremiumEntity) {
                // Leaderboard and web tile entries open their url in a custom tab and then report
                // the view to the presenter. A GoPremiumFeed replaces the current screen with the
                // plants container showing PremiumScreen. Any other PremiumEntity type falls
                // through the when and does nothing.
                when (premiumEntity) {
                    is HomeLeaderBoard -> {
                        // When the fragment has no context the custom tab is skipped, but the
                        // presenter is still notified on the following line.
                        context?.let {
                            CustomTabsHelper.openCustomTab(it, premiumEntity.url)
                        }

                        homePresenter.viewLeaderBoard(premiumEntity)
                    }
                    is HomeWebTile -> {
                        context?.let {
                            CustomTabsHelper.openCustomTab(it, premiumEntity.url)
                        }

                        homePresenter.viewWebTiles(premiumEntity)
                    }
                    is GoPremiumFeed -> navigableActivity
                            .router
                            .replaceScreen(PlantsContainerScreen(PremiumScreen()))
                }
            }
        }

    private val plantClickListener =
        object : PopularPlantRecyclerViewAdapter.PlantClickListener {
            override fun onPlantClick(plant: Plant) {
                // Passes both the id and the Plant object already loaded, so the detail screen
                // gets both.
                navigableActivity.router.navigateTo(PlantDetailScreen(plant.objectId, plant))
            }
        }

    private val careCalendarFeedClickListener =
        object : CareCalendarFeedRecyclerViewAdapter.CareCalendarFeedClickListener {
            override fun onCareClick(careInfo: CareInfo) {
                navigableActivity.router.navigateTo(CareInfoDetailedScreen(careInfo))
            }
        }

    private val plantsForHomeClickListener =
        object : PlantsForHomeRecyclerViewAdapter.PlantsForHomeClickListener {
            override fun onHomeTagClick(yourHome: YourHome) {
                // Returns null when the parent fragment is not an ILocalRouteScreen, and in that
                // case the tap does nothing. Otherwise it opens search nested on the YOUR_HOME
                // view for the tapped home.
                getFragmentParentRouter()?.navigateTo(
                    SearchMainScreen(SearchNestedScreen(
                        ISearchNestedView.ScreenType.YOUR_HOME,
                        yourHome))
                )
            }
        }

    private val productClickListener =
        object : ProductRecyclerViewAdapter.ProductClickListener {
            override fun onProductClick(product: Product) {
                navigableActivity.router.navigateTo(ProductDetailsScreen(product.objectId, product))
            }
        }

    /**
     * Builds a new HomeModule subcomponent on each call. The binder's providePresenter calls this
     * method whenever the library needs a new presenter.
     */
    @ProvidePresenter
    protected fun provideHomePresenter() = AppInjector.fragmentComponent.plus(HomeModule()).provideHomePresenter()

    @AfterViews
    protected fun afterViews() {
        // On Lollipop and later, the postponed enter transition resumes at the first pre-draw of
        // the toolbar logo. The listener removes itself so that this happens only once. Returning
        // true lets that frame draw. If the logo view is null, no listener is added.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            logoToolbarImageView?.let {
                it.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        logoToolbarImageView?.viewTreeObserver?.removeOnPreDrawListener(this)

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            activity?.startPostponedEnterTransition()

                        return true
                    }
                })
            }

        inspiredBackgroundImageView.loadImageFromResources(R.drawable.inspired_background)

        //Init premium feeds recycler view.
        premiumFeedsRecyclerView.itemAnimator = null
        premiumFeedsRecyclerView.adapter = leaderBoardAdapter
        premiumFeedSnapPager.attachToRecyclerView(premiumFeedsRecyclerView)
        // The footer stays visible until the first leaderboard result arrives, and
        // onLeaderBoardLoad then turns it off.
        leaderBoardAdapter.enableFooter(true)

        //Init popular plant rec view.
        popularFeedsPaginationHelper = PaginationHelper()

        popularPlantsRecyclerView.itemAnimator = null
        popularPlantsRecyclerView.adapter = popularPlantsAdapter
        popularPlantsSnapPager.attachToRecyclerView(popularPlantsRecyclerView)

        // Each helper is initialized on its list before startLoading receives the presenter's
        // pagination info. Every paginated list below repeats the same pair of steps.
        popularFeedsPaginationHelper?.initialize(popularPlantsRecyclerView)
        popularFeedsPaginationHelper?.startLoading(homePresenter.popularPlantPaginationInfo)

        //Init care calendar feed rec view.
        careCalendarFeedPaginationHelper = PaginationHelper()

        careCalendarFeedRecyclerView.itemAnimator = null
        careCalendarFeedRecyclerView.adapter = careCalendarFeedAdapter

        carePageIndicator.attachToRecyclerView(careCalendarFeedRecyclerView)
        // post defers the lookup until after layout, so the first visible position reflects items
        // that have been laid out. The indicator receives -1 when nothing is visible or the layout
        // manager is not a LinearLayoutManager.
        careCalendarFeedRecyclerView.post {
            carePageIndicator?.onPageSelected(
                    (careCalendarFeedRecyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1)
        }

        // The care snap helper takes the page indicator it was attached to just above.
        careCalendarFeedSnapPager = SimpleSnapHelper(carePageIndicator)
        careCalendarFeedSnapPager?.attachToRecyclerView(careCalendarFeedRecyclerView)

        careCalendarFeedPaginationHelper?.initialize(careCalendarFeedRecyclerView)
        careCalendarFeedPaginationHelper?.startLoading(homePresenter.careCalendarFeedPaginationInfo)

        //Init web tile rec view.
        webTilePaginationHelper = PaginationHelper()

        webTileRecyclerView.itemAnimator = null
        webTileRecyclerView.adapter = webTileAdapter
        webTileSnapPager.attachToRecyclerView(webTileRecyclerView)

        webTilePaginationHelper?.initialize(webTileRecyclerView)
        webTilePaginationHelper?.startLoading(homePresenter.webTilePaginationInfo)

        //Init plants for home rec view.
        plantsForHomePaginationHelper = PaginationHelper()

        plantsForHomeRecyclerView.itemAnimator = null
        plantsForHomeRecyclerView.adapter = plantsForHomeAdapter
        plantsForHomeSnapPager.attachToRecyclerView(plantsForHomeRecyclerView)

        plantsForHomePaginationHelper?.initialize(plantsForHomeRecyclerView)
        // The plants-for-home list of YourHome items loads from the presenter's categories
        // pagination info.
        plantsForHomePaginationHelper?.startLoading(homePresenter.categoriesPaginationInfo)

        productPaginationHelper = PaginationHelper()

        productsRecyclerView.itemAnimator = null
        productsRecyclerView.adapter = productAdapter
        productSnapPager.attachToRecyclerView(productsRecyclerView)

        productPaginationHelper?.initialize(productsRecyclerView)
        productPaginationHelper?.startLoading(homePresenter.productsPaginationInfo)

        // The helper watches the products list inside the nested scroll view. Its callback passes
        // each product to the presenter's impression event.
        productAnalyticsHelper = AnalyticsHelper(productsRecyclerView, nestedScrollView) { product ->
            homePresenter.sendProductImpressionEvent(product)
        }

        homeSwipeRefreshLayout.setOnRefreshListener {
            // The spinner is cleared at once. New data does not come back through the spinner; it
            // arrives through the load callbacks.
            homeSwipeRefreshLayout.isRefreshing = false
            homePresenter.reloadPagination()
        }
    }

    override fun onResume() {
        super.onResume()

        // Sends the screen name on every resume, not only on the first creation. The name "Home"
        // is not SCREEN_NAME.
        setScreenName("Home")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the helpers that were bound to the views being destroyed. The next afterViews
        // creates new helpers.
        popularFeedsPaginationHelper?.release()
        careCalendarFeedPaginationHelper?.release()
        plantsForHomePaginationHelper?.release()
        webTilePaginationHelper?.release()
        productPaginationHelper?.release()
    }

    @Click(R.id.inspiredSearchGroup)
    protected fun inspiredViewGroupClick() {
        // Opens search with no nested screen, unlike a tap on a home tag.
        getFragmentParentRouter()?.navigateTo(
                SearchMainScreen()
        )
    }

    companion object {

        const val SCREEN_NAME = "HomeFragmentScreen"

    }

    //Router of the parent screen, if the parent provides one.
    private fun getFragmentParentRouter(): Router? = (parentFragment as? ILocalRouteScreen)?.router

    /**
     * The leaderboard has no pagination helper. It is emptied, shows its footer again, and is
     * fetched directly through the presenter. The other five lists are emptied and their helpers
     * reset.
     */
    override fun reloadPagination() {
        leaderBoardAdapter.clearItems()
        leaderBoardAdapter.enableFooter(true)
        homePresenter.getLeaderBoard()

        popularPlantsAdapter.clearItems()
        popularFeedsPaginationHelper?.reset()

        careCalendarFeedAdapter.clearItems()
        careCalendarFeedPaginationHelper?.reset()

        plantsForHomeAdapter.clearItems()
        plantsForHomePaginationHelper?.reset()

        webTileAdapter.clearItems()
        webTilePaginationHelper?.reset()

        productAdapter.clearItems()
        productPaginationHelper?.reset()
    }

    override fun onLeaderBoardLoad(items: List<PremiumEntity>) {
        leaderBoardAdapter.setNewItems(items)
        leaderBoardAdapter.enableFooter(false)

        // setNewItems replaces the whole leaderboard. An empty result hides the section, and any
        // item shows it again.
        if(leaderBoardAdapter.itemList.isEmpty()) premiumFeedsViewGroup.visibility = View.GONE
        else premiumFeedsViewGroup.visibility = View.VISIBLE
    }

    override fun onPopularPlantsLoad(items: List<Plant>) {
        // Incoming items are merged with the items the adapter already holds, whereas the
        // leaderboard replaces its list.
        popularPlantsAdapter.mergeNewItemList(items)
        checkSectionVisibility(popularPlantsAdapter, popularPlantSectionViewGroup)
    }

    override fun onCaresInfoLoad(items: List<CareInfo>) {
        careCalendarFeedAdapter.mergeNewItemList(items)
        checkSectionVisibility(careCalendarFeedAdapter, careSectionViewGroup)
    }

    override fun onWebTileLoad(items: List<PremiumEntity>) {
        webTileAdapter.mergeNewItemList(items)
        checkSectionVisibility(webTileAdapter, webTileViewGroup)
    }

    /**
     * Only empties the adapter. It neither resets the care pagination helper nor updates the
     * section's visibility.
     */
    override fun clearCareAdapter() {
        careCalendarFeedAdapter.clearItems()
    }

    /**
     * Reloads only the product list: its adapter is cleared and its helper reset, and the other
     * lists are left alone.
     */
    override fun reloadProducts() {
        productAdapter.clearItems()
        productPaginationHelper?.reset()
    }

    /**
     * Reloads only the popular plants list.
     */
    override fun reloadPopularPlants() {
        popularPlantsAdapter.clearItems()
        popularFeedsPaginationHelper?.reset()
    }

    override fun onHomeTagLoad(items: List<YourHome>) {
        plantsForHomeAdapter.mergeNewItemList(items)
        checkSectionVisibility(plantsForHomeAdapter, plantsForHomeSectionViewGroup)
    }

    override fun onProductsLoad(items: List<Product>) {
        productAdapter.mergeNewItemList(items)
        checkSectionVisibility(productAdapter, productsSectionViewGroup)
    }

    override fun onUserPlantDeleted(item: UserPlant) {
        // The visibility is checked again so that the care section hides when deleting the plant
        // removes its last card.
        careCalendarFeedAdapter.deleteUserPlant(item)
        checkSectionVisibility(careCalendarFeedAdapter, careSectionViewGroup)
    }

    override fun onCareInfoUpdated(item: CareInfo) {
        // The visibility is checked again after the update, in case the adapter no longer holds
        // any items.
        careCalendarFeedAdapter.updateCareInfo(item)
        checkSectionVisibility(careCalendarFeedAdapter, careSectionViewGroup)
    }

    /**
     * Removes the go-premium card from the leaderboard. No visibility check follows.
     */
    override fun onPremiumBought() = leaderBoardAdapter.removeGoPremiumFeedItem()

    /**
     * Sets a section's visibility from its adapter. An adapter with 0 items sets the section to
     * GONE, which takes it out of the layout, and one with 3 items sets it to VISIBLE.
     */
    private fun checkSectionVisibility(adapter: AutoLoadingRecyclerViewAdapter<*, *>,
                                       viewGroup: ViewGroup) {
        if(adapter.itemList.isEmpty()) viewGroup.visibility = View.GONE
        else viewGroup.visibility = View.VISIBLE
    }

}

/*
 * Shows the detail screen for one plant: name, description, care facts, photos, videos, similar
 * plants and products, plus actions to save, wishlist, buy or chat. The plantId, plant, barcode
 * and snapp extras feed providePlantDetailPresenter, which builds the presenter. The presenter
 * then drives the screen through the IPlantDetailView callbacks such as onPlantLoad,
 * onPlantPhotoLoad and the pagination starters, while the click handlers forward user actions back
 * to it. The presenter's isAdditionActionsVisible flag is the shared state that blocks app bar
 * dragging, content scrolling and the normal back press while the action menu is open.
 */
package com.altarel.plantsnapp.presentation.ui.activity.plant

import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.entity.YoutubeVideo
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.activity.plant.PlantDetailModule
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.activity.plant.presenter.PlantDetailPresenter
import com.altarel.plantsnapp.presentation.ui.adapter.AppBarPhotoPagerAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.feed.PopularPlantRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.feed.ProductRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.feed.YoutubeVideoRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IPlantDetailViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.PlantDetailScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ProductDetailsScreen
import com.altarel.plantsnapp.presentation.util.analytics.AnalyticsHelper
import com.altarel.plantsnapp.presentation.util.customtabs.CustomTabsHelper
import com.altarel.plantsnapp.presentation.util.pagination.PaginationHelper
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

import kotlinx.android.synthetic.main.activity_plant_detail.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState

@EActivity(R.layout.activity_plant_detail)
open class PlantDetailActivity : NavigableActivity(), IPlantDetailView, IPlantDetailViewNavigator {

    /**
     * Kept internal so the presenter binder in this package can assign it directly.
     */
    @InjectPresenter
    internal lateinit var plantDetailPresenter: PlantDetailPresenter

    /**
     * Assigned in afterViews, so it must not be touched before the views are bound.
     */
    private lateinit var productAnalyticsHelper: AnalyticsHelper<Product>

    /**
     * Stays null until the presenter calls the matching start...Pagination method, which is why
     * onDestroy releases it with a safe call.
     */
    private var similarPlantsPaginationHelper: PaginationHelper? = null
    private var productPaginationHelper: PaginationHelper? = null

    private var appBarPhotoAdapter: AppBarPhotoPagerAdapter? = null

    /**
     * Lazy, so each adapter is built on first use, by which point the click listener fields
     * declared further down have been initialised.
     */
    private val similarPlantsAdapter: PopularPlantRecyclerViewAdapter by
    lazy { PopularPlantRecyclerViewAdapter(plantClickListener) }
    private val productAdapter: ProductRecyclerViewAdapter by
    lazy { ProductRecyclerViewAdapter(productClickListener) }
    private val videoAdapter: YoutubeVideoRecyclerViewAdapter by
    lazy { YoutubeVideoRecyclerViewAdapter(videoClickListener) }

    /**
     * Separate snap helpers are needed because each one is attached to its own RecyclerView;
     * Gravity.START snaps items to the leading edge.
     */
    private val similarPlantsSnapPager = GravitySnapHelper(Gravity.START)
    private val productSnapPager = GravitySnapHelper(Gravity.START)

    private val plantClickListener = object : PopularPlantRecyclerViewAdapter.PlantClickListener {

        override fun onPlantClick(plant: Plant) {
            // Opens another instance of this screen for the tapped plant, passing both its id and
            // the already loaded object.
            router.navigateTo(PlantDetailScreen(plant.objectId, plant))
        }
    }

    private val productClickListener = object : ProductRecyclerViewAdapter.ProductClickListener {

        override fun onProductClick(product: Product) {
            router.navigateTo(ProductDetailsScreen(product.objectId, product))
        }
    }

    private val videoClickListener = object : YoutubeVideoRecyclerViewAdapter.YoutubeVideoClickListener {

        override fun onVideoClick(youtubeVideo: YoutubeVideo) {
            // Videos open in a custom tab at their original URL rather than inside the app.
            CustomTabsHelper.openCustomTab(this@PlantDetailActivity, youtubeVideo.originalUrl)
        }
    }

    @InstanceState
    @Extra
    @JvmField
    protected var plantId: String? = null

    @InstanceState
    @Extra
    @JvmField
    protected var plant: Plant? = null

    @InstanceState
    @Extra
    @JvmField
    protected var barcode: Barcode? = null

    @InstanceState
    @Extra
    @JvmField
    protected var snapp: Snapp? = null

    /**
     * Reached through the binder's providePresenter. plantId is required, and the !! throws if it
     * is absent, while plant, barcode and snapp may be null.
     */
    @ProvidePresenter
    protected fun providePlantDetailPresenter(): PlantDetailPresenter {
        return AppInjector.activityComponent
                .plus(PlantDetailModule(plantId!!, plant, barcode, snapp))
                .providePlantDetailPresenter()
    }

    /**
     * A new BaseActivityNavigator wrapping this activity is created on every read.
     */
    override val navigator: Navigator get() {
        return BaseActivityNavigator(this)
    }

    @AfterViews
    protected fun afterViews() {
        // Pushes the toolbar down by the status bar height via its top margin.
        toolbar.layoutParams.apply {
            val params = this as ViewGroup.MarginLayoutParams
            params.topMargin = statusBarHeight
        }
        // Replaces the app bar behavior with one whose drag callback refuses drags while the
        // addition actions are shown.
        val params = appbarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = AppBarLayout.Behavior()
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return !plantDetailPresenter.isAdditionActionsVisible
            }
        })
        params.behavior = behavior
        // Returning true consumes the touch, so the content cannot scroll while the action menu is
        // open.
        nestedScrollView.setOnTouchListener { v, event -> plantDetailPresenter.isAdditionActionsVisible }
        appbarLayout.addOnOffsetChangedListener(onOffsetChangedListener)
        // With nested scrolling off, the inner lists do not feed scroll events to the outer
        // nestedScrollView and app bar.
        productsRecyclerView.isNestedScrollingEnabled = false
        similarPlantsRecyclerView.isNestedScrollingEnabled = false
        youtubeVideoRecyclerView.isNestedScrollingEnabled = false
        // Only the video list gets its adapter here; the similar plants and product lists get
        // theirs when their pagination starts.
        youtubeVideoRecyclerView.adapter = videoAdapter
        // Tracks product rows visible inside the scroll view and reports each impression through
        // the presenter.
        productAnalyticsHelper = AnalyticsHelper(
                productsRecyclerView, nestedScrollView) { product -> plantDetailPresenter.sendProductImpressionEvent(product) }
    }

    override fun onBackPressed() {
        // The first back press only closes an open action menu; the next one leaves the screen.
        if (plantDetailPresenter.isAdditionActionsVisible) {
            plantDetailPresenter.toggleAdditionActionsVisibility()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the name is reapplied each time the screen returns to the
        // foreground.
        setScreenName("Plant Details")
    }

    override fun onDestroy() {
        super.onDestroy()
        similarPlantsPaginationHelper?.release()
        productPaginationHelper?.release()
    }

    @Click(R.id.backImageView)
    protected fun backImageViewClick() {
        onBackPressed()
    }

    @Click(R.id.chatToExpertButton)
    protected fun chatToExpertButtonClick() {
        plantDetailPresenter.checkIfSnapExists()
    }

    @Click(R.id.buyButton)
    protected fun buyButtonClick() {
        CustomTabsHelper.openCustomTab(this, plantDetailPresenter.plant?.buyURL)
    }

    @Click(R.id.savePlantButton)
    protected fun savePlantButtonClick() {
        plantDetailPresenter.savePlant()
    }

    @Click(R.id.scanAgainButton)
    protected fun scanAgainButtonClick() {
        // Leaves this screen through the router, returning to whatever screen launched it.
        router.exit()
    }

    @Click(R.id.plusPlantFloatingActionButton)
    protected fun plusPlantFloatingActionButtonClick() {
        val userPlant = plantDetailPresenter.userPlant
        // A plant already marked "carecal" or "wishlist" has its status cleared by the FAB; any
        // other status, or no record at all, opens or closes the action menu instead.
        when {
            userPlant?.status == "carecal" -> {
                plantDetailPresenter.clearPlantStatus()
            }
            userPlant?.status == "wishlist" -> {
                plantDetailPresenter.clearPlantStatus()
            }
            else -> {
                plantDetailPresenter.toggleAdditionActionsVisibility()
            }
        }
    }

    @Click(R.id.plantLayout, R.id.plantImageView, R.id.plantTextView)
    protected fun addToMyPlantsViewsClick() {
        plantDetailPresenter.addToMyPlant()
    }

    @Click(R.id.wishListLayout, R.id.wishListImageView, R.id.wishListTextView)
    protected fun wishListViewsClick() {
        plantDetailPresenter.addToWishList()
    }

    override fun tuneNotLoggedUI() {
        notLoggedActionViewGroup.visibility = View.VISIBLE
        plusPlantFloatingActionButton.visibility = View.GONE
        chatActionViewGroup.visibility = View.GONE
        productSectionViewGroup.visibility = View.GONE
        similarPlantSectionViewGroup.visibility = View.GONE
        // Adds the offset_90 dimension on top of the current bottom padding rather than replacing
        // it.
        val bottomOffset = contentViewGroup.paddingBottom + resources.getDimensionPixelSize(R.dimen.offset_90)
        contentViewGroup.setPadding(contentViewGroup.paddingLeft, contentViewGroup.paddingTop, contentViewGroup.paddingRight, bottomOffset)
    }

    override fun startSimilarPagination() {
        // The order matters: adapter, snap helper and initialize must be set on the list before
        // startLoading begins requesting pages.
        similarPlantsPaginationHelper = PaginationHelper()
        // With no item animator, merged pages appear without the default change animations.
        similarPlantsRecyclerView.itemAnimator = null
        similarPlantsRecyclerView.adapter = similarPlantsAdapter
        similarPlantsSnapPager.attachToRecyclerView(similarPlantsRecyclerView)
        similarPlantsPaginationHelper?.initialize(similarPlantsRecyclerView)
        similarPlantsPaginationHelper?.startLoading(plantDetailPresenter.similarPlantPaginationInfo)
    }

    override fun startProductPagination() {
        productPaginationHelper = PaginationHelper()
        productsRecyclerView.itemAnimator = null
        productsRecyclerView.adapter = productAdapter
        productSnapPager.attachToRecyclerView(productsRecyclerView)
        productPaginationHelper?.initialize(productsRecyclerView)
        productPaginationHelper?.startLoading(plantDetailPresenter.productsPaginationInfo)
    }

    /**
     * The selection must be stored on the presenter before addToMyFromBarcode runs, since that
     * call is the step that follows it.
     */
    override fun onRetailerSelect(retailer: RetailersGroup?, otherRetailer: String?) {
        plantDetailPresenter.retailer = retailer
        plantDetailPresenter.otherRetailer = otherRetailer
        plantDetailPresenter.addToMyFromBarcode()
    }

    override fun onPlantLoad(plant: Plant) {
        plantTitleTextView.text = plant.title
        if (plant.isSubTitleInvisible) {
            plantSubTitleTextView.visibility = View.GONE
        } else {
            plantSubTitleTextView.text = plant.subTitle
            plantSubTitleTextView.visibility = View.VISIBLE
        }
        // Falls back to oldDescription when plantDescription is null; a text of only whitespace
        // counts as missing and shows the no-description group.
        val description = plant.plantDescription ?: plant.oldDescription
        if (description == null || description.trim().isEmpty()) {
            noDescriptionViewGroup.visibility = View.VISIBLE
            descriptionViewGroup.visibility = View.GONE
        } else {
            descriptionTextView.text = description
            noDescriptionViewGroup.visibility = View.GONE
            descriptionViewGroup.visibility = View.VISIBLE
        }
        buyButton.visibility = if (plant.buyURL == null) View.GONE else View.VISIBLE
        // The non-short-circuit or makes every setTextOrHide run. With ||, once heightAndWidth
        // returned true the remaining eight rows would never be set or hidden. The section shows
        // if at least one row had text.
        if (heightWidthPlantDetailView.setTextOrHide(plant.heightAndWidth) or
                bloomPlantDetailView.setTextOrHide(plant.bloomSeason) or
                lightPlantDetailView.setTextOrHide(plant.light) or
                wateringPlantDetailView.setTextOrHide(plant.watering) or
                pruningPlantDetailView.setTextOrHide(plant.pruning) or
                hardinessPlantDetailView.setTextOrHide(plant.hardiness) or
                plantingZonesPlantDetailView.setTextOrHide(plant.plantingZones) or
                timeToPlantDetailView.setTextOrHide(plant.timeOfYearOfPlant) or
                soilTypePlantDetailView.setTextOrHide(plant.soilType)) {
            detailSectionViewGroup.visibility = View.VISIBLE
        } else {
            detailSectionViewGroup.visibility = View.GONE
        }
        videoAdapter.setNewItems(plant.youtubeVideoData)
        // Visibility is decided from the adapter's items after replacement rather than from the
        // raw plant field.
        if (videoAdapter.items.isEmpty()) {
            videoSectionViewGroup.visibility = View.GONE
        } else {
            videoSectionViewGroup.visibility = View.VISIBLE
        }
        loadingViewGroup.visibility = View.GONE
    }

    override fun onPlantStatusLoad(plantStatus: UserPlant?) {
        // Signed-out users keep the FAB hidden, matching tuneNotLoggedUI.
        if (!plantDetailPresenter.isSignedIn) return
        // For example, status "wishlist" shows the green wishlist icon, and a null plantStatus
        // shows the plus icon.
        val drawableRes = when (plantStatus?.status) {
            "carecal" -> {
                R.drawable.ic_plant_green
            }
            "wishlist" -> {
                R.drawable.ic_wishlist_green
            }
            else -> {
                R.drawable.ic_plus
            }
        }
        plusPlantFloatingActionButton.show()
        plusPlantFloatingActionButton.setImageDrawable(ContextCompat.getDrawable(this, drawableRes))
    }

    override fun onPlantPhotoLoad(items: List<PlantPhoto>) {
        if (items.isEmpty()) {
            noPhotoImageView.visibility = View.VISIBLE
        } else {
            noPhotoImageView.visibility = View.GONE
            appBarPhotoAdapter = AppBarPhotoPagerAdapter(items)
            // Keeps up to three pages on each side of the current photo alive, so swiping does not
            // rebuild them.
            plantPhotoViewPager.offscreenPageLimit = 3
            plantPhotoViewPager.adapter = appBarPhotoAdapter
            // The page indicator appears only with two or more photos; a single photo hides it.
            if (items.size > 1) {
                circlePageIndicator.visibility = View.VISIBLE
                circlePageIndicator.setViewPager(plantPhotoViewPager)
            } else {
                circlePageIndicator.visibility = View.GONE
            }
        }
    }

    override fun onSimilarPlantsLoad(items: List<Plant>) {
        // Each loaded page is merged into the list; the section is hidden only when the list is
        // still empty after merging, and nothing here shows it again.
        similarPlantsAdapter.mergeNewItemList(items)
        if (similarPlantsAdapter.itemList.isEmpty()) {
            similarPlantSectionViewGroup.visibility = View.GONE
        }
    }

    override fun onProductsLoad(items: List<Product>) {
        productAdapter.mergeNewItemList(items)
        if (productAdapter.itemList.isEmpty()) {
            productSectionViewGroup.visibility = View.GONE
        }
    }

    override fun changeAdditionFabVisibility(isVisible: Boolean) {
        if (isVisible) {
            additionsActionsViewGroup.visibility = View.VISIBLE
            blockViewGroup.visibility = View.VISIBLE
            // Opening the menu expands the app bar and halts any scroll in progress, so the menu
            // sits over a settled layout.
            appbarLayout.setExpanded(true, true)
            nestedScrollView.stopNestedScroll()
            // The rotation property holds the end state, because startAnimation plays a view
            // animation without changing the view's own properties.
            plusPlantFloatingActionButton.rotation = 135f
            plusPlantFloatingActionButton.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.rotate_open_animation))
            additionsActionsViewGroup.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.scale_open_animation))
        } else {
            additionsActionsViewGroup.visibility = View.GONE
            blockViewGroup.visibility = View.GONE
            plusPlantFloatingActionButton.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.rotate_close_animation))
            plusPlantFloatingActionButton.rotation = 0f
        }
    }

    override fun finishCurrentInstance() {
        router.exit()
    }

    // Fades the toolbar scrim in and the divider out as the app bar collapses
    private val onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
        val totalViewHeight = appBarContentViewGroup.height
        // This is the distance the app bar can collapse before only the toolbar and status bar
        // remain.
        val toolbarScrollHeight = totalViewHeight - (toolbar.height + statusBarHeight)
        // Progress is the collapsed fraction. For example, content 600 px, toolbar 150 and status
        // bar 50 give 400; an offset of -200 yields 0.5, so the scrim and divider both sit at half
        // alpha. A zero height counts as fully collapsed instead of dividing by zero.
        val scrollProgressValue = if (toolbarScrollHeight == 0) 1f else Math.abs(offset).toFloat() / toolbarScrollHeight
        toolbarContentScrimImageView.alpha = scrollProgressValue
        toolbarDividerImageView.alpha = 1 - scrollProgressValue
    }

    companion object {
        const val SCREEN_NAME = "PlantDetailActivityScreen"
    }
}

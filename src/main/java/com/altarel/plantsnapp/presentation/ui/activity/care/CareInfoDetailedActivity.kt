/*
 * Shows one month of care guidance for a user's plant: a month title, overview text, optional "try
 * this", recommendation and action sections, the plant's title, and a horizontally snapping,
 * paginated list of products. The care info arrives as an intent extra, is kept across state
 * restore, and is handed to the DI module that builds the presenter. After the views are bound,
 * the activity renders the care info and plant itself. It then wires the product list to
 * pagination, seeded from the presenter's pagination info, and to an analytics helper that reports
 * product impressions back through the presenter. The presenter pushes results into the
 * `on...Load` callbacks, and clicks navigate through `router`.
 */
package com.altarel.plantsnapp.presentation.ui.activity.care

import android.view.Gravity
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.activity.care.CareInfoDetailedModule
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.activity.care.presenter.CareInfoDetailedPresenter
import com.altarel.plantsnapp.presentation.ui.adapter.feed.ProductRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.ICareInfoDetailedViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.PlantDetailScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ProductDetailsScreen
import com.altarel.plantsnapp.presentation.util.DateTimeHelper
import com.altarel.plantsnapp.presentation.util.analytics.AnalyticsHelper
import com.altarel.plantsnapp.presentation.util.ext.loadImageByUrlWithCircleCrop
import com.altarel.plantsnapp.presentation.util.pagination.PaginationHelper
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import kotlinx.android.synthetic.main.activity_care_info_detailed.*
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState
import kotlin.jvm.JvmField

@EActivity(R.layout.activity_care_info_detailed)
open class CareInfoDetailedActivity : NavigableActivity(), ICareInfoDetailedView, ICareInfoDetailedViewNavigator {

    companion object {
        const val SCREEN_NAME = "CareInfoDetailedActivityScreen"
    }

    /**
     * Nullable, and every use is null-guarded. Without the extra, the care and plant views stay
     * unfilled and the plant and expert clicks do nothing.
     */
    @Extra
    @InstanceState
    @JvmField
    protected var careInfo: CareInfo? = null

    @InjectPresenter
    internal lateinit var careInfoDetailedPresenter: CareInfoDetailedPresenter

    private val productAdapter by lazy { ProductRecyclerViewAdapter(productClickListener) }

    private var productPaginationHelper: PaginationHelper? = null

    private var productAnalyticsHelper: AnalyticsHelper<Product>? = null

    private val productSnapPager = GravitySnapHelper(Gravity.START)

    /**
     * The module receives `careInfo` as it is when this runs, so a missing extra reaches the
     * presenter as null.
     */
    @ProvidePresenter
    protected fun provideCareInfoDetailedPresenter() = AppInjector.activityComponent
            .plus(CareInfoDetailedModule(careInfo))
            .provideCareInfoDetailedPresenter()

    /**
     * The getter builds a new `BaseActivityNavigator` on every access rather than caching one.
     */
    override val navigator: Navigator get() = BaseActivityNavigator(this)

    @AfterViews
    protected fun afterViews() {

        // Fills the views from the extra right away, without waiting for the presenter.
        careInfo?.let { onCareInfoLoad(it) }

        careInfo?.userPlant?.plant?.let { onPlantLoad(it) }

        productPaginationHelper = PaginationHelper()

        productsRecyclerView.itemAnimator = null
        productsRecyclerView.adapter = productAdapter

        // Snaps scrolled products so one aligns to the start edge.
        productSnapPager.attachToRecyclerView(productsRecyclerView)

        // Must run before `startLoading`, since the helper needs the RecyclerView it was
        // initialized with.
        productPaginationHelper?.initialize(productsRecyclerView)

        productPaginationHelper?.startLoading(careInfoDetailedPresenter.productsPaginationInfo)

        // Gets both the list and the enclosing scroll view, because visibility depends on both
        // scroll positions. Each impression is forwarded to the presenter.
        productAnalyticsHelper = AnalyticsHelper(productsRecyclerView,
                nestedScrollView,
                { careInfoDetailedPresenter.sendProductImpressionEvent(it) })
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Care Calendar Details")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe-call, because the helper exists only if `afterViews` ran.
        productPaginationHelper?.release()
    }

    @Click(R.id.backImageView)
    protected fun backImageViewClick() {
        onBackPressed()
    }

    @Click(R.id.plantViewGroup)
    protected fun plantViewGroupClick() {
        careInfo?.userPlant?.plant?.let {
            router.navigateTo(PlantDetailScreen(it.objectId, it))
        }
    }

    @Click(R.id.chatToExpertButton)
    protected fun chatToExpertButtonClick() {
        careInfo?.userPlant?.plant?.let {
            careInfoDetailedPresenter.checkIfSnapExists(it)
        }
    }

    /**
     * `productAdapter` is lazy, so this listener is read on first adapter access in `afterViews`,
     * after construction. An eager adapter declared above this property would receive null.
     */
    private val productClickListener = object : ProductRecyclerViewAdapter.ProductClickListener {
        override fun onProductClick(product: Product) {
            router.navigateTo(ProductDetailsScreen(product.objectId, product))
        }
    }

    override fun finishCurrentInstance() = router.exit()

    override fun onCareInfoLoad(careInfo: CareInfo) {
        titleTextView.text = DateTimeHelper.convertCareCalendarMonth(careInfo.monthIndex)

        // `takeIf(isNotBlank)` treats null, empty and whitespace-only text as missing. Because
        // `apply` returns the non-null string, the `run` branch executes only in that missing
        // case. For example, `"  "` shows the coming-soon placeholder.
        careInfo.monthsOverview?.takeIf(String::isNotBlank)?.apply {
            overviewTextView.text = this
        } ?: run {
            overviewTextView.text = getString(R.string.month_overview_is_coming_soon)
        }

        // Unlike the overview, the optional sections are hidden entirely when their text is
        // missing, rather than showing a placeholder.
        careInfo.tryThisDescription?.takeIf(String::isNotBlank)?.apply {
            tryThisTextView.text = this
            tryThisViewGroup.visibility = View.VISIBLE
        } ?: run {
            tryThisViewGroup.visibility = View.GONE
        }

        careInfo.recommendation?.takeIf(String::isNotBlank)?.apply {
            recommendationsTextView.text = this
            recommendationsViewGroup.visibility = View.VISIBLE
        } ?: run {
            recommendationsViewGroup.visibility = View.GONE
        }

        careInfo.actions?.takeIf(String::isNotBlank)?.apply {
            actionsTextView.text = this
            actionsViewGroup.visibility = View.VISIBLE
        } ?: run {
            actionsViewGroup.visibility = View.GONE
        }
    }

    override fun onProductsLoad(items: List<Product>) {
        // Emptiness is checked on the merged list, so the section hides only if no products were
        // ever loaded. Nothing here makes it visible again.
        productAdapter.mergeNewItemList(items)

        if (productAdapter.itemList.isEmpty()) {
            productSectionViewGroup.visibility = View.GONE
        }
    }

    override fun onPlantLoad(plant: Plant) {
        plantTitleTextView.text = plant.title

        // With the subtitle hidden, the title gets two lines to fill the freed space. Otherwise it
        // is limited to one.
        if (plant.isSubTitleInvisible) {
            plantSubTitleTextView.visibility = View.GONE
            plantTitleTextView.setLines(2)
        } else {
            plantTitleTextView.setLines(1)
            plantSubTitleTextView.text = plant.subTitle
            plantSubTitleTextView.visibility = View.VISIBLE
        }
    }

    override fun onPlantPhotoLoad(url: String?) {
        // `url` may be null and is passed through unchanged to the circle-crop loader.
        careImageView.loadImageByUrlWithCircleCrop(url)
    }
}

/*
 * Shows one level of a nested plant search: a paged list of plants, categories, genera or home
 * tags chosen by screenType, optionally under a header naming the category it was opened from.
 * When the parent is a SearchNestedContainerFragment, a category click pushes a new level through
 * it, and a header click or back press pops the current one. The presenter is built from
 * screenType and headerCategory and feeds the adapter through onItemsLoad, reloadPagination and
 * the user-plant callbacks. afterViews creates the one PaginationHelper that matches screenType
 * and starts it with the presenter's pagination info, and onDestroyView releases it.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.CategoryPlants
import com.altarel.plantsnapp.data.entity.GenusPlants
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.entity.YourHome
import com.altarel.plantsnapp.data.interfaces.ISearchCategoryEntity
import com.altarel.plantsnapp.data.interfaces.ISearchEntity
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.fragment.root.SearchNestedModule
import com.altarel.plantsnapp.presentation.ui.adapter.SearchRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.fragment.base.BaseComponentFragment
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.ISearchNestedView.ScreenType
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.common.IBackButtonListener
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IRootViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.PlantDetailScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.root.home.SearchNestedScreen
import com.altarel.plantsnapp.presentation.util.pagination.PaginationHelper

import kotlinx.android.synthetic.main.fragment_search_nested.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState

import kotlin.jvm.JvmField

@EFragment(R.layout.fragment_search_nested)
open class SearchNestedFragment : BaseComponentFragment<IRootViewNavigator>(), ISearchNestedView,
    IBackButtonListener {

    /**
     * Arrives as a fragment argument and is kept across state restore. It picks the empty-list
     * text, the pagination helper, the presenter module and the click mapping used on the next
     * level.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    protected var screenType: ScreenType = ScreenType.POPULAR_PLANT

    /**
     * Null only on the top level. When set, the header row is shown and back presses pop this
     * level instead of passing through.
     */
    @JvmField
    @FragmentArg
    @InstanceState
    protected var headerCategory: ISearchCategoryEntity? = null

    @InjectPresenter
    internal lateinit var searchNestedPresenter: SearchNestedPresenter


    private val searchClickListener = object : SearchRecyclerViewAdapter.SearchClickListener {
        override fun onPlantClick(plant: Plant) {
            navigableActivity.router.navigateTo(PlantDetailScreen(plant.objectId, plant))
        }

        // Chooses the next level from the clicked entity's type: CategoryPlants opens GENUS,
        // GenusPlants opens GENUS_PLANT and YourHome opens YOUR_HOME_PLANT. Any other type throws.
        // The clicked entity becomes the new level's headerCategory, so that level shows it as its
        // header.
        override fun onCategoryClick(categoryPlants: ISearchCategoryEntity) {
            (parentFragment as? SearchNestedContainerFragment)?.setChildFragment(
                SearchNestedScreen(
                    when (categoryPlants) {
                        is CategoryPlants -> ScreenType.GENUS
                        is GenusPlants -> ScreenType.GENUS_PLANT
                        is YourHome -> ScreenType.YOUR_HOME_PLANT
                        else -> throw IllegalStateException()
                    }, categoryPlants
                ), true
            )
        }

        override fun onHeaderClick() {
            (parentFragment as? SearchNestedContainerFragment)?.popChildFragment()
        }
    }

    /**
     * Built lazily so getString and parentFragment are first read in afterViews, when the fragment
     * is attached. Only SEARCH_PLANT gets the search-specific empty message, and every other type
     * shares the category one.
     */
    private val searchAdapter by lazy {
        SearchRecyclerViewAdapter(
            when (screenType) {
                ScreenType.POPULAR_PLANT,
                ScreenType.YOUR_HOME_PLANT,
                ScreenType.GENUS_PLANT,
                ScreenType.YOUR_HOME,
                ScreenType.CATEGORIES,
                ScreenType.GENUS -> getString(R.string.there_are_no_plants_in_the_category)
                ScreenType.SEARCH_PLANT -> getString(R.string.no_plants_according_to_the_search_parameters)
            }, searchClickListener
        ).apply {
            // Seeds the adapter with the parent's user plants. This is null when the parent is not
            // a SearchNestedContainerFragment, and onUserPlantLoaded can replace it later.
            setUserPlants((parentFragment as? SearchNestedContainerFragment)?.myPlants)
        }
    }

    /**
     * Only the helper that matches screenType is ever created, and the other three stay null. The
     * safe calls in reset and release are therefore no-ops for them.
     */
    private var popularPlantsPaginationHelper: PaginationHelper? = null
    private var homeTagPaginationHelper: PaginationHelper? = null
    private var categoriesPaginationHelper: PaginationHelper? = null
    private var genusPaginationHelper: PaginationHelper? = null

    @ProvidePresenter
    protected fun provideSearchNestedPresenter(): SearchNestedPresenter {
        // Passing screenType and headerCategory into the module lets the presenter load the data
        // set for this level and category.
        return AppInjector.fragmentComponent.plus(
            SearchNestedModule(screenType, headerCategory)
        ).provideSearchNestedPresenter()
    }

    @AfterViews
    protected fun afterViews() {
        // Turning off the item animator means merges, inserts and removals from the adapter show
        // up without animation.
        searchRecyclerView.itemAnimator = null
        searchRecyclerView.adapter = searchAdapter

        if (headerCategory != null) {
            headerViewGroup.visibility = View.VISIBLE
            categoryNameTextView.text = headerCategory?.categoryName
        } else {
            headerViewGroup.visibility = View.GONE
        }

        // All four plant-list types share one helper driven by plantPaginationInfo. YOUR_HOME,
        // CATEGORIES and GENUS each use their own pagination info from the presenter.
        when (screenType) {
            ScreenType.POPULAR_PLANT,
            ScreenType.YOUR_HOME_PLANT,
            ScreenType.GENUS_PLANT,
            ScreenType.SEARCH_PLANT -> {
                popularPlantsPaginationHelper = PaginationHelper()
                popularPlantsPaginationHelper?.initialize(searchRecyclerView)
                popularPlantsPaginationHelper?.startLoading(searchNestedPresenter.plantPaginationInfo)
            }
            ScreenType.YOUR_HOME -> {
                homeTagPaginationHelper = PaginationHelper()
                homeTagPaginationHelper?.initialize(searchRecyclerView)
                homeTagPaginationHelper?.startLoading(searchNestedPresenter.homeTagPaginationInfo)
            }
            ScreenType.CATEGORIES -> {
                categoriesPaginationHelper = PaginationHelper()
                categoriesPaginationHelper?.initialize(searchRecyclerView)
                categoriesPaginationHelper?.startLoading(searchNestedPresenter.categoriesPaginationInfo)
            }
            ScreenType.GENUS -> {
                genusPaginationHelper = PaginationHelper()
                genusPaginationHelper?.initialize(searchRecyclerView)
                genusPaginationHelper?.startLoading(searchNestedPresenter.genusPaginationInfo)
            }
        }

        // The refresh spinner is cleared at once, so it does not stay visible while the presenter
        // reloads.
        swipeRefreshLayout.setOnRefreshListener {
            swipeRefreshLayout.isRefreshing = false
            searchNestedPresenter.reloadPagination()
        }
    }

    /**
     * The helpers were initialized on this view's RecyclerView, so they are released whenever that
     * view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        popularPlantsPaginationHelper?.release()
        homeTagPaginationHelper?.release()
        categoriesPaginationHelper?.release()
        genusPaginationHelper?.release()
    }

    @Click(R.id.headerViewGroup)
    protected fun headerViewGroupClick() {
        (parentFragment as? SearchNestedContainerFragment)?.popChildFragment()
    }

    /**
     * Returning true consumes the back press only on nested levels. The top level returns false,
     * so the back press is left to other handlers.
     */
    override fun onBackPressed(): Boolean {
        if (headerCategory != null) {
            (parentFragment as? SearchNestedContainerFragment)?.popChildFragment()
            return true
        } else {
            return false
        }
    }

    /**
     * Only stores the query on the presenter. Any reload it triggers happens inside the presenter.
     */
    fun onQueryChanged(query: String) {
        searchNestedPresenter.searchQuery = query
    }

    /**
     * Merges instead of replacing, so each loaded page is added to the items already shown.
     */
    override fun onItemsLoad(items: List<ISearchEntity>) {
        searchAdapter.mergeNewItemList(items)
    }

    /**
     * Items are cleared before the helper is reset, so the first page loaded again is not merged
     * into stale rows.
     */
    override fun reloadPagination() {
        searchAdapter.clearItems()
        when (screenType) {
            ScreenType.POPULAR_PLANT,
            ScreenType.YOUR_HOME_PLANT,
            ScreenType.GENUS_PLANT,
            ScreenType.SEARCH_PLANT ->
                popularPlantsPaginationHelper?.reset()
            ScreenType.YOUR_HOME ->
                homeTagPaginationHelper?.reset()
            ScreenType.CATEGORIES ->
                categoriesPaginationHelper?.reset()
            ScreenType.GENUS ->
                genusPaginationHelper?.reset()
        }
    }

    /**
     * Keeps the list in step with the user's plants as they are added, deleted or loaded.
     */
    override fun onUserPlantAdded(userPlant: UserPlant) {
        searchAdapter.mergeNewItem(userPlant)
    }

    override fun onUserPlantDeleted(userPlant: UserPlant) {
        searchAdapter.removeItem(userPlant)
    }

    override fun onUserPlantLoaded(userPlants: List<UserPlant>) {
        searchAdapter.setUserPlants(userPlants)
    }

    companion object {
        /**
         * Screen name constant for this fragment.
         */
        const val SCREEN_NAME = "SearchNestedFragmentScreen"
    }

}

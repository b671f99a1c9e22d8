/*
 * Loads paged lists of plants, home tags, categories or genera from the feed interactor and hands
 * each page to the view as a mutable list of ISearchEntity through onItemsLoad. Each
 * PaginationInfo pairs one page loader with handleError, and the loader passes that same info to
 * applyPaginationProgress. For plants, the injected screenType picks the source, and the genus and
 * home-category sources also need the injected category. From construction on, bus events about
 * user plants and region changes are forwarded to the view state.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.interfaces.ISearchCategoryEntity
import com.altarel.plantsnapp.data.interfaces.ISearchEntity
import com.altarel.plantsnapp.domain.interactors.IFeedInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.ISearchNestedView
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.ISearchNestedView.ScreenType
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.ISearchNestedView.ScreenType.GENUS_PLANT
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.ISearchNestedView.ScreenType.POPULAR_PLANT
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.ISearchNestedView.ScreenType.SEARCH_PLANT
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.ISearchNestedView.ScreenType.YOUR_HOME_PLANT
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.UserMainRegionChanged
import com.altarel.plantsnapp.presentation.util.bus.UserPlantAdded
import com.altarel.plantsnapp.presentation.util.bus.UserPlantDeleted
import com.altarel.plantsnapp.presentation.util.bus.UserPlantsLoaded
import com.altarel.plantsnapp.presentation.util.pagination.IPaginablePresenter
import com.altarel.plantsnapp.presentation.util.pagination.PaginationInfo

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Named

import kotlin.properties.Delegates

@InjectViewState
class SearchNestedPresenter @Inject constructor(
  private val feedInteractor: IFeedInteractor,
  @Named("SEARCH_NESTED_SCREEN_TYPE") private val screenType: ScreenType,
  @Named("SEARCH_NESTED_CATEGORY") private val category: ISearchCategoryEntity?
) : RxBasePresenter<ISearchNestedView>(), IPaginablePresenter {

  /**
   * Holds only the SEARCH_PLANT request, so reloadPagination can cancel a search still running for
   * an old query before the view reloads.
   */
  var searchDisposable: Disposable? = null

  /**
   * Each loader receives a nullable page number and reports errors through handleError.
   */
  var plantPaginationInfo = PaginationInfo(this::getPlants, this::handleError)
  var homeTagPaginationInfo = PaginationInfo(this::getHomeTag, this::handleError)
  var categoriesPaginationInfo = PaginationInfo(this::getCategories, this::handleError)
  var genusPaginationInfo = PaginationInfo(this::getGenus, this::handleError)

  // Reloads only when the trimmed, lower-cased query actually changes
  var searchQuery: String? by Delegates.observable("") { _, oldValue, newValue ->
    val oldQuery = oldValue?.trim()?.toLowerCase()
    // Example: " Rose" to "rose " gives "rose" both times, so nothing reloads; null to "" compares
    // null with "" and does reload.
    val newQuery = newValue?.trim()?.toLowerCase()

    if (oldQuery != newQuery) reloadPagination()
  }

  init {
    // Subscribing at construction means bus events reach the view state even before any page is
    // requested.
    subscribeToRxBus()
  }

  fun reloadPagination() {
    // Without this, results for the previous query could still arrive after the view has started
    // reloading.
    searchDisposable?.dispose()

    viewState.reloadPagination()
  }

  private fun getPlants(page: Int?) {
    // Any other screen type falls to the empty branch, so plantPaginationInfo then loads nothing.
    when (screenType) {
      POPULAR_PLANT -> feedInteractor.getPopularPlants(page)
        .subscribeOn(Schedulers.io())
        .map { plants -> plants.toMutableList<ISearchEntity>() }
        .observeOn(AndroidSchedulers.mainThread())
        .compose(applyPaginationProgress(plantPaginationInfo))
        .subscribe({ viewState.onItemsLoad(it) }, this::handleError)
        .let { addDisposable(it) }

      // Goes through start(...) rather than an explicit subscribeOn; the !! throws
      // NullPointerException when category or its categoryId is null, so this screen type needs a
      // category with an id.
      YOUR_HOME_PLANT -> start(feedInteractor.getPlantsByHomeCategory(category?.categoryId!!, page))
        .map { plants -> plants.toMutableList<ISearchEntity>() }
        .observeOn(AndroidSchedulers.mainThread())
        .compose(applyPaginationProgress(plantPaginationInfo))
        .subscribe({ viewState.onItemsLoad(it) }, this::handleError)
        .let { addDisposable(it) }

      GENUS_PLANT -> feedInteractor.getPlantsByGenus(category?.categoryId!!, page)
        .subscribeOn(Schedulers.io())
        .map { plants -> plants.toMutableList<ISearchEntity>() }
        .observeOn(AndroidSchedulers.mainThread())
        .compose(applyPaginationProgress(plantPaginationInfo))
        .subscribe({ viewState.onItemsLoad(it) }, this::handleError)
        .let { addDisposable(it) }

      // The raw searchQuery is passed, untrimmed and possibly null; trimming applies only to the
      // change check above.
      SEARCH_PLANT -> feedInteractor.getPlantsBySearchQuery(searchQuery, page)
        .subscribeOn(Schedulers.io())
        .map { plants -> plants.toMutableList<ISearchEntity>() }
        .observeOn(AndroidSchedulers.mainThread())
        .compose(applyPaginationProgress(plantPaginationInfo))
        .subscribe({ viewState.onItemsLoad(it) }, this::handleError)
        .let {
          // Stored as well as added to the shared disposables, because reloadPagination has to
          // dispose this request on its own.
          searchDisposable = it
          searchDisposable?.let { disposable -> addDisposable(disposable) }
        }

      else -> {
      }
    }
  }

  private fun getHomeTag(page: Int?) {
    // Same pipeline as the plant loaders but tracked by homeTagPaginationInfo, so its progress is
    // separate from plant paging.
    feedInteractor.getPlantsForHome(page)
      .subscribeOn(Schedulers.io())
      .map { homes -> homes.toMutableList<ISearchEntity>() }
      .observeOn(AndroidSchedulers.mainThread())
      .compose(applyPaginationProgress(homeTagPaginationInfo))
      .subscribe({ viewState.onItemsLoad(it) }, this::handleError)
      .let { addDisposable(it) }
  }

  private fun getCategories(page: Int?) {
    feedInteractor.getCategories(page)
      .subscribeOn(Schedulers.io())
      .map { categories -> categories.toMutableList<ISearchEntity>() }
      .observeOn(AndroidSchedulers.mainThread())
      .compose(applyPaginationProgress(categoriesPaginationInfo))
      .subscribe({ viewState.onItemsLoad(it) }, this::handleError)
      .let { addDisposable(it) }
  }

  private fun getGenus(page: Int?) {
    // Takes page first and category id second, the reverse of getPlantsByGenus; like that call it
    // throws when category or categoryId is null.
    feedInteractor.getGenusByCategoryId(page, category?.categoryId!!)
      .subscribeOn(Schedulers.io())
      .map { genus -> genus.toMutableList<ISearchEntity>() }
      .observeOn(AndroidSchedulers.mainThread())
      .compose(applyPaginationProgress(genusPaginationInfo))
      .subscribe({ viewState.onItemsLoad(it) }, this::handleError)
      .let { addDisposable(it) }
  }

  private fun subscribeToRxBus() {
    // The three user-plant events are always forwarded; a region change reloads only the popular
    // list, whose contents presumably depend on region; any other event is ignored.
    RxBus.events.subscribe {
      when (it) {
        is UserPlantAdded -> viewState.onUserPlantAdded(it.userPlant)
        is UserPlantDeleted -> viewState.onUserPlantDeleted(it.userPlant)
        is UserPlantsLoaded -> viewState.onUserPlantLoaded(it.userPlants)
        is UserMainRegionChanged -> if (screenType == POPULAR_PLANT) viewState.reloadPagination()
      }
    }.let { addDisposable(it) }
  }
}

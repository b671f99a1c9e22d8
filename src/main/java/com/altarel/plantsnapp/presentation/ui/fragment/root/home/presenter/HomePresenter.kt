/*
 * Presenter for the home screen: it starts a leaderboard load when it is created and drives five
 * paged feeds. Each feed is driven by a PaginationInfo that calls back into one private loader
 * with a nullable page, and the loader's results reach viewState on the Android main thread. A
 * subscription to RxBus refreshes the care feed or tells the view to reload when plants, care
 * info, region, retailer or premium status change. Every subscription is passed to addDisposable.
 * Analytics calls go straight through to IAnalyticsManager.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.entity.HomeLeaderBoard
import com.altarel.plantsnapp.data.entity.HomeWebTile
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.domain.interactors.ICareInteractor
import com.altarel.plantsnapp.domain.interactors.IFeedInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.IHomeView
import com.altarel.plantsnapp.presentation.util.bus.CareInfoUpdated
import com.altarel.plantsnapp.presentation.util.bus.PremiumBought
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.UserDefaultRetailerChanged
import com.altarel.plantsnapp.presentation.util.bus.UserMainRegionChanged
import com.altarel.plantsnapp.presentation.util.bus.UserPlantAdded
import com.altarel.plantsnapp.presentation.util.bus.UserPlantDeleted
import com.altarel.plantsnapp.presentation.util.pagination.IPaginablePresenter
import com.altarel.plantsnapp.presentation.util.pagination.PaginationInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@InjectViewState
class HomePresenter @Inject constructor(private val feedInteractor: IFeedInteractor,
                                        private val careInteractor: ICareInteractor,
                                        private val analyticsManager: IAnalyticsManager
) : RxBasePresenter<IHomeView>(), IPaginablePresenter {

    /**
     * These five properties have no initializer, so init must assign each of them; every one pairs
     * a loader below with handleError.
     */
    var popularPlantPaginationInfo: PaginationInfo
    var careCalendarFeedPaginationInfo: PaginationInfo
    var webTilePaginationInfo: PaginationInfo
    var categoriesPaginationInfo: PaginationInfo
    var productsPaginationInfo: PaginationInfo

    /**
     * The PaginationInfo objects are assigned first, then the leaderboard load and the bus
     * subscription start as soon as the presenter is built.
     */
    init {
        popularPlantPaginationInfo = PaginationInfo(this::getPopularPlants, this::handleError)
        careCalendarFeedPaginationInfo = PaginationInfo(this::getCaresInfo, this::handleError)
        webTilePaginationInfo = PaginationInfo(this::getWebTiles, this::handleError)
        categoriesPaginationInfo = PaginationInfo(this::getCategories, this::handleError)
        productsPaginationInfo = PaginationInfo(this::getSuggestedProducts, this::handleError)
        getLeaderBoard()
        subscribeToRxBus()
    }

    fun getLeaderBoard() {
        // The leaderboard is fetched once and not paged. Errors go to handleError, like every
        // other stream here.
        val disposable = start(feedInteractor.getLeaderBoard())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewState::onLeaderBoardLoad, this::handleError)
        addDisposable(disposable)
    }

    /**
     * The page is passed to the interactor unchanged. applyPaginationProgress is composed after
     * observeOn, so it runs downstream on the main thread.
     */
    private fun getPopularPlants(page: Int?) {
        val disposable = feedInteractor.getPopularPlants(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyPaginationProgress(popularPlantPaginationInfo))
                .subscribe(viewState::onPopularPlantsLoad, this::handleError)
        addDisposable(disposable)
    }

    /**
     * The page argument is ignored, and the whole current-month calendar is fetched in one
     * request.
     */
    private fun getCaresInfo(page: Int?) {
        val disposable = careInteractor.getCareCalendarForCurrentMonth(isOnlyForCurrentMonths = true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess{ careCalendarFeedPaginationInfo.apply {
                    this.page = null
                    this.allPortionsLoaded = true
                    } }
                .compose(applyPaginationProgress(careCalendarFeedPaginationInfo))
                .subscribe(
                        { caresInfo ->
                            viewState.onCaresInfoLoad(caresInfo.filter { it.careStatus?.isComplete != true }.toMutableList())
                        },
                        this::handleError
                )
        addDisposable(disposable)
    }

    /**
     * Unlike the other loaders, this one is public and wraps its source with start instead of
     * calling subscribeOn directly.
     */
    fun getWebTiles(page: Int?) {
        val disposable = start(feedInteractor.getWebTiles(page))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyPaginationProgress(webTilePaginationInfo))
                .subscribe(viewState::onWebTileLoad, this::handleError)
        addDisposable(disposable)
    }

    /**
     * Only the view is told to reload; none of the PaginationInfo objects is reset here.
     */
    fun reloadPagination() {
        viewState.reloadPagination()
    }

    fun viewLeaderBoard(leaderBoard: HomeLeaderBoard) {
        analyticsManager.viewLeaderBoard(leaderBoard)
    }

    fun viewWebTiles(webTile: HomeWebTile) {
        analyticsManager.viewWebTiles(webTile)
    }

    /**
     * A null product sends no event.
     */
    fun sendProductImpressionEvent(product: Product?) {
        product?.let {
            analyticsManager.sendProductImpressionEvent(it)
        }
    }

    /**
     * Unlike getCaresInfo, this load doesn't touch careCalendarFeedPaginationInfo or pagination
     * progress. newUserPlant, which is null by default, is passed on to the interactor, and the
     * same incomplete-only filter is applied.
     */
    private fun getCaresInfoForMyPlant(newUserPlant: UserPlant? = null) {
        careInteractor.getCareCalendarForCurrentMonth(newUserPlant, isOnlyForCurrentMonths = true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { caresInfo ->
                            viewState.onCaresInfoLoad(caresInfo.filter { it.careStatus?.isComplete != true }.toMutableList())
                        },
                        this::handleError
                )
                .also { addDisposable(it) }
    }

    /**
     * Categories come from getPlantsForHome and reach the view through onHomeTagLoad.
     */
    private fun getCategories(page: Int?) {
        val disposable = feedInteractor.getPlantsForHome(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyPaginationProgress(categoriesPaginationInfo))
                .subscribe(viewState::onHomeTagLoad, this::handleError)
        addDisposable(disposable)
    }

    private fun getSuggestedProducts(page: Int?) {
        val disposable = feedInteractor.getSuggestedProducts(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyPaginationProgress(productsPaginationInfo))
                .subscribe(viewState::onProductsLoad, this::handleError)
        addDisposable(disposable)
    }

    /**
     * No scheduler is set, so each handler runs on whichever thread the bus emits from. The
     * subscription lasts as long as the disposables held by addDisposable.
     */
    private fun subscribeToRxBus() {
        val disposable = RxBus.events
                .subscribe {
                    when (it) {
                        // only plants on the care calendar affect the home care feed
                        is UserPlantAdded -> {
                            // A null status compares unequal to "carecal", so that plant is
                            // skipped.
                            if (it.userPlant.status.equals("carecal")) {
                                getCaresInfoForMyPlant(it.userPlant)
                            }
                        }
                        is UserPlantDeleted -> {
                            if (it.userPlant.status.equals("carecal")){
                                // The view removes the plant itself; no calendar reload is made.
                                viewState.onUserPlantDeleted(it.userPlant)
                            }
                        }
                        is CareInfoUpdated -> {
                            viewState.onCareInfoUpdated(it.careInfo)
                        }
                        is UserMainRegionChanged -> {
                            viewState.apply {
                                // The care adapter is cleared before the calendar is fetched again
                                // with no new plant. Products and popular plants are then reloaded
                                // for the new region.
                                clearCareAdapter()
                                getCaresInfoForMyPlant()
                                reloadProducts()
                                reloadPopularPlants()
                            }
                        }
                        is UserDefaultRetailerChanged -> viewState.reloadProducts()
                        is PremiumBought -> viewState.onPremiumBought()
                    }
                }
        addDisposable(disposable)
    }
}

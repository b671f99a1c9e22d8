/*
 * Loads local-area retailers for the injected product page by page and passes each result to the
 * view state. PaginationInfo receives fetchRetailers and handleError as callbacks. fetchRetailers
 * calls the interactor, moves to the main thread, applies pagination progress and delivers
 * results, and a failure opens the no-retailers dialog. From construction the presenter also
 * listens on RxBus, where location events update currentLocation and retry events reset pagination
 * through the view.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.local.presenter

import android.location.Location

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.domain.interactors.IProductsInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.local.ILocalRetailersView
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.NoRetailersDialogScreen
import com.altarel.plantsnapp.presentation.util.bus.LocationChanged
import com.altarel.plantsnapp.presentation.util.bus.RetailersRetryClicked
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.RxBusEvent
import com.altarel.plantsnapp.presentation.util.pagination.IPaginablePresenter
import com.altarel.plantsnapp.presentation.util.pagination.PaginationInfo

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject
import javax.inject.Named

@InjectViewState
class LocalRetailersPresenter @Inject
constructor(private val productsInteractor: IProductsInteractor,
            @param:Named("product") private val product: Product,
            private val router: Router) : RxBasePresenter<ILocalRetailersView>(), IPaginablePresenter {

    var retailersPaginationInfo: PaginationInfo = PaginationInfo(::fetchRetailers, ::handleError)
    // The string is the provider name; latitude and longitude stay 0.0 until the first
    // LocationChanged event, which mutates this same object instead of replacing it.
    var currentLocation: Location = Location("current locations")

    init {
        // Subscribes during construction, before any view attaches, and registers the subscription
        // through addDisposable as the fetches do.
        subscribeToRxBus()
    }

    fun resetPagination() = viewState.onResetPagination()

    private fun fetchRetailers(page: Int?) =
            addDisposable(start(productsInteractor.getProductLocalAreaRetailers(product, page))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(applyPaginationProgress(retailersPaginationInfo))
                    .subscribe(viewState::onRetailersLoaded,
                            { router.navigateTo(NoRetailersDialogScreen()) }))

    private fun subscribeToRxBus() {
        addDisposable(RxBus.events.subscribe { rxBusEvent: RxBusEvent ->
            when {
                rxBusEvent is LocationChanged -> currentLocation.apply {
                    latitude = rxBusEvent.location.latitude
                    longitude = rxBusEvent.location.longitude
                }
                // A retry does not fetch here; it only calls onResetPagination on the view state,
                // and other event types are ignored.
                rxBusEvent is RetailersRetryClicked -> resetPagination()
            }
        })
    }
}

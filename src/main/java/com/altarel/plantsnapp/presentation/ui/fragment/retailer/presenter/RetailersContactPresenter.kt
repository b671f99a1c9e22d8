/*
 * Shows one retailer on the contact screen. If a retailer was injected, it goes to the view state
 * at once. Then the interactor fetches the retailer for retailerId and delivers it through the
 * same onRetailerLoaded call. The map reference lives in the presenter and is cleared when the
 * view is destroyed.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailer.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.retailer.IRetailersContactView
import com.google.android.gms.maps.GoogleMap
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named

@InjectViewState
class RetailersContactPresenter @Inject constructor(
    private val retailersInteractor: IRetailersInteractor,
    @Named("retailerId") private val retailerId: String,
    @Named("retailer") private val retailer: Retailer?
) : RxBasePresenter<IRetailersContactView>() {

    /**
     * Held by the presenter rather than the view, and cleared when the view is destroyed.
     */
    var googleMap: GoogleMap? = null

    override fun destroyView(view: IRetailersContactView) {
        super.destroyView(view)
        googleMap = null
    }

    /**
     * This runs during construction, so a non-null injected retailer reaches the view state before
     * any fetch starts; the view can therefore get onRetailerLoaded twice, first with the injected
     * object and then with the fetched one.
     */
    init {
        retailer?.let {
            viewState.onRetailerLoaded(it)
        }

        updateRetailer()
    }

    fun updateRetailer() {
        // Public, so it can be called again to reload; results are switched to the Android main
        // thread before they reach the view state, failures go to handleError, and the returned
        // Disposable is passed to addDisposable.
        start(retailersInteractor.getRetailer(retailerId))
            .compose(applyProgress())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.onRetailerLoaded(it)
            }, this::handleError)
            .let { addDisposable(it) }
    }

}

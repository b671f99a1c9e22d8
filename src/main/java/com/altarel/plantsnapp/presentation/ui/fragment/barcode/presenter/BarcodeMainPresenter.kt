/*
 * Presenter for the barcode screen. It loads partners when constructed and looks up scanned codes
 * through IRetailersInteractor. Results go to the view state, and found plants are routed to
 * PlantDetailScreen. Each subscription is passed to addDisposable.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.IBarcodeMainView
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.PlantDetailScreen
import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

@InjectViewState
class BarcodeMainPresenter @Inject constructor(
        val router: Router,
        private val retailersInteractor: IRetailersInteractor
) : RxBasePresenter<IBarcodeMainView>() {


    /**
     * Runs during injection, before any view attaches, so partner results reach the view through
     * the view state's queue.
     */
    init {
        getPartners()
    }

    private fun getPartners() {
        // observeOn comes before compose and subscribe, so onPartnersLoad and handleError run on
        // the Android main thread.
        addDisposable(start(retailersInteractor.getPartners())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyProgress({ viewState.changeLoadingPartnersStatus(true) }, { viewState.changeLoadingPartnersStatus(false) }))
                .subscribe(viewState::onPartnersLoad, ::handleError))
    }

    /**
     * Has three outcomes: a found barcode navigates, an error goes to handleError, and an empty
     * completion reports that the barcode was not found.
     */
    fun checkBarcode(code: String) {
        addDisposable(start(retailersInteractor.getBarcode(code, true))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyMaybeProgress())
                .subscribe({
                    // it.plant supplies both the objectId and the plant itself, and the whole
                    // barcode result is passed to the screen as well.
                    router.navigateTo(PlantDetailScreen(it.plant!!.objectId, it.plant, it))
                }, ::handleError, {
                    // completes empty when no barcode is found
                    viewState.onBarCodeNotExist()
                }))
    }
}

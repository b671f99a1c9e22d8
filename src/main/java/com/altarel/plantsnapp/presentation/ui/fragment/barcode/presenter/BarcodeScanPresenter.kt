/*
 * Looks up a scanned barcode through the retailers interactor and routes the outcome. A found
 * barcode opens the plant detail screen, an error goes to the shared error handler, and a result
 * with no barcode tells the view the code does not exist. Each lookup subscription is handed to
 * the base presenter for disposal.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.barcode.IBarcodeScanView
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.PlantDetailScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

@InjectViewState
class BarcodeScanPresenter @Inject constructor(
    val router: Router,
    private val retailersInteractor: IRetailersInteractor
) : RxBasePresenter<IBarcodeScanView>() {


    fun checkBarcode(code: String) {
        // Results are moved to the main thread before the progress transformer and the navigation
        // run.
        val checkBarcodeDisposable = start(retailersInteractor.getBarcode(code, false))
            .observeOn(AndroidSchedulers.mainThread())
            .compose(applyMaybeProgress())
            .subscribe(
                { barcode ->
                    router.navigateTo(
                        PlantDetailScreen(
                            barcode.plant!!.objectId,
                            barcode.plant,
                            barcode
                        )
                    )

                },
                this::handleError,
                {
                    // Runs only when the lookup completes without emitting a barcode.
                    viewState.onBarCodeNotExist()
                }
            )

        addDisposable(checkBarcodeDisposable)
    }
}

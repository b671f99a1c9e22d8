/*
 * Presenter of the barcode activity. When created, it makes the barcode main screen the navigation
 * root and subscribes to the app's event bus. It closes the activity when a FinishBarcodeActivity
 * event arrives.
 */
package com.altarel.plantsnapp.presentation.ui.activity.barcode.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.barcode.IBarcodeView
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.barcode.BarcodeMainScreen
import com.altarel.plantsnapp.presentation.util.bus.FinishBarcodeActivity
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import javax.inject.Inject

/**
 * Presenter of the barcode activity: opens the partners / promo-code screen first and closes the
 * activity when a scanned plant has been handled elsewhere (FinishBarcodeActivity on the bus).
 */
@InjectViewState
class BarcodePresenter @Inject constructor(
        val router: Router
) : RxBasePresenter<IBarcodeView>() {

    /**
     * Runs once per presenter, so a recreated activity keeps the screens it already shows; the
     * bus subscription lives as long as the presenter.
     */
    init {
        router.newRootScreen(BarcodeMainScreen())

        // Every bus event reaches this lambda, and all events other than FinishBarcodeActivity are
        // ignored. Handing the subscription to addDisposable leaves its disposal to the base
        // presenter.
        addDisposable(RxBus.events.subscribe {
            if (it is FinishBarcodeActivity) {
                // Goes through viewState, so the finish request still reaches the view when no
                // view is attached at the moment the event arrives.
                viewState.finishActivity()
            }
        })
    }
}

/*
 * Presenter for the plans dialog. It reports the popup opening to analytics at construction and
 * then relays premium purchases from the event bus to its view.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.util.bus.PremiumBought
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.RxBusEvent

import javax.inject.Inject

@InjectViewState
class PlansPresenter

@Inject constructor(analyticsManager: IAnalyticsManager) : RxBasePresenter<IPlansView>() {

    // Runs once per presenter instance, so the analytics event counts presenter creations.
    init {
        analyticsManager.trackPremiumInfoPopupOpened()
        subscribeToRxBus()
    }

    private fun subscribeToRxBus() {
        // Only PremiumBought triggers subscriptionPurchased. Any other event type matches no
        // branch and is ignored.
        val disposable = RxBus.events.subscribe( { rxBusEvent: RxBusEvent ->
            when (rxBusEvent) {
                is PremiumBought -> viewState.subscriptionPurchased()
            }
        })

        addDisposable(disposable)
    }
}

/*
 * Presenter for the premium screen; beyond what RxBasePresenter supplies, it only reports a
 * premium-opened event through the injected analytics manager each time an instance is
 * constructed.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.premium.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.premium.IPremiumView
import javax.inject.Inject

@InjectViewState
class PremiumPresenter @Inject constructor(analyticsManager: IAnalyticsManager) : RxBasePresenter<IPremiumView>() {

    init {
        analyticsManager.trackPremiumOpened()
    }
}

/*
 * Declares the settings screen's view callbacks for premium changes, logout and promo-code
 * visibility; only the promo-code callback is annotated to keep just its latest call.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.settings

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.presentation.presenter.IView

interface ISettingsView : IView {

    fun onPremiumCanceled()

    fun onPremiumBought()

    fun onLogout()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onHidePromoCodeStatusChanged(isHidePromoCode: Boolean)
}

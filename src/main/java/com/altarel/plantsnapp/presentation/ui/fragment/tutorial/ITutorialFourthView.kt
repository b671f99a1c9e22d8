/*
 * Declares the single view callback that shows or hides the promo-code controls;
 * AddToEndSingleStrategy keeps only its latest call for replay.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.tutorial

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.presentation.presenter.IView

interface ITutorialFourthView : IView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onHidePromoCodeStatusChanged(isHidePromoCode: Boolean)
}

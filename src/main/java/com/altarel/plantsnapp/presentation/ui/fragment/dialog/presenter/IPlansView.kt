/*
 * Declares the plans dialog's view contract, with a subscriptionPurchased callback that is queued
 * and replayed once per call.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.presentation.presenter.IView

interface IPlansView : IView {
    @StateStrategyType(AddToEndStrategy::class)
    fun subscriptionPurchased()
}

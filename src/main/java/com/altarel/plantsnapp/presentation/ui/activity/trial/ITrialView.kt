package com.altarel.plantsnapp.presentation.ui.activity.trial

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.presentation.presenter.IView

/**
 * Free-trial offer screen. Both commands are one-shot, so a view that attaches later never starts
 * a purchase or closes itself again.
 */
interface ITrialView : IView {

    /**
     * Starts the store purchase of the trial subscription with this product id.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun activateTrial(purchaseId: String)

    /**
     * The purchased subscription is saved to the profile.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onSubscriptionPurchased()
}

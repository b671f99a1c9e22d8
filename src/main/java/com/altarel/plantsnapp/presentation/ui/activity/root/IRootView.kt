/*
 * Declares the root screen's own view calls and, through StateStrategyType, how the view state
 * queues each: navigateToTabScreen and subscribePlan run once, while subscription status and the
 * message badge keep only their latest value for views that attach later.
 */
package com.altarel.plantsnapp.presentation.ui.activity.root

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.presentation.presenter.IView
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen

interface IRootView : IView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToTabScreen(screen: Screen)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onSubscriptionChecked(subscription: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun subscribePlan(productId: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMessageBadge(hasNewMessages: Boolean)
}

/*
 * Declares the premium screen view as the base IView with no methods of its own, setting
 * one-execution as the default strategy for commands declared here.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.premium

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.presentation.presenter.IView

@StateStrategyType(OneExecutionStateStrategy::class)
interface IPremiumView : IView

/*
 * Account screen contract. On top of IView it adds the two outcomes of a social sign-in: a region
 * set-up step for a new account, or a finished authorization for a known one.
 */
package com.altarel.plantsnapp.presentation.ui.activity.account

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.presentation.presenter.IView

/**
 * The results of a social sign-in. Both lead to another screen, so each is delivered once and is
 * not replayed to a view that attaches later.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface IAccountView : IView {

    /**
     * A new social account still needs a region and a zip code.
     */
    fun setUpRegion(isSocialUser: Boolean)

    /**
     * Called when sign-in found an existing account.
     */
    fun onAuthorized()
}

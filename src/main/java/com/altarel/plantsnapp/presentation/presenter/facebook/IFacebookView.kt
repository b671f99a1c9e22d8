/*
 * View contract for Facebook login: extends IView with one callback that receives the access
 * token, kept under AddToEndSingleStrategy so only the latest call is stored.
 */
package com.altarel.plantsnapp.presentation.presenter.facebook

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.presentation.presenter.IView
import com.facebook.AccessToken

interface IFacebookView : IView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun onFacebookSignIn(accessToken: AccessToken)
}

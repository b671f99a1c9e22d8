/*
 * Tells the MVP library which view state to use for PremiumPresenter; every call returns a fresh
 * IPremiumView$$State.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.premium.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.premium.`IPremiumView$$State`

open class `PremiumPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `IPremiumView$$State`()
}

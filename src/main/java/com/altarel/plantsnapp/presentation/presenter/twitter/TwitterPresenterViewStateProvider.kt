/*
 * Supplies a fresh ITwitterView$$State on each getViewState call, so every caller gets its own
 * command queue for the Twitter view.
 */
package com.altarel.plantsnapp.presentation.presenter.twitter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Поставщик состояния для пресентера авторизации через Twitter
 */
open class `TwitterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ITwitterView$$State`()
    }
}

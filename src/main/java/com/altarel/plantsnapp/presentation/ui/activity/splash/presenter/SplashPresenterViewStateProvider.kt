/*
 * Supplies Moxy with the view state for SplashPresenter. Each getViewState call builds a new
 * ISplashView$$State, which records the commands sent to ISplashView for attached views.
 */
package com.altarel.plantsnapp.presentation.ui.activity.splash.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.splash.`ISplashView$$State`

open class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {

  /**
   * Override this method to return custom [com.arellomobile.mvp.viewstate.MvpViewState]
   * for injected [com.arellomobile.mvp.MvpPresenter]
   */
  override fun getViewState(): MvpViewState<out MvpView> = `ISplashView$$State`()
}

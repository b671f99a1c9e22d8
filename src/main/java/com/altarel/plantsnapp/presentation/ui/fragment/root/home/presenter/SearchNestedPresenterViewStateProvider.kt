/*
 * Supplies a fresh view state object for SearchNestedPresenter when asked.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.`ISearchNestedView$$State`

open class `SearchNestedPresenter$$ViewStateProvider` : ViewStateProvider() {

  /**
   * Each call builds a new `ISearchNestedView$$State` instance.
   */
  override fun getViewState(): MvpViewState<out MvpView> {
    return `ISearchNestedView$$State`()
  }
}

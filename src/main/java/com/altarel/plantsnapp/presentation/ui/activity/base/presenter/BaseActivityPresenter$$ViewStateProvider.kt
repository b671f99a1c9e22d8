/*
 * Hands Moxy a new IBaseView$$State on every request, so the view commands of
 * BaseActivityPresenter are buffered there and replayed to each view that attaches.
 */
package com.altarel.plantsnapp.presentation.ui.activity.base.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.base.`IBaseView$$State`

/**
 * Gives Moxy the view state that buffers calls for IBaseView.
 */
class `BaseActivityPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `IBaseView$$State`()
}

/*
 * Supplies the presenter's view state. Each getViewState call returns a new IMediaView$$State, so
 * each caller gets a separate command queue.
 */
package com.altarel.plantsnapp.presentation.presenter.media

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MediaPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `IMediaView$$State`()
    }
}

/*
 * Supplies MessagesPresenter's view state, building a new IMessagesView$$State on every
 * getViewState call.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.root.`IMessagesView$$State`

class `MessagesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IMessagesView$$State`()
    }
}

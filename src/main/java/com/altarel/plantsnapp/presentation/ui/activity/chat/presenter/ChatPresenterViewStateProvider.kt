/*
 * Gives the ChatPresenter a fresh IChatView$$State instance as its view state on each request.
 */
package com.altarel.plantsnapp.presentation.ui.activity.chat.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.activity.chat.`IChatView$$State`

class `ChatPresenter$$ViewStateProvider` : ViewStateProvider(){

    override fun getViewState(): MvpViewState<out MvpView> {
        return `IChatView$$State`()
    }

}

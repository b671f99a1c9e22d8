/*
 * Supplies the view state for AddCreditPresenter: each getViewState call returns a new
 * IAddCreditsView$$State that queues and replays view commands.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `AddCreditPresenter$$ViewStateProvider` : ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IAddCreditsView$$State`()
    }

}

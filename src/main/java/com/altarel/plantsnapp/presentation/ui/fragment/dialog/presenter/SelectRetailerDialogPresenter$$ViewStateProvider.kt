/*
 * Supplies the view state for SelectRetailerDialogPresenter, building a new
 * ISelectRetailerDialogView$$State on every getViewState call.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SelectRetailerDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ISelectRetailerDialogView$$State`()
}

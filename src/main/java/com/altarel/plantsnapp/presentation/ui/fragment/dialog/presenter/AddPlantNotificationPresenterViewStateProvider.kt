/*
 * Supplies the view state for AddPlantNotificationPresenter, creating a new
 * IAddPlantNotificationView$$State on each getViewState call.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `AddPlantNotificationPresenter$$ViewStateProvider` : ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IAddPlantNotificationView$$State`()
    }

}

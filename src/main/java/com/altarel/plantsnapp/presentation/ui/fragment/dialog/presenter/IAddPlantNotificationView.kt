/*
 * Declares the view contract for the add-plant-notification dialog, whose one removal callback is
 * queued and replayed on every call.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.presentation.presenter.IView

interface IAddPlantNotificationView : IView {
    @StateStrategyType(AddToEndStrategy::class)
    fun onPlantRemoved()
}

/*
 * Child graph whose single entry point returns the add-plant-notification dialog presenter,
 * resolved against AddPlantNotificationModule and the parent component's bindings.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.plant

import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddPlantNotificationPresenter
import dagger.Subcomponent

@Subcomponent(modules = [AddPlantNotificationModule::class])
interface AddPlantNotificationSubcomponent {

    fun provideAddPlantNotificationPresenter(): AddPlantNotificationPresenter
}

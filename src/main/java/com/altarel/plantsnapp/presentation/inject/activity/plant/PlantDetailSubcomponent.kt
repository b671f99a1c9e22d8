/*
 * Exposes PlantDetailPresenter, resolved from PlantDetailModule's named plant arguments and its
 * three included interactor modules.
 */
package com.altarel.plantsnapp.presentation.inject.activity.plant

import com.altarel.plantsnapp.presentation.ui.activity.plant.presenter.PlantDetailPresenter
import dagger.Subcomponent

@Subcomponent(modules = [(PlantDetailModule::class)])
interface PlantDetailSubcomponent {
    fun providePlantDetailPresenter(): PlantDetailPresenter
}

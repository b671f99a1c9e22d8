/*
 * Supplies the add-plant-notification subcomponent with the plants interactor bindings and
 * declares none of its own.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.plant

import com.altarel.plantsnapp.presentation.inject.module.interactors.PlantsInteractorModule
import dagger.Module

@Module(includes = [PlantsInteractorModule::class])
class AddPlantNotificationModule

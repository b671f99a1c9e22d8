/*
 * Supplies an optional Screen to the root graph under the name screen, together with the plants
 * and profile interactor bindings.
 */
package com.altarel.plantsnapp.presentation.inject.activity.root

import com.altarel.plantsnapp.presentation.inject.module.interactors.PlantsInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module(includes = [(PlantsInteractorModule::class), (ProfileInteractorModule::class)])
class RootModule(val screen: Screen?) {

    @Provides
    @Named("screen")
    fun provideScreen(): Screen? { return screen }

}

/*
 * Exposes the plants interactor bindings to the main search subcomponent through one included
 * module.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.inject.module.interactors.PlantsInteractorModule
import dagger.Module

@Module(
    includes = [
        PlantsInteractorModule::class
    ]
)
class SearchMainModule

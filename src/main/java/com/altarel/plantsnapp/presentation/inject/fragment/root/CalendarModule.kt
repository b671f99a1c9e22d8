/*
 * Exposes the care interactor bindings to the calendar subcomponent through a single included
 * module.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.inject.module.interactors.CareInteractorModule
import dagger.Module

@Module(
    includes = [
        CareInteractorModule::class
    ]
)
class CalendarModule

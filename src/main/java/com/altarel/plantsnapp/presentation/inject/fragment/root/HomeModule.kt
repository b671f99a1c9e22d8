/*
 * Bundles the feed and care interactor modules so the home subcomponent receives both sets of
 * bindings through one module.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.inject.module.interactors.CareInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.FeedInteractorModule
import dagger.Module

@Module(
    includes = [
        FeedInteractorModule::class,
        CareInteractorModule::class
    ]
)
class HomeModule

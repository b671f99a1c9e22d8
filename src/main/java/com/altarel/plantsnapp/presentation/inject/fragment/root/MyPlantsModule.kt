/*
 * Bundles the plants, profile and chat interactor modules for the my-plants subcomponent; dropping
 * one leaves any dependency on it unresolved unless the parent supplies it, which Dagger reports
 * at compile time.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.inject.module.interactors.ChatInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.PlantsInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule
import dagger.Module

@Module(
    includes = [
        PlantsInteractorModule::class,
        ProfileInteractorModule::class,
        ChatInteractorModule::class
    ]
)
class MyPlantsModule

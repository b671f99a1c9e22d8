/*
 * Combines the retailers and profile interactor modules, giving the retailers subcomponent both
 * sets of bindings through a single module reference.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.retailer

import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.RetailersInteractorModule
import dagger.Module

@Module(
    includes = [
        RetailersInteractorModule::class,
        ProfileInteractorModule::class
    ]
)
class RetailersModule

/*
 * Supplies the select-retailer subcomponent with the retailers interactor bindings and declares
 * none of its own.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.plant

import com.altarel.plantsnapp.presentation.inject.module.interactors.RetailersInteractorModule
import dagger.Module

@Module(includes = [RetailersInteractorModule::class])
class SelectRetailerModule

/*
 * Supplies the barcode scan subcomponent with the retailers interactor bindings and declares none
 * of its own.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.barcode

import com.altarel.plantsnapp.presentation.inject.module.interactors.RetailersInteractorModule
import dagger.Module

@Module(includes = [RetailersInteractorModule::class])
class BarcodeScanModule

/*
 * Supplies the add-credit subcomponent with the config interactor bindings and declares none of
 * its own.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.premium

import com.altarel.plantsnapp.presentation.inject.module.interactors.ConfigInteractorModule
import dagger.Module

@Module(includes = [ConfigInteractorModule::class])
class AddCreditModule

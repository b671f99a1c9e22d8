/*
 * Supplies the regions subcomponent with the account interactor bindings and declares none of its
 * own.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.account.create

import com.altarel.plantsnapp.presentation.inject.module.interactors.AccountInteractorModule
import dagger.Module

@Module(includes = [AccountInteractorModule::class])
class RegionsModule

/*
 * Declares no bindings of its own and only brings in the account interactor bindings for the
 * account screen.
 */
package com.altarel.plantsnapp.presentation.inject.activity.account

import com.altarel.plantsnapp.presentation.inject.module.interactors.AccountInteractorModule
import dagger.Module

@Module(includes = [(AccountInteractorModule::class)])
class AccountModule

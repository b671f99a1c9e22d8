/*
 * Declares no bindings itself and only includes the account interactor bindings for password
 * reset.
 */
package com.altarel.plantsnapp.presentation.inject.activity.reset

import com.altarel.plantsnapp.presentation.inject.module.interactors.AccountInteractorModule
import dagger.Module

@Module(includes = [(AccountInteractorModule::class)])
class ResetPassModule

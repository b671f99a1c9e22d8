/*
 * Supplies the change-password subcomponent with the profile interactor bindings and declares none
 * of its own.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.password

import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule
import dagger.Module

@Module(includes = [ProfileInteractorModule::class])
class ChangePasswordModule

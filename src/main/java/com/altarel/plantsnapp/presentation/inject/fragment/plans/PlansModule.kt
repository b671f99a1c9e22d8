/*
 * Pulls in the profile interactor bindings for the plans screen and declares none of its own.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.plans

import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule
import dagger.Module

@Module(includes = [ProfileInteractorModule::class])
class PlansModule

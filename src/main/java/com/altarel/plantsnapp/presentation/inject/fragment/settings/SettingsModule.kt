/*
 * Groups the logout, profile and config interactor bindings into one Dagger module, so the
 * settings subcomponent gets all three by listing only this module.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.settings

import com.altarel.plantsnapp.presentation.inject.module.interactors.ConfigInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.LogoutInteractorModule
import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule

import dagger.Module

@Module(includes = [LogoutInteractorModule::class, ProfileInteractorModule::class, ConfigInteractorModule::class])
class SettingsModule

/*
 * Dagger module that adds no bindings of its own and only brings in the bindings of
 * ProfileInteractorModule.
 */
package com.altarel.plantsnapp.presentation.inject.activity.splash

import com.altarel.plantsnapp.presentation.inject.module.interactors.ProfileInteractorModule

import dagger.Module

@Module(
        includes = [
            ProfileInteractorModule::class
        ]
)
class SplashModule {
}

/*
 * Dagger subcomponent that builds a SplashPresenter from SplashModule, the modules it includes,
 * and the bindings of the component that creates it.
 */
package com.altarel.plantsnapp.presentation.inject.activity.splash

import com.altarel.plantsnapp.presentation.ui.activity.splash.presenter.SplashPresenter

import dagger.Subcomponent

@Subcomponent(
        modules = [
            SplashModule::class
        ]
)
interface SplashSubcomponent {

    @Suppress("unused")
    fun provideSplashPresenter(): SplashPresenter
}

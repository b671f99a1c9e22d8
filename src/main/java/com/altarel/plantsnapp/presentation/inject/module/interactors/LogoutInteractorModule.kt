/*
 * Binds ILogoutInteractor to LogoutInteractor without a scope; SettingsModule includes it, so the
 * settings subcomponent can provide a logout interactor.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors

import com.altarel.plantsnapp.domain.interactors.ILogoutInteractor
import com.altarel.plantsnapp.domain.interactors.impl.LogoutInteractor

import dagger.Module
import dagger.Provides

@Module
class LogoutInteractorModule {

    @Provides
    fun provideLogoutInteractor(logoutInteractor: LogoutInteractor): ILogoutInteractor = logoutInteractor
}

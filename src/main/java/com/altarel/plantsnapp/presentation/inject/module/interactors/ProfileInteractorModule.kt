/*
 * Exposes ProfileInteractor as IProfileInteractor without a scope; SettingsModule includes this
 * module, giving the settings subcomponent a profile interactor.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors

import com.altarel.plantsnapp.domain.interactors.IProfileInteractor
import com.altarel.plantsnapp.domain.interactors.impl.ProfileInteractor

import dagger.Module
import dagger.Provides

@Module
class ProfileInteractorModule {

    @Provides
    fun provideProfileInteractor(profileInteractor: ProfileInteractor): IProfileInteractor = profileInteractor
}

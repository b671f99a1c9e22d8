/*
 * Binds IConfigInteractor to ConfigInteractor without a scope; the settings module and the fourth
 * tutorial module both include this module to get it.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors

import com.altarel.plantsnapp.domain.interactors.IConfigInteractor
import com.altarel.plantsnapp.domain.interactors.impl.ConfigInteractor

import dagger.Module
import dagger.Provides

@Module
class ConfigInteractorModule {

    @Provides
    fun provideConfigInteractor(configInteractor: ConfigInteractor): IConfigInteractor = configInteractor
}

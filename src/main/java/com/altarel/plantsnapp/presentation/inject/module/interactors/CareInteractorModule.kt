/*
 * Lets code ask for ICareInteractor and receive a CareInteractor, created anew on every request
 * because the binding has no scope.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors

import com.altarel.plantsnapp.domain.interactors.ICareInteractor
import com.altarel.plantsnapp.domain.interactors.impl.CareInteractor

import dagger.Module
import dagger.Provides

@Module
class CareInteractorModule {

    @Provides
    fun provideCareInteractor(careInteractor: CareInteractor): ICareInteractor = careInteractor
}

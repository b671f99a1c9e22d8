/*
 * Binds IRetailersInteractor to RetailersInteractor without a scope, so every injection point
 * receives its own RetailersInteractor built by Dagger.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors

import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor
import com.altarel.plantsnapp.domain.interactors.impl.RetailersInteractor

import dagger.Module
import dagger.Provides

@Module
class RetailersInteractorModule {

    @Provides
    fun providRetailersInteractor(retailersInteractor: RetailersInteractor): IRetailersInteractor = retailersInteractor
}

/*
 * Maps IPlantsInteractor to PlantsInteractor with no scope, so each place that injects the
 * interface gets a separate PlantsInteractor.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors

import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor
import com.altarel.plantsnapp.domain.interactors.impl.PlantsInteractor

import dagger.Module
import dagger.Provides

@Module
class PlantsInteractorModule {

    @Provides
    fun providePlantsInteractor(plantsInteractor: PlantsInteractor): IPlantsInteractor = plantsInteractor
}

/*
 * Turns a concrete PlantsInteractor into the IPlantsInteractor binding the injection graph hands
 * out. Every get call repeats the same two steps: fetch from the provider, then delegate to
 * PlantsInteractorModule.providePlantsInteractor.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors;

import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.PlantsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlantsInteractorModule_ProvidePlantsInteractorFactory
    implements Factory<IPlantsInteractor> {
  private final PlantsInteractorModule module;

  /**
   * Queried once per get call; caching, if any, lives in this provider rather than in the factory.
   */
  private final Provider<PlantsInteractor> plantsInteractorProvider;

  public PlantsInteractorModule_ProvidePlantsInteractorFactory(
      PlantsInteractorModule module, Provider<PlantsInteractor> plantsInteractorProvider) {
    this.module = module;
    this.plantsInteractorProvider = plantsInteractorProvider;
  }

  @Override
  public IPlantsInteractor get() {
    // A null from the module fails fast here with NullPointerException.
    return Preconditions.checkNotNull(
        module.providePlantsInteractor(plantsInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPlantsInteractor> create(
      PlantsInteractorModule module, Provider<PlantsInteractor> plantsInteractorProvider) {
    return new PlantsInteractorModule_ProvidePlantsInteractorFactory(
        module, plantsInteractorProvider);
  }
}

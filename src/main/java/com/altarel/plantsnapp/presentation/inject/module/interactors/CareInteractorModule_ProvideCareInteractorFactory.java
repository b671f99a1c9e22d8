/*
 * Exposes ICareInteractor to the injection graph by running a concrete CareInteractor through
 * CareInteractorModule. The factory holds the module and a provider; get asks the provider for an
 * instance each time, lets the module return it as the interface, and fails on null.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors;

import com.altarel.plantsnapp.domain.interactors.ICareInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.CareInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CareInteractorModule_ProvideCareInteractorFactory
    implements Factory<ICareInteractor> {
  private final CareInteractorModule module;

  private final Provider<CareInteractor> careInteractorProvider;

  public CareInteractorModule_ProvideCareInteractorFactory(
      CareInteractorModule module, Provider<CareInteractor> careInteractorProvider) {
    this.module = module;
    this.careInteractorProvider = careInteractorProvider;
  }

  @Override
  public ICareInteractor get() {
    return Preconditions.checkNotNull(
        module.provideCareInteractor(careInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as Factory so callers see only the
   * interface-producing side.
   */
  public static Factory<ICareInteractor> create(
      CareInteractorModule module, Provider<CareInteractor> careInteractorProvider) {
    return new CareInteractorModule_ProvideCareInteractorFactory(module, careInteractorProvider);
  }
}

/*
 * Binds IRetailersInteractor in the injection graph by running a RetailersInteractor from a
 * provider through the module's providRetailersInteractor. get performs the provider call, then
 * the module call, then a null check, on every invocation.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors;

import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.RetailersInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetailersInteractorModule_ProvidRetailersInteractorFactory
    implements Factory<IRetailersInteractor> {
  private final RetailersInteractorModule module;

  /**
   * Queried freshly on each get; whether instances repeat is decided by this provider.
   */
  private final Provider<RetailersInteractor> retailersInteractorProvider;

  public RetailersInteractorModule_ProvidRetailersInteractorFactory(
      RetailersInteractorModule module,
      Provider<RetailersInteractor> retailersInteractorProvider) {
    this.module = module;
    this.retailersInteractorProvider = retailersInteractorProvider;
  }

  @Override
  public IRetailersInteractor get() {
    // A null from the module raises NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(
        module.providRetailersInteractor(retailersInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRetailersInteractor> create(
      RetailersInteractorModule module,
      Provider<RetailersInteractor> retailersInteractorProvider) {
    return new RetailersInteractorModule_ProvidRetailersInteractorFactory(
        module, retailersInteractorProvider);
  }
}

/*
 * Produces the config interactor interface for injection by converting a ConfigInteractor obtained
 * from a provider through ConfigInteractorModule. Construction only stores references; no work
 * happens until get, which calls the provider first and the module second, then checks the result
 * for null.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors;

import com.altarel.plantsnapp.domain.interactors.IConfigInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.ConfigInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigInteractorModule_ProvideConfigInteractorFactory
    implements Factory<IConfigInteractor> {
  private final ConfigInteractorModule module;

  private final Provider<ConfigInteractor> configInteractorProvider;

  public ConfigInteractorModule_ProvideConfigInteractorFactory(
      ConfigInteractorModule module, Provider<ConfigInteractor> configInteractorProvider) {
    this.module = module;
    this.configInteractorProvider = configInteractorProvider;
  }

  @Override
  public IConfigInteractor get() {
    // The module's return value is what gets checked, not the provider's; a null from the module
    // throws NullPointerException with this text.
    return Preconditions.checkNotNull(
        module.provideConfigInteractor(configInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IConfigInteractor> create(
      ConfigInteractorModule module, Provider<ConfigInteractor> configInteractorProvider) {
    return new ConfigInteractorModule_ProvideConfigInteractorFactory(
        module, configInteractorProvider);
  }
}

/*
 * Supplies IAnalyticsManager to the Dagger graph: get takes an AnalyticsManager from its provider,
 * passes it to AnalyticsModule.provideAnalyticsManager and returns the result. The static create
 * method pairs a module with that provider in a new factory.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.data.manager.impl.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnalyticsManagerFactory implements Factory<IAnalyticsManager> {
  private final AnalyticsModule module;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AnalyticsModule_ProvideAnalyticsManagerFactory(AnalyticsModule module, Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public IAnalyticsManager get() {
    // A fresh get on the provider runs on every call; whether the same AnalyticsManager comes back
    // depends on that provider's scoping.
    IAnalyticsManager provided = module.provideAnalyticsManager(analyticsManagerProvider.get());
    if (provided != null) {
      return provided;
    } else {
      // A null from the module fails here with a NullPointerException, since the provides method
      // is not marked nullable.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public static Factory<IAnalyticsManager> create(AnalyticsModule module, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new AnalyticsModule_ProvideAnalyticsManagerFactory(module, analyticsManagerProvider);
  }
}

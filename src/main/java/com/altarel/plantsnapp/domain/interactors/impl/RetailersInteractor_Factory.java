/*
 * Supplies RetailersInteractor instances to Dagger from an IParseManager provider and an
 * IAnalyticsManager provider, which stay unresolved until get runs.
 */
package com.altarel.plantsnapp.domain.interactors.impl;

import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.data.manager.IParseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetailersInteractor_Factory implements Factory<RetailersInteractor> {
  private final Provider<IParseManager> parseManagerProvider;
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  public RetailersInteractor_Factory(
      Provider<IParseManager> parseManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.parseManagerProvider = parseManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public RetailersInteractor get() {
    // Constructs a new RetailersInteractor on each call, passing the Parse manager first and
    // analytics second, as its constructor expects.
    return new RetailersInteractor(parseManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor; it only wraps the providers and performs no lookups.
   */
  public static Factory<RetailersInteractor> create(
      Provider<IParseManager> parseManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new RetailersInteractor_Factory(parseManagerProvider, analyticsManagerProvider);
  }
}

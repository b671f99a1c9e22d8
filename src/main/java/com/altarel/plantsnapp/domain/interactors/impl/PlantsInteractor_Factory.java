/*
 * Supplies PlantsInteractor instances to Dagger from an IParseManager provider and an
 * IAnalyticsManager provider, and resolves both only when get is invoked.
 */
package com.altarel.plantsnapp.domain.interactors.impl;

import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.data.manager.IParseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlantsInteractor_Factory implements Factory<PlantsInteractor> {
  private final Provider<IParseManager> parseManagerProvider;
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  public PlantsInteractor_Factory(
      Provider<IParseManager> parseManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.parseManagerProvider = parseManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PlantsInteractor get() {
    // Each request creates a new PlantsInteractor, fetching the Parse manager before the analytics
    // manager to match the constructor's parameters.
    return new PlantsInteractor(parseManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Static factory method that wraps the two providers without calling them.
   */
  public static Factory<PlantsInteractor> create(
      Provider<IParseManager> parseManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new PlantsInteractor_Factory(parseManagerProvider, analyticsManagerProvider);
  }
}

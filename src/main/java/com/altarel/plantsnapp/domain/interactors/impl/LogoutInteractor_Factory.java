/*
 * Supplies LogoutInteractor instances to Dagger from providers for preferences, analytics and
 * Parse access. The constructor and create only store the providers, so they are resolved lazily,
 * once per get call.
 */
package com.altarel.plantsnapp.domain.interactors.impl;

import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.data.manager.IParseManager;
import com.altarel.plantsnapp.data.manager.IPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutInteractor_Factory implements Factory<LogoutInteractor> {
  private final Provider<IPreferenceManager> preferenceManagerProvider;
  private final Provider<IAnalyticsManager> analyticsManagerProvider;
  private final Provider<IParseManager> parseManagerProvider;

  public LogoutInteractor_Factory(
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IParseManager> parseManagerProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.parseManagerProvider = parseManagerProvider;
  }

  @Override
  public LogoutInteractor get() {
    // The argument order is preference, analytics, Parse, which differs from the account factory's
    // order and must follow the LogoutInteractor constructor. Each call yields a new interactor.
    return new LogoutInteractor(
        preferenceManagerProvider.get(), analyticsManagerProvider.get(), parseManagerProvider.get());
  }

  /**
   * Static alternative to the constructor that takes the same three providers in the same order.
   */
  public static Factory<LogoutInteractor> create(
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IParseManager> parseManagerProvider) {
    return new LogoutInteractor_Factory(
        preferenceManagerProvider, analyticsManagerProvider, parseManagerProvider);
  }
}

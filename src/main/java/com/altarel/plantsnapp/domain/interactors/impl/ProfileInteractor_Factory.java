/*
 * Supplies ProfileInteractor instances to Dagger from providers for Parse access, preferences and
 * analytics. The providers are held as final fields and read only in get, so each requested
 * instance receives whatever the providers return at that moment.
 */
package com.altarel.plantsnapp.domain.interactors.impl;

import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.data.manager.IParseManager;
import com.altarel.plantsnapp.data.manager.IPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileInteractor_Factory implements Factory<ProfileInteractor> {
  private final Provider<IParseManager> parseManagerProvider;
  private final Provider<IPreferenceManager> preferenceManagerProvider;
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  public ProfileInteractor_Factory(
      Provider<IParseManager> parseManagerProvider,
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.parseManagerProvider = parseManagerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ProfileInteractor get() {
    // The order Parse, preference, analytics mirrors the ProfileInteractor constructor and differs
    // from the order used by the account and logout factories. A fresh interactor is returned on
    // each call.
    return new ProfileInteractor(
        parseManagerProvider.get(), preferenceManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static Factory<ProfileInteractor> create(
      Provider<IParseManager> parseManagerProvider,
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new ProfileInteractor_Factory(
        parseManagerProvider, preferenceManagerProvider, analyticsManagerProvider);
  }
}

/*
 * Supplies AccountInteractor instances to Dagger from four providers: preferences, Parse access,
 * analytics and the application Context. The constructor and create only keep the providers and
 * leave all lookups to get, so the factory can exist before any of its dependencies have been
 * built.
 */
package com.altarel.plantsnapp.domain.interactors.impl;

import android.content.Context;

import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.data.manager.IParseManager;
import com.altarel.plantsnapp.data.manager.IPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountInteractor_Factory implements Factory<AccountInteractor> {
  private final Provider<IPreferenceManager> preferenceManagerProvider;
  private final Provider<IParseManager> parseManagerProvider;
  private final Provider<IAnalyticsManager> analyticsManagerProvider;
  private final Provider<Context> applicationContexProvider;

  public AccountInteractor_Factory(
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<IParseManager> parseManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<Context> applicationContexProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.parseManagerProvider = parseManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.applicationContexProvider = applicationContexProvider;
  }

  @Override
  public AccountInteractor get() {
    // Calls each provider once per request, in the order preference, Parse, analytics, context,
    // which must match the AccountInteractor constructor's parameter order. A new interactor is
    // returned each time.
    return new AccountInteractor(
        preferenceManagerProvider.get(),
        parseManagerProvider.get(),
        analyticsManagerProvider.get(),
        applicationContexProvider.get());
  }

  /**
   * Static entry point that does the same as the public constructor and returns the factory as the
   * Factory interface type.
   */
  public static Factory<AccountInteractor> create(
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<IParseManager> parseManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<Context> applicationContexProvider) {
    return new AccountInteractor_Factory(
        preferenceManagerProvider,
        parseManagerProvider,
        analyticsManagerProvider,
        applicationContexProvider);
  }
}

/*
 * Supplies FirebaseAnalytics to the Dagger graph by passing the Application from its provider to
 * AnalyticsModule.provideFirebaseAnalytics on each get. The static create method builds the
 * factory from a module and that provider.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final AnalyticsModule module;

  private final Provider<Application> applicationProvider;

  public AnalyticsModule_ProvideFirebaseAnalyticsFactory(AnalyticsModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The module receives the Application, not an Activity context, so the instance it builds is
    // tied to the app process.
    FirebaseAnalytics provided = module.provideFirebaseAnalytics(applicationProvider.get());
    if (provided != null) {
      return provided;
    } else {
      // A null result is rejected at once rather than injected.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public static Factory<FirebaseAnalytics> create(AnalyticsModule module, Provider<Application> applicationProvider) {
    return new AnalyticsModule_ProvideFirebaseAnalyticsFactory(module, applicationProvider);
  }
}

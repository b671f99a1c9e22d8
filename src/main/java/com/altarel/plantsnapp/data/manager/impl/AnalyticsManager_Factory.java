/*
 * Supplies AnalyticsManager instances to Dagger's dependency graph by holding one provider for
 * each constructor argument and calling those providers only when get is called. The constructor
 * and create only store the providers, so no MixpanelAPI, FirebaseAnalytics or Context is obtained
 * until an instance is requested.
 */
package com.altarel.plantsnapp.data.manager.impl;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsManager_Factory implements Factory<AnalyticsManager> {
  private final Provider<MixpanelAPI> mixPanelProvider;
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
  private final Provider<Context> applicationContextProvider;

  public AnalyticsManager_Factory(
      Provider<MixpanelAPI> mixPanelProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<Context> applicationContextProvider) {
    this.mixPanelProvider = mixPanelProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Each call constructs a fresh AnalyticsManager from whatever the three providers return at
    // that moment. Whether those dependencies are shared or reused is up to the providers, not
    // this factory.
    return new AnalyticsManager(
        mixPanelProvider.get(), firebaseAnalyticsProvider.get(), applicationContextProvider.get());
  }

  public static Factory<AnalyticsManager> create(
      Provider<MixpanelAPI> mixPanelProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<Context> applicationContextProvider) {
    return new AnalyticsManager_Factory(
        mixPanelProvider, firebaseAnalyticsProvider, applicationContextProvider);
  }
}

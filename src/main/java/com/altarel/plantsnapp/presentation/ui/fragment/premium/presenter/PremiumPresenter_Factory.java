/*
 * Supplies PremiumPresenter instances, each receiving the analytics manager pulled from the stored
 * provider at the moment get is called.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.premium.presenter;

import com.altarel.plantsnapp.data.manager.IAnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumPresenter_Factory implements Factory<PremiumPresenter> {
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  public PremiumPresenter_Factory(Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PremiumPresenter get() {
    // No instance is cached here, so two calls yield two presenters, which may share one analytics
    // manager.
    return new PremiumPresenter(analyticsManagerProvider.get());
  }

  public static Factory<PremiumPresenter> create(
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new PremiumPresenter_Factory(analyticsManagerProvider);
  }
}

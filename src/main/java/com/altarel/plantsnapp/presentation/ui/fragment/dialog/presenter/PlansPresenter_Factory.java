/*
 * Supplies PlansPresenter objects whose only dependency is an IAnalyticsManager. The provider is
 * read again on each get(), which always returns a new presenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter;

import com.altarel.plantsnapp.data.manager.IAnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlansPresenter_Factory implements Factory<PlansPresenter> {
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  public PlansPresenter_Factory(Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PlansPresenter get() {
    // Sharing of the analytics manager depends on its provider's binding.
    return new PlansPresenter(analyticsManagerProvider.get());
  }

  public static Factory<PlansPresenter> create(
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new PlansPresenter_Factory(analyticsManagerProvider);
  }
}

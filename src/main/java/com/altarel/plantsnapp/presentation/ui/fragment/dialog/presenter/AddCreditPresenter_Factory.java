/*
 * Supplies AddCreditPresenter objects, each holding an IConfigInteractor and an IAnalyticsManager.
 * The two providers are saved at construction and read again on every get(). Each call produces a
 * new presenter. The factory keeps no reference to presenters it has returned.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter;

import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.domain.interactors.IConfigInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCreditPresenter_Factory implements Factory<AddCreditPresenter> {
  private final Provider<IConfigInteractor> configInteractorProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  public AddCreditPresenter_Factory(
      Provider<IConfigInteractor> configInteractorProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.configInteractorProvider = configInteractorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public AddCreditPresenter get() {
    // The config interactor is requested before the analytics manager. If the first provider
    // throws, the analytics provider is not consulted and no presenter is built.
    return new AddCreditPresenter(
        configInteractorProvider.get(),
        analyticsManagerProvider.get());
  }

  public static Factory<AddCreditPresenter> create(
      Provider<IConfigInteractor> configInteractorProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new AddCreditPresenter_Factory(configInteractorProvider, analyticsManagerProvider);
  }
}

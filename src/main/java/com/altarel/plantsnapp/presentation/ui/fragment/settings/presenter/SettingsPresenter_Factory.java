/*
 * Supplies SettingsPresenter objects to Dagger, each built from an ILogoutInteractor and an
 * IConfigInteractor taken from the stored Providers.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.settings.presenter;

import com.altarel.plantsnapp.domain.interactors.IConfigInteractor;
import com.altarel.plantsnapp.domain.interactors.ILogoutInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<ILogoutInteractor> logoutInteractorProvider;
  private final Provider<IConfigInteractor> configInteractorProvider;

  public SettingsPresenter_Factory(Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IConfigInteractor> configInteractorProvider) {
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.configInteractorProvider = configInteractorProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Logout comes before config to match the presenter's constructor. Both are resolved again
    // each time a presenter is requested.
    return new SettingsPresenter(logoutInteractorProvider.get(), configInteractorProvider.get());
  }

  /**
   * Returns a newly allocated factory that wraps the two given Providers.
   */
  public static Factory<SettingsPresenter> create(
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IConfigInteractor> configInteractorProvider) {
    return new SettingsPresenter_Factory(logoutInteractorProvider, configInteractorProvider);
  }
}

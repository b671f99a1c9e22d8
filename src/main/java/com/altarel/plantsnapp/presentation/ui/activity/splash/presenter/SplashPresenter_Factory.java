/*
 * Creates SplashPresenter instances: the constructor or create() stores the router and preference
 * manager providers, and each get() resolves both, router first, into a new presenter.
 */
package com.altarel.plantsnapp.presentation.ui.activity.splash.presenter;

import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public SplashPresenter_Factory(Provider<Router> routerProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    this.routerProvider = routerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public SplashPresenter get() {
    // There is no caching, so every call returns a separate presenter even when both providers
    // hand back the same shared objects.
    return new SplashPresenter(routerProvider.get(), preferenceManagerProvider.get());
  }

  public static Factory<SplashPresenter> create(Provider<Router> routerProvider, Provider<IPreferenceManager> preferenceManagerProvider) {
    return new SplashPresenter_Factory(routerProvider, preferenceManagerProvider);
  }
}

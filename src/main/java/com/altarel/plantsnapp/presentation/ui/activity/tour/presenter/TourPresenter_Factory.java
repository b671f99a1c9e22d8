/*
 * Supplies TourPresenter objects on request. The constructor stores a Router provider and an
 * IPreferenceManager provider, and each get() reads both and builds a new presenter from them. The
 * factory keeps no other state, so every get() returns a distinct presenter. Whether the router or
 * preference manager is shared between presenters depends only on how those providers are bound.
 */
package com.altarel.plantsnapp.presentation.ui.activity.tour.presenter;

import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TourPresenter_Factory implements Factory<TourPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public TourPresenter_Factory(
      Provider<Router> routerProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    this.routerProvider = routerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public TourPresenter get() {
    return new TourPresenter(
        routerProvider.get(),
        preferenceManagerProvider.get());
  }

  /**
   * Static entry point that returns the same kind of object as the public constructor, typed as
   * the Factory interface.
   */
  public static Factory<TourPresenter> create(
      Provider<Router> routerProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    return new TourPresenter_Factory(routerProvider, preferenceManagerProvider);
  }
}

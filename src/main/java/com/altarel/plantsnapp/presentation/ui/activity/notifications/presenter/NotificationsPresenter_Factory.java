/*
 * Builds NotificationsPresenter instances for the Dagger graph. Three held providers supply the
 * profile interactor, the router and the preference manager. Each get() asks every provider for a
 * value and passes the values, in that fixed order, to a new presenter. create() is a static
 * shortcut to the constructor.
 */
package com.altarel.plantsnapp.presentation.ui.activity.notifications.presenter;

import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsPresenter_Factory implements Factory<NotificationsPresenter> {
  private final Provider<IProfileInteractor> profileInteractorProvider;

  private final Provider<Router> routerProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public NotificationsPresenter_Factory(Provider<IProfileInteractor> profileInteractorProvider,
      Provider<Router> routerProvider, Provider<IPreferenceManager> preferenceManagerProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.routerProvider = routerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public NotificationsPresenter get() {
    // Java evaluates these arguments left to right, so the providers are queried in constructor
    // order; every call returns a new presenter, and nothing is cached here.
    return new NotificationsPresenter(profileInteractorProvider.get(), routerProvider.get(), preferenceManagerProvider.get());
  }

  public static Factory<NotificationsPresenter> create(Provider<IProfileInteractor> profileInteractorProvider, Provider<Router> routerProvider, Provider<IPreferenceManager> preferenceManagerProvider) {
    return new NotificationsPresenter_Factory(profileInteractorProvider, routerProvider, preferenceManagerProvider);
  }
}

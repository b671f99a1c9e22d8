/*
 * Supplies TrialPresenter objects that need four collaborators and a retailer group id string. The
 * constructor stores five providers: profile, retailers, preferences, router and group id. Each
 * get() reads all five once and passes the results straight into a new presenter. The factory
 * holds no cache, so every call builds a fresh presenter, and each value is fetched again on every
 * call.
 */
package com.altarel.plantsnapp.presentation.ui.activity.trial.presenter;

import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrialPresenter_Factory implements Factory<TrialPresenter> {
  private final Provider<IProfileInteractor> profileInteractorProvider;

  private final Provider<IRetailersInteractor> retailersInteractorProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  private final Provider<Router> routerProvider;

  /**
   * Unlike the other four providers, this one yields a plain String value rather than a service.
   * It is read on each get(), so a presenter receives whatever id the provider returns at the
   * moment that presenter is built.
   */
  private final Provider<String> retailerGroupIdProvider;

  public TrialPresenter_Factory(
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<IRetailersInteractor> retailersInteractorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<Router> routerProvider,
      Provider<String> retailerGroupIdProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.retailersInteractorProvider = retailersInteractorProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.routerProvider = routerProvider;
    this.retailerGroupIdProvider = retailerGroupIdProvider;
  }

  @Override
  public TrialPresenter get() {
    // Java evaluates these provider calls left to right, so a provider that throws stops the later
    // ones from being read and no presenter is created. The arguments are positional, and the two
    // middle ones are needed in the order preferences, then router.
    return new TrialPresenter(
        profileInteractorProvider.get(),
        retailersInteractorProvider.get(),
        preferenceManagerProvider.get(),
        routerProvider.get(),
        retailerGroupIdProvider.get());
  }

  public static Factory<TrialPresenter> create(
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<IRetailersInteractor> retailersInteractorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<Router> routerProvider,
      Provider<String> retailerGroupIdProvider) {
    // Only wraps the constructor, with the same five providers in the same order.
    return new TrialPresenter_Factory(profileInteractorProvider,
        retailersInteractorProvider,
        preferenceManagerProvider,
        routerProvider,
        retailerGroupIdProvider);
  }
}

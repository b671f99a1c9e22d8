/*
 * Supplies RetailersPresenter instances wired to the retailers interactor, the profile interactor
 * and the preference manager. The three providers are captured once at construction and then
 * queried on every get call. The factory itself holds no mutable state and can be called
 * repeatedly, with each call yielding a separate presenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailers.presenter;

import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetailersPresenter_Factory implements Factory<RetailersPresenter> {
  private final Provider<IRetailersInteractor> retailersInteractorProvider;

  private final Provider<IProfileInteractor> profileInteractorProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public RetailersPresenter_Factory(
      Provider<IRetailersInteractor> retailersInteractorProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    this.retailersInteractorProvider = retailersInteractorProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public RetailersPresenter get() {
    // Providers are read left to right in the parameter order the presenter constructor expects;
    // if any stored provider is null, this call fails with a NullPointerException before the
    // presenter is built.
    return new RetailersPresenter(
        retailersInteractorProvider.get(),
        profileInteractorProvider.get(),
        preferenceManagerProvider.get());
  }

  public static Factory<RetailersPresenter> create(
      Provider<IRetailersInteractor> retailersInteractorProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    return new RetailersPresenter_Factory(
        retailersInteractorProvider, profileInteractorProvider, preferenceManagerProvider);
  }
}

/*
 * Supplies BarcodeScanPresenter objects from the same pair of dependencies as the main barcode
 * screen: a Router and an IRetailersInteractor. Each get() reads both stored providers and returns
 * a distinct presenter. Any sharing of the router or interactor is decided by those providers, not
 * here.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter;

import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarcodeScanPresenter_Factory implements Factory<BarcodeScanPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<IRetailersInteractor> retailersInteractorProvider;

  public BarcodeScanPresenter_Factory(
      Provider<Router> routerProvider,
      Provider<IRetailersInteractor> retailersInteractorProvider) {
    this.routerProvider = routerProvider;
    this.retailersInteractorProvider = retailersInteractorProvider;
  }

  @Override
  public BarcodeScanPresenter get() {
    // Both providers are called on every get(), even when presenters are requested one after
    // another.
    return new BarcodeScanPresenter(
        routerProvider.get(),
        retailersInteractorProvider.get());
  }

  public static Factory<BarcodeScanPresenter> create(
      Provider<Router> routerProvider,
      Provider<IRetailersInteractor> retailersInteractorProvider) {
    return new BarcodeScanPresenter_Factory(routerProvider, retailersInteractorProvider);
  }
}

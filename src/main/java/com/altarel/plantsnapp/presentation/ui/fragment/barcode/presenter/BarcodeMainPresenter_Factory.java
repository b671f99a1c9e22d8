/*
 * Supplies BarcodeMainPresenter objects from a Router provider and an IRetailersInteractor
 * provider. The providers are fixed at construction. Each get() pulls one router and one retailers
 * interactor and builds a separate presenter around them. Nothing is cached here.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode.presenter;

import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarcodeMainPresenter_Factory implements Factory<BarcodeMainPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<IRetailersInteractor> retailersInteractorProvider;

  public BarcodeMainPresenter_Factory(
      Provider<Router> routerProvider,
      Provider<IRetailersInteractor> retailersInteractorProvider) {
    this.routerProvider = routerProvider;
    this.retailersInteractorProvider = retailersInteractorProvider;
  }

  @Override
  public BarcodeMainPresenter get() {
    // Router comes first and the retailers interactor second. The two parameter types differ, so
    // swapping them would be a type error rather than a silent mix-up.
    return new BarcodeMainPresenter(
        routerProvider.get(),
        retailersInteractorProvider.get());
  }

  public static Factory<BarcodeMainPresenter> create(
      Provider<Router> routerProvider,
      Provider<IRetailersInteractor> retailersInteractorProvider) {
    return new BarcodeMainPresenter_Factory(routerProvider, retailersInteractorProvider);
  }
}

/*
 * Supplies LocalRetailersPresenter instances by holding three providers and, on each request,
 * pulling one value from each and passing them to the presenter constructor. The static create
 * method and the public constructor build the same kind of factory, and neither calls any
 * provider, so dependencies are resolved only when get runs.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.local.presenter;

import com.altarel.plantsnapp.data.entity.Product;
import com.altarel.plantsnapp.domain.interactors.IProductsInteractor;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalRetailersPresenter_Factory implements Factory<LocalRetailersPresenter> {
  private final Provider<IProductsInteractor> productsInteractorProvider;

  private final Provider<Product> productProvider;

  private final Provider<Router> routerProvider;

  public LocalRetailersPresenter_Factory(
      Provider<IProductsInteractor> productsInteractorProvider,
      Provider<Product> productProvider,
      Provider<Router> routerProvider) {
    this.productsInteractorProvider = productsInteractorProvider;
    this.productProvider = productProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public LocalRetailersPresenter get() {
    // Builds a new presenter on every call with nothing cached; the providers are read in
    // constructor-parameter order: interactor, product, router.
    return new LocalRetailersPresenter(
        productsInteractorProvider.get(), productProvider.get(), routerProvider.get());
  }

  public static Factory<LocalRetailersPresenter> create(
      Provider<IProductsInteractor> productsInteractorProvider,
      Provider<Product> productProvider,
      Provider<Router> routerProvider) {
    return new LocalRetailersPresenter_Factory(
        productsInteractorProvider, productProvider, routerProvider);
  }
}

/*
 * Produces ProductDetailsPresenter objects from three providers: a product id string, a Product
 * and the router. The providers are resolved only inside get() and passed in that order to the
 * presenter constructor; create() is a static alias for the constructor.
 */
package com.altarel.plantsnapp.presentation.ui.activity.product.presenter;

import com.altarel.plantsnapp.data.entity.Product;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDetailsPresenter_Factory implements Factory<ProductDetailsPresenter> {
  private final Provider<String> productIdProvider;

  private final Provider<Product> productProvider;

  private final Provider<Router> routerProvider;

  public ProductDetailsPresenter_Factory(Provider<String> productIdProvider,
      Provider<Product> productProvider, Provider<Router> routerProvider) {
    this.productIdProvider = productIdProvider;
    this.productProvider = productProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public ProductDetailsPresenter get() {
    // Builds a new presenter on each call; the id and the Product come independently from their
    // own providers, and nothing here ties one to the other.
    return new ProductDetailsPresenter(productIdProvider.get(), productProvider.get(), routerProvider.get());
  }

  public static Factory<ProductDetailsPresenter> create(Provider<String> productIdProvider, Provider<Product> productProvider, Provider<Router> routerProvider) {
    return new ProductDetailsPresenter_Factory(productIdProvider, productProvider, routerProvider);
  }
}

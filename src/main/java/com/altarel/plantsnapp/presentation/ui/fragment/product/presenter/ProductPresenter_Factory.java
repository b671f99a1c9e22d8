/*
 * Supplies ProductPresenter instances from four stored providers: the products interactor, the
 * analytics manager, a product id string and a product object. The constructor and create only
 * capture the providers; get resolves all four and passes them to the presenter constructor in
 * that order.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.product.presenter;

import com.altarel.plantsnapp.data.entity.Product;
import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.domain.interactors.IProductsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductPresenter_Factory implements Factory<ProductPresenter> {
  private final Provider<IProductsInteractor> productInteractorProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  /**
   * The id and the product below reach the presenter unchecked, exactly as their providers return
   * them.
   */
  private final Provider<String> productIdProvider;

  private final Provider<Product> productProvider;

  public ProductPresenter_Factory(
      Provider<IProductsInteractor> productInteractorProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<String> productIdProvider,
      Provider<Product> productProvider) {
    this.productInteractorProvider = productInteractorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.productIdProvider = productIdProvider;
    this.productProvider = productProvider;
  }

  @Override
  public ProductPresenter get() {
    // A fresh presenter per call; the four get calls run left to right, so the interactor is
    // resolved before the analytics manager, the id and the product.
    return new ProductPresenter(
        productInteractorProvider.get(),
        analyticsManagerProvider.get(),
        productIdProvider.get(),
        productProvider.get());
  }

  public static Factory<ProductPresenter> create(
      Provider<IProductsInteractor> productInteractorProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<String> productIdProvider,
      Provider<Product> productProvider) {
    return new ProductPresenter_Factory(
        productInteractorProvider, analyticsManagerProvider, productIdProvider, productProvider);
  }
}

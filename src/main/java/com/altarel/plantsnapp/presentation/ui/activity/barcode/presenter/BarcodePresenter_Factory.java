/*
 * Produces BarcodePresenter objects, each built around a Router obtained from the stored provider.
 */
package com.altarel.plantsnapp.presentation.ui.activity.barcode.presenter;

import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarcodePresenter_Factory implements Factory<BarcodePresenter> {
  private final Provider<Router> routerProvider;

  public BarcodePresenter_Factory(Provider<Router> routerProvider) {
    this.routerProvider = routerProvider;
  }

  @Override
  public BarcodePresenter get() {
    // A new presenter per call; the Router is looked up here rather than when the factory is
    // built.
    return new BarcodePresenter(routerProvider.get());
  }

  public static Factory<BarcodePresenter> create(Provider<Router> routerProvider) {
    return new BarcodePresenter_Factory(routerProvider);
  }
}

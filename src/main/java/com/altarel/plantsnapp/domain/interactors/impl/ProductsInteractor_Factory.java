/*
 * Supplies ProductsInteractor instances to Dagger from a single IParseManager provider that is
 * stored here and read only inside get.
 */
package com.altarel.plantsnapp.domain.interactors.impl;

import com.altarel.plantsnapp.data.manager.IParseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductsInteractor_Factory implements Factory<ProductsInteractor> {
  private final Provider<IParseManager> parseManagerProvider;

  public ProductsInteractor_Factory(Provider<IParseManager> parseManagerProvider) {
    this.parseManagerProvider = parseManagerProvider;
  }

  @Override
  public ProductsInteractor get() {
    // Builds a new ProductsInteractor on each call; this factory caches no instance.
    return new ProductsInteractor(parseManagerProvider.get());
  }

  public static Factory<ProductsInteractor> create(Provider<IParseManager> parseManagerProvider) {
    return new ProductsInteractor_Factory(parseManagerProvider);
  }
}

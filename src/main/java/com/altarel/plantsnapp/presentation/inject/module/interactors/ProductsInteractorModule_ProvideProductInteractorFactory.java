/*
 * Supplies IProductsInteractor for injection from a ProductsInteractor obtained through a
 * provider. The module's provideProductInteractor is the conversion step between the two types;
 * get runs the provider, then the module, and rejects a null result.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors;

import com.altarel.plantsnapp.domain.interactors.IProductsInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.ProductsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductsInteractorModule_ProvideProductInteractorFactory
    implements Factory<IProductsInteractor> {
  /**
   * Held for the factory's lifetime so each get call reuses the same module object.
   */
  private final ProductsInteractorModule module;

  private final Provider<ProductsInteractor> productsInteractorProvider;

  public ProductsInteractorModule_ProvideProductInteractorFactory(
      ProductsInteractorModule module, Provider<ProductsInteractor> productsInteractorProvider) {
    this.module = module;
    this.productsInteractorProvider = productsInteractorProvider;
  }

  @Override
  public IProductsInteractor get() {
    return Preconditions.checkNotNull(
        module.provideProductInteractor(productsInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory under its Factory
   * interface type.
   */
  public static Factory<IProductsInteractor> create(
      ProductsInteractorModule module, Provider<ProductsInteractor> productsInteractorProvider) {
    return new ProductsInteractorModule_ProvideProductInteractorFactory(
        module, productsInteractorProvider);
  }
}

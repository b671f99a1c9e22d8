/*
 * Binds IProductsInteractor to ProductsInteractor; it is unscoped, so a new ProductsInteractor is
 * built whenever the interface is requested.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors

import com.altarel.plantsnapp.domain.interactors.IProductsInteractor
import com.altarel.plantsnapp.domain.interactors.impl.ProductsInteractor

import dagger.Module
import dagger.Provides

@Module
class ProductsInteractorModule {

    @Provides
    fun provideProductInteractor(productsInteractor: ProductsInteractor): IProductsInteractor = productsInteractor
}

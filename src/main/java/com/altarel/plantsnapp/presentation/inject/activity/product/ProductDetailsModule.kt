/*
 * Supplies the product id and the optional product to the product details graph under two names,
 * without including any interactor module.
 */
package com.altarel.plantsnapp.presentation.inject.activity.product

import com.altarel.plantsnapp.data.entity.Product
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module()
class ProductDetailsModule(val productId: String, val product: Product?) {

    @Provides
    @Named("productId")
    fun provideProductId(): String { return productId}

    @Provides
    @Named("product")
    fun provideProduct(): Product? { return product}
}

/*
 * Adds the product interactor bindings and passes a product id plus an optional preloaded Product
 * into the product graph under the "productId" and "product" qualifiers. Because these values come
 * from the constructor, the caller must supply the module instance.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.product

import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.inject.module.interactors.ProductsInteractorModule
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module(includes = [ProductsInteractorModule::class])
class ProductModule(val productId: String, val product: Product?) {

    @Provides
    @Named("productId")
    fun provideProductId(): String = productId

    /**
     * The binding is nullable, so whatever injects it must declare a nullable Product. Dagger
     * rejects a non-null injection site for a nullable binding.
     */
    @Provides
    @Named("product")
    fun provideProduct(): Product? = product
}

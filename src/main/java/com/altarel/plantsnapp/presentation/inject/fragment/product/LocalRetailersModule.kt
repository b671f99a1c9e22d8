/*
 * Adds the product interactor bindings and binds a Product under the "product" qualifier. The
 * Product is given to the constructor, so Dagger cannot create this module itself. An instance
 * must be passed in when the subcomponent is built.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.product

import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.inject.module.interactors.ProductsInteractorModule
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module(includes = [ProductsInteractorModule::class])
class LocalRetailersModule(val product: Product) {

    /**
     * Injection sites must use the "product" qualifier.
     */
    @Provides
    @Named("product")
    fun provideProduct(): Product = product
}

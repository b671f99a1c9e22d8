/*
 * Adds the retailers interactor bindings and passes a retailer id plus an optional preloaded
 * Retailer into the contact graph under the "retailerId" and "retailer" qualifiers. Because these
 * values come from the constructor, the caller must supply the module instance.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.product

import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.presentation.inject.module.interactors.RetailersInteractorModule
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module(includes = [RetailersInteractorModule::class])
class RetailersContactModule(val retailerId: String, val retailer: Retailer?) {

    @Provides
    @Named("retailerId")
    fun provideRetailerId(): String = retailerId

    /**
     * The binding is nullable, so whatever injects it must declare a nullable Retailer. Null means
     * no Retailer object was passed in, and only the id is available.
     */
    @Provides
    @Named("retailer")
    fun provideRetailer(): Retailer? = retailer
}

/*
 * Exposes ProductDetailsPresenter, whose module contributes only the product id and the nullable
 * product.
 */
package com.altarel.plantsnapp.presentation.inject.activity.product

import com.altarel.plantsnapp.presentation.ui.activity.product.presenter.ProductDetailsPresenter
import dagger.Subcomponent

@Subcomponent(modules = [(ProductDetailsModule::class)])
interface ProductDetailsSubcomponent {
    fun provideProductDetailsPresenter(): ProductDetailsPresenter
}

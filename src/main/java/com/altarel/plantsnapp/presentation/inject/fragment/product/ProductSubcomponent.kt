/*
 * Child graph whose single entry point returns the product presenter, built from ProductModule's
 * id and optional Product.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.product

import com.altarel.plantsnapp.presentation.ui.fragment.product.presenter.ProductPresenter
import dagger.Subcomponent

@Subcomponent(modules = [ProductModule::class])
interface ProductSubcomponent {

    fun provideProductPresenter(): ProductPresenter
}

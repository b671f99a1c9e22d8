/*
 * Presenter for the product details view: when it is built, it makes a ProductScreen for the
 * injected product id and optional product the router's new root screen.
 */
package com.altarel.plantsnapp.presentation.ui.activity.product.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.product.IProductDetailsView
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router
import com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments.ProductScreen

import javax.inject.Inject
import javax.inject.Named

@InjectViewState
class ProductDetailsPresenter @Inject constructor(
        @Named("productId") private val productId: String,
        @Named("product") private val product: Product?,
        val router: Router
) : RxBasePresenter<IProductDetailsView>() {

    /**
     * Runs once per presenter instance; product may be null and is passed on as it is.
     */
    init {
        router.newRootScreen(ProductScreen(productId, product))
    }

}

/*
 * Loads one product for the product screen and reports analytics about it. Construction shows an
 * injected product at once if there is one, then always fetches the product by productId through
 * the interactor. Each successful fetch replaces webUrl and currentProduct, pushes the product to
 * the view state and logs a detail event. Later click events use whatever currentProduct holds at
 * that moment.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.product.presenter

import com.arellomobile.mvp.InjectViewState
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.domain.interactors.IProductsInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.fragment.product.IProductView
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named

@InjectViewState
class ProductPresenter @Inject constructor(private val productInteractor: IProductsInteractor,
                                           private val analyticsManager: IAnalyticsManager,
                                           @Named("productId") private val productId: String,
                                           @Named("product") private val product: Product?): RxBasePresenter<IProductView>() {


    /**
     * Null until a product is known, then taken from that product's productLink.
     */
    var webUrl: String? = null
    var currentProduct: Product? = null

    init {
        product?.let {
            webUrl = product.productLink
            currentProduct = product
            viewState.onProductLoaded(product)
        }

        // Runs even when a product was injected, so the view can get onProductLoaded twice: first
        // the injected copy, then the fetched one.
        updateProduct()
    }

    private fun updateProduct(){
        // Results are observed on the main thread before they touch fields or the view state;
        // errors go to handleError and the subscription is kept with addDisposable.
        start(productInteractor.getProduct(productId))
                .compose(applyProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    webUrl = it.productLink
                    currentProduct = it
                    viewState.onProductLoaded(it)
                    analyticsManager.sendProductDetailEvent(it)
                }, ::handleError)
                .also { addDisposable(it) }
    }

    /**
     * Does nothing until a product is known, either injected or fetched.
     */
    fun sendProductClickEvent() {
        currentProduct?.let {
            analyticsManager.sendProductClickEvent(it)
        }
    }

}

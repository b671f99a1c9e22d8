/*
 * Forwards product and retailer lookups unchanged to IParseManager, adding no caching, bus events
 * or transformation. Each method returns the manager's Single as is, so errors and scheduling come
 * from the manager.
 */
package com.altarel.plantsnapp.domain.interactors.impl

import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.data.manager.IParseManager
import com.altarel.plantsnapp.domain.interactors.IProductsInteractor
import io.reactivex.Single
import javax.inject.Inject

class ProductsInteractor @Inject constructor(private val parseManager: IParseManager) : IProductsInteractor {

    override fun getProduct(productId: String): Single<Product> = parseManager.getProduct(productId)

    /**
     * The nullable page is passed through untouched, so how a null page is handled is decided by
     * the manager.
     */
    override fun getProductRetailers(product: Product, page: Int?): Single<List<Retailer>> =
            parseManager.getProductRetailers(product, page)

    override fun getProductLocalAreaRetailers(product: Product, page: Int?): Single<List<Retailer>> =
            parseManager.getProductLocalAreaRetailers(product, page)
}

/*
 * Declares fetching a product by id and paging through its retailers, either all of them or only
 * those in the local area.
 */
package com.altarel.plantsnapp.domain.interactors

import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.Retailer

import io.reactivex.Single

interface IProductsInteractor {

    fun getProductRetailers(product: Product, page: Int?): Single<List<Retailer>>

    fun getProductLocalAreaRetailers(product: Product, page: Int?): Single<List<Retailer>>

    fun getProduct(productId: String): Single<Product>

}

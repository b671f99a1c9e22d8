/*
 * View contract for the product screen, adding a product-loaded callback to IView.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.product

import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.presenter.IView

interface IProductView : IView {

    fun onProductLoaded(product: Product)
}

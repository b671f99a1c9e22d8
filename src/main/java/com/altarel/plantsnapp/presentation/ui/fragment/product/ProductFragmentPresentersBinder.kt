/*
 * Tells the MVP library how to create and attach ProductFragment's single presenter. The one field
 * entry asks the fragment's provideProductPresenter for a new presenter when one is needed, and
 * bind assigns it to productPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.product

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.fragment.product.presenter.ProductPresenter

class `ProductFragment$$PresentersBinder` : PresenterBinder<ProductFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ProductFragment>> {
        val list = ArrayList<PresenterField<ProductFragment>>()
        list.add(productPresenterBinder())
        return list
    }

    inner class productPresenterBinder : PresenterField<ProductFragment>(
        "productPresenter", PresenterType.LOCAL, null, ProductPresenter::class.java
    ) {

        override fun bind(target: ProductFragment, presenter: MvpPresenter<*>) {
            // The cast throws if the library hands over a presenter of any other type.
            target.productPresenter = presenter as ProductPresenter
        }

        override fun providePresenter(delegated: ProductFragment): MvpPresenter<*> {
            return delegated.provideProductPresenter()
        }
    }

}

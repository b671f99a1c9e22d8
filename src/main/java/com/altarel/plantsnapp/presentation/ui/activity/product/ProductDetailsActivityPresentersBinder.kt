/*
 * Tells Moxy about ProductDetailsActivity's single presenter field: a LOCAL presenter with no tag,
 * created through provideProductDetailsPresenter and written into productDetailsPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.activity.product

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.activity.product.presenter.ProductDetailsPresenter

class `ProductDetailsActivity$$PresentersBinder`: PresenterBinder<ProductDetailsActivity>() {
    inner class productDetailsPresenterBinder
        : PresenterField<ProductDetailsActivity>("productDetailsPresenter", PresenterType.LOCAL, null, ProductDetailsPresenter::class.java) {
        // The cast succeeds only because providePresenter below always returns a
        // ProductDetailsPresenter.
        override fun bind(activity: ProductDetailsActivity, presenter: MvpPresenter<*>)   {
            activity.productDetailsPresenter = presenter as ProductDetailsPresenter
        }
        override fun providePresenter(activity: ProductDetailsActivity)=activity.provideProductDetailsPresenter() as MvpPresenter<*>
    }

    /**
     * Builds a fresh one-element list on each call.
     */
    override fun getPresenterFields() = ArrayList<PresenterField<ProductDetailsActivity>>().apply {
        add(productDetailsPresenterBinder())
    }
}

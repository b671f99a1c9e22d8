/*
 * Product details screen. The presenter field is injected by Moxy through its @ProvidePresenter
 * factory, which builds the presenter from the activity component plus a ProductDetailsModule made
 * from productId and product. Both values arrive as intent extras and are kept across recreation.
 * Navigation targets the productContainer view.
 */
package com.altarel.plantsnapp.presentation.ui.activity.product

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.activity.product.ProductDetailsModule
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.activity.product.presenter.ProductDetailsPresenter
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IProductsViewNavigator

import kotlin.jvm.JvmField

import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState

@EActivity(R.layout.activity_product_details)
open class ProductDetailsActivity : NavigableActivity(), IProductsViewNavigator, IProductDetailsView {

    @InjectPresenter
    internal lateinit var productDetailsPresenter: ProductDetailsPresenter

    /**
     * productId!! throws if no productId has been set by the time Moxy asks for the presenter;
     * product may be null.
     */
    @ProvidePresenter
    fun provideProductDetailsPresenter() =
            AppInjector.activityComponent
                    .plus(ProductDetailsModule(productId!!, product))
                    .provideProductDetailsPresenter()

    /**
     * Filled from the intent extra of the same name and saved with the instance state.
     */
    @JvmField
    @Extra
    @InstanceState
    protected var productId: String? = null

    @JvmField
    @Extra
    @InstanceState
    protected var product: Product? = null

    /**
     * The getter creates a new BaseActivityNavigator on every access rather than caching one.
     */
    override val navigator: Navigator get() {
        return BaseActivityNavigator(this, R.id.productContainer)
    }

    companion object {
        const val SCREEN_NAME = "ProductDetailsActivityScreen"
    }
}
